// Stand-in for Minecraft 1.20 (not the real game): the start. It plays the host for the mods on the classpath:
// loads them, posts client setup and the pack finders, builds the overworld from the offered world preset and the
// structure-set registry from the mods' data, starts the server, generates the chunks around 0,0, logs a player in
// and opens the config screen, printing what each step produced. Its steps are what tests call too.
package net.minecraft.client.main;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.RepositorySource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.flat.FlatLayerInfo;
import net.minecraft.world.level.levelgen.flat.FlatLevelGeneratorSettings;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.forgespi.language.IModFileInfo;
import net.minecraftforge.registries.ForgeRegistries;

public final class Main {
    private Main() {
    }

    /** Arguments: the world preset (default superflatplus:air_life) and the mod whose config screen opens (default superflatplus). */
    public static void main(String[] args) throws Exception {
        ModLoader.loadMods();
        System.out.println("Mods loaded: " + ModList.get().getContainers().stream().map(ModContainer::getModId).toList());
        ModLoader.postEvent(new FMLClientSetupEvent());

        List<Pack> packs = findPacks();
        System.out.println("Packs offered: " + packs.stream().map(Pack::m_10446_).toList());

        Registry<StructureSet> structureSets = structureSets();
        MinecraftServer server = new MinecraftServer(new RegistryAccess().add(structureSets));
        String preset = args.length > 0 ? args[0] : "superflatplus:air_life";
        // The seed is fixed at 0 here; the game builds the level with the world's own seed.
        ServerLevel overworld = new ServerLevel(server, Level.f_46428_, presetGenerator(packs, new ResourceLocation(preset)), 0L);
        System.out.println("Overworld from preset " + preset);

        MinecraftForge.EVENT_BUS.post(new ServerAboutToStartEvent(server));
        structureSets.m_6579_().forEach(e -> {
            if (e.getValue().f_210004_() instanceof RandomSpreadStructurePlacement p)
                System.out.println("Structure set " + e.getKey().m_135782_() + ": spacing " + p.m_205003_() + ", separation " + p.m_205004_());
        });

        int starts = 0, blocks = 0;
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                ChunkAccess chunk = generateChunk(overworld, x, z);
                starts += chunk.m_6633_().size();
                blocks += chunk.getSetBlocks().size();
            }
        }
        System.out.println("Chunks -2..2 generated: " + starts + " End City starts, " + blocks + " lucky blocks placed");

        ServerPlayer player = login(overworld, 0, 64, 0);
        System.out.println("Player logged in at 0,64,0, now at " + player.m_20185_() + "," + player.m_20186_() + "," + player.m_20189_());

        Screen screen = openConfigScreen(args.length > 1 ? args[1] : "superflatplus", null);
        System.out.println("Config screen " + (screen == null ? "none" : screen.getClass().getSimpleName() + " with buttons "
                + screen.m_6702_().stream().map(w -> ((AbstractWidget) w).m_6035_().getString()).toList()));
    }

    /** Posts AddPackFindersEvent(SERVER_DATA) on the mod buses and collects the packs the sources offer. */
    public static List<Pack> findPacks() {
        List<RepositorySource> sources = new ArrayList<>();
        // Only the mods' finders supply packs; the game's repository also offers its built-in
        // vanilla data and the world's data packs.
        ModLoader.postEvent(new AddPackFindersEvent(PackType.SERVER_DATA, sources::add));
        List<Pack> packs = new ArrayList<>();
        sources.forEach(source -> source.m_7686_(packs::add));
        return packs;
    }

    /** The flat generator of the preset's overworld, from the first offered pack that holds the preset. */
    public static ChunkGenerator presetGenerator(List<Pack> packs, ResourceLocation preset) throws Exception {
        String file = "data/" + preset.m_135827_() + "/worldgen/world_preset/" + preset.m_135815_() + ".json";
        for (Pack pack : packs) {
            Path path = pack.open().getFile(file);
            if (!Files.exists(path)) continue;
            JsonObject generator = JsonParser.parseString(Files.readString(path)).getAsJsonObject().getAsJsonObject("dimensions")
                    .getAsJsonObject("minecraft:overworld").getAsJsonObject("generator");
            if (!generator.get("type").getAsString().equals("minecraft:flat")) throw new IllegalArgumentException("Not a flat preset: " + preset);
            List<FlatLayerInfo> layers = new ArrayList<>();
            // Only the layers are read; the game's flat settings also take a biome, lakes,
            // features and structure overrides from this object.
            for (JsonElement layer : generator.getAsJsonObject("settings").getAsJsonArray("layers")) {
                JsonObject info = layer.getAsJsonObject();
                layers.add(new FlatLayerInfo(info.get("height").getAsInt(), ForgeRegistries.BLOCKS.getValue(new ResourceLocation(info.get("block").getAsString()))));
            }
            return new FlatLevelSource(new FlatLevelGeneratorSettings(layers));
        }
        throw new IllegalArgumentException("No offered pack holds the world preset " + preset);
    }

    /** The structure sets in the loaded mods' data/<modid>/worldgen/structure_set, keyed modid:path. */
    public static Registry<StructureSet> structureSets() throws Exception {
        Registry<StructureSet> sets = new Registry<>(Registries.f_256998_);
        for (IModFileInfo info : ModList.get().getModFiles()) {
            String modId = info.getMods().get(0).getModId();
            // Only the first mod's own namespace is searched; the game serves every namespace
            // under a mod file's data folder.
            Path root = info.getFile().findResource("data", modId, "worldgen", "structure_set");
            if (!Files.exists(root)) continue;
            try (Stream<Path> walk = Files.walk(root)) {
                for (Path path : walk.filter(p -> p.toString().endsWith(".json")).toList()) {
                    JsonObject placement = JsonParser.parseString(Files.readString(path)).getAsJsonObject().getAsJsonObject("placement");
                    // Only type, spacing and separation are read; the game's random spread
                    // placement also takes a salt, spread type and frequency, and each set lists
                    // its structures.
                    StructurePlacement structurePlacement = placement.get("type").getAsString().endsWith("random_spread")
                            ? new RandomSpreadStructurePlacement(placement.get("spacing").getAsInt(), placement.get("separation").getAsInt())
                            : new StructurePlacement() { };
                    String name = root.relativize(path).toString().replace('\\', '/').replace(".json", "");
                    sets.register(new ResourceLocation(modId, name), new StructureSet(structurePlacement));
                }
            }
        }
        return sets;
    }

    /** Generates a chunk as the game does: structures first, then decoration. */
    public static ChunkAccess generateChunk(ServerLevel level, int chunkX, int chunkZ) {
        // Only these two stages run on a chunk; the game also runs structure references, biomes,
        // noise, surface and carvers between them.
        ChunkAccess chunk = level.getChunk(chunkX, chunkZ);
        ChunkGenerator generator = level.m_7726_().m_8481_();
        generator.createStructures(level.getServer().m_206579_(), new ChunkGeneratorStructureState(), new StructureManager(), chunk,
                new StructureTemplateManager());
        generator.applyBiomeDecoration(level, chunk, new StructureManager());
        return chunk;
    }

    public static ServerPlayer login(ServerLevel level, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(level, x, y, z);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** What Forge's Config button does: builds the mod's registered config screen and sets it; null when it has none. */
    public static Screen openConfigScreen(String modId, Screen parent) {
        Minecraft minecraft = Minecraft.m_91087_();
        Screen screen = ModList.get().getModContainerById(modId).flatMap(c -> c.getCustomExtension(ConfigScreenHandler.ConfigScreenFactory.class))
                .map(factory -> factory.screenFunction().apply(minecraft, parent)).orElse(null);
        if (screen != null) minecraft.m_91152_(screen);
        return screen;
    }
}
