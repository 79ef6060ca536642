/*
 * Sets up the mod and builds a server data pack on disk when packs are gathered. The constructor
 * wires the logger, Forge-bus handlers, config and a config screen that opens MainMenuScreen.
 * onAddPackFinders reaches this class through the MOD-bus subscriber annotation and calls
 * prepareDatapack. That method writes pack.mcmeta, an air_life world preset with a tag adding it
 * to the normal presets, and one has_structure biome tag for each structure JSON found in other
 * loaded mods. The folder is then offered to the game as a pack at the top position, so writer and
 * pack source must agree on PACK_FOLDER.
 */
package com.example.superflatplus;

import com.example.superflatplus.client.MainMenuScreen;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.PathPackResources;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.forgespi.language.IModFileInfo;

@Mod(SuperflatPlus.MOD_ID)
@Mod.EventBusSubscriber(modid = SuperflatPlus.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class SuperflatPlus {
    public static final String MOD_ID = "superflatplus";
    /**
     * Root of the generated pack under the game directory; prepareDatapack writes into it and both
     * resource suppliers read from it, so changing it moves both sides together.
     */
    public static final Path PACK_FOLDER = FMLPaths.GAMEDIR.get().resolve("superflat").resolve("superflatplus_generated");

    public SuperflatPlus() {
        // 0. Initialize Logger
        SuperflatLogger.init();

        // 1. Register standard Forge events
        MinecraftForge.EVENT_BUS.register(new AirLifeHandler());
        MinecraftForge.EVENT_BUS.register(new StructureModifier());

        // 2. Register the Config
        SuperflatConfig.register();

        // 3. Register the Config Screen Factory
        ModLoadingContext.get().registerExtensionPoint(
                ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory((minecraft, screen) ->
                        new MainMenuScreen(screen))
        );

        // 4. Register mod-specific event listeners for client setup
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::onClientSetup);
    }

    /**
     * Client-side setup.
     * This runs on the MOD bus, not the Forge bus.
     */
    private void onClientSetup(final FMLClientSetupEvent event) {
        SuperflatLogger.log("Superflat+ client setup complete.");
    }

    @SubscribeEvent
    public static void onAddPackFinders(final AddPackFindersEvent event) {
        // The event fires once per pack type; only the server data pass writes and registers the
        // pack, so other pack types never trigger the disk writes.
        if (event.getPackType() != PackType.SERVER_DATA) return;

        // Files are written before the repository source is added, so the folder and pack.mcmeta
        // exist when the supplier opens them. This runs on every server-data pass and overwrites
        // earlier output.
        prepareDatapack();

        event.addRepositorySource((consumer) -> {
            Pack staticPack = Pack.m_245429_(
                    "superflatplus/generated",
                    Component.m_237113_("Superflat+ Auto-Structures"),
                    true,
                    new Pack.ResourcesSupplier() {
                        @Override
                        public PackResources m_293078_(String packId) { return new PathPackResources(packId, PACK_FOLDER, true); }
                        @Override public PackResources m_247679_(String packId, Pack.Info meta) { return new PathPackResources(packId, PACK_FOLDER, true); }
                    },
                    PackType.SERVER_DATA,
                    Pack.Position.TOP,
                    PackSource.f_10528_
            );
            // A null result is simply not passed to the consumer, so the pack is left out rather
            // than failing the event.
            if (staticPack != null) consumer.accept(staticPack);
        });
    }

    private static void prepareDatapack() {
        try {
            // Creates the whole path, including the parent superflat folder, on first run.
            if (!Files.exists(PACK_FOLDER)) Files.createDirectories(PACK_FOLDER);
            Gson gson = new GsonBuilder().setPrettyPrinting().create();

            // 1. Write pack.mcmeta
            Path mcMetaPath = PACK_FOLDER.resolve("pack.mcmeta");
            JsonObject mcMeta = new JsonObject();
            JsonObject pack = new JsonObject();
            pack.addProperty("description", "Superflat+ Auto-Structures & Features");
            pack.addProperty("pack_format", 15);
            mcMeta.add("pack", pack);
            // pack.mcmeta is written first; if the preset step below throws, the catch ends the
            // method, the structure scan is skipped, and this file stays on disk.
            writeFile(mcMetaPath, gson.toJson(mcMeta));

            // 2. Generate Air & Life World Preset
            generateAirLifeWorldPreset(gson);

            // 3. Scan Structures for Auto-Tagging
            scanStructureTags(gson);

        } catch (Exception e) {
            // Any failure is only printed; the pack is still registered afterwards with whatever
            // files reached disk.
            e.printStackTrace();
        }
    }

    private static void scanStructureTags(Gson gson) {
        for (IModFileInfo modFileInfo : ModList.get().getModFiles()) {
            // The namespace comes from the first mod declared in each file, so a file declaring
            // several mods is scanned only under that first id. This mod's own file is skipped so
            // its output is not tagged.
            String namespace = modFileInfo.getMods().get(0).getModId();
            if (namespace.equals(MOD_ID)) continue;

            // Path lookup using IModFile
            Path structuresPath = modFileInfo.getFile().findResource("data", namespace, "worldgen", "structure");

            if (Files.exists(structuresPath)) {
                // A failure while walking one mod's folder ends that mod's scan without touching
                // the others, and try-with-resources closes the stream.
                try (Stream<Path> stream = Files.walk(structuresPath)) {
                    stream.filter(p -> p.toString().endsWith(".json")).forEach(p -> {
                        // Subfolders are kept: structure/village/plains.json gives
                        // village/plains.json, so the tag lands at
                        // tags/worldgen/biome/has_structure/village/plains.json.
                        String relativePath = structuresPath.relativize(p).toString();
                        createTagFile(namespace, relativePath, gson);
                    });
                } catch (Exception ignored) {}
            }
        }
    }

    private static void createTagFile(String modid, String fileName, Gson gson) {
        try {
            // Each tag file carries the same relative name as the structure JSON it mirrors, under
            // that mod's namespace in the generated pack.
            Path tagPath = PACK_FOLDER.resolve("data").resolve(modid).resolve("tags/worldgen/biome/has_structure").resolve(fileName);
            if (!Files.exists(tagPath.getParent())) Files.createDirectories(tagPath.getParent());

            JsonObject tagJson = new JsonObject();
            // replace false makes the tag merge with entries from other packs instead of
            // overriding them; its only value is minecraft:plains.
            tagJson.addProperty("replace", false);
            JsonArray values = new JsonArray();
            values.add("minecraft:plains");
            tagJson.add("values", values);

            // newBufferedWriter truncates an existing file, so reruns rewrite tags instead of
            // appending. A failure on one file is swallowed and the scan moves on.
            try (BufferedWriter writer = Files.newBufferedWriter(tagPath)) {
                writer.write(gson.toJson(tagJson));
            }
        } catch (Exception ignored) {}
    }

    private static void generateAirLifeWorldPreset(Gson gson) throws IOException {
        // --- World Preset ---
        Path presetPath = PACK_FOLDER.resolve("data/superflatplus/worldgen/world_preset/air_life.json");
        JsonObject worldPreset = new JsonObject();
        JsonObject dimensions = new JsonObject();
        JsonObject overworld = new JsonObject();

        overworld.addProperty("type", "minecraft:overworld");

        JsonObject generator = new JsonObject();
        generator.addProperty("type", "minecraft:flat");
        JsonObject genSettings = new JsonObject();
        genSettings.addProperty("biome", "minecraft:plains");
        genSettings.addProperty("lakes", false);
        genSettings.addProperty("features", true);
        genSettings.addProperty("decorate", false);

        JsonArray layers = new JsonArray();
        JsonObject airLayer = new JsonObject();
        airLayer.addProperty("height", 114);
        airLayer.addProperty("block", "minecraft:air");
        // The layer list holds a single air layer.
        layers.add(airLayer);

        genSettings.add("layers", layers);
        generator.add("settings", genSettings);
        overworld.add("generator", generator);

        dimensions.add("minecraft:overworld", overworld);
        worldPreset.add("dimensions", dimensions);

        writeFile(presetPath, gson.toJson(worldPreset));

        // --- Tags ---
        Path tagPath = PACK_FOLDER.resolve("data/minecraft/tags/worldgen/world_preset/normal.json");
        JsonObject tagJson = new JsonObject();
        tagJson.addProperty("replace", false);
        JsonArray values = new JsonArray();
        values.add("superflatplus:air_life");
        tagJson.add("values", values);

        writeFile(tagPath, gson.toJson(tagJson));
    }

    private static void writeFile(Path path, String content) throws IOException {
        // Missing parent folders are created so callers can pass deep paths; any existing file at
        // path is truncated and replaced.
        if (!Files.exists(path.getParent())) Files.createDirectories(path.getParent());
        try (BufferedWriter writer = Files.newBufferedWriter(path)) {
            writer.write(content);
        }
    }
}
