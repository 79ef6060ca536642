/*
 * Builds the mod's common Forge config spec once, in the static initializer, and keeps the
 * resulting value handles in static fields that other classes read. Besides fixed options for
 * mobs, lucky blocks, a global spacing multiplier and End City chance, it scans every other loaded
 * mod file for structure_set JSON files with random_spread placement. For each one it defines
 * spacing and separation entries and records them in STRUCTURE_SETTINGS under namespace:path keys.
 * SPEC reaches Forge only through register.
 */
package com.example.superflatplus;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.forgespi.language.IModFileInfo;

public class SuperflatConfig {

    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.BooleanValue ENABLE_MOBS;
    public static final ForgeConfigSpec.BooleanValue ENABLE_LUCKY_BLOCKS;
    public static final ForgeConfigSpec.DoubleValue GLOBAL_SPACING_MULTIPLIER;
    public static final ForgeConfigSpec.BooleanValue ENABLE_END_CITY_PLACEMENT;
    public static final ForgeConfigSpec.DoubleValue END_CITY_SPAWN_CHANCE;
    public static final Map<String, DensityConfigEntry> STRUCTURE_SETTINGS = new HashMap<>();
    /**
     * This is declared before the static block so that it, like STRUCTURE_SETTINGS, is already set
     * when the scan runs during class initialization.
     */
    private static final Gson GSON = new GsonBuilder().create();

    static {
        BUILDER.push("Superflat+ Settings");

        ENABLE_MOBS = BUILDER.define("enableMobs", false);
        ENABLE_LUCKY_BLOCKS = BUILDER.define("enableLuckyBlocks", true);

        // Global multiplier
        BUILDER.push("Global Density");
        GLOBAL_SPACING_MULTIPLIER = BUILDER.comment(
                "Multiply ALL structure spacing by this amount.",
                "0.5 = Twice as many structures.",
                "2.0 = Half as many structures.")
                .defineInRange("globalSpacingMultiplier", 1.0, 0.01, 100.0);
        BUILDER.pop();

        // End City placement in flat worlds
        BUILDER.push("End City Placement");
        ENABLE_END_CITY_PLACEMENT = BUILDER.comment(
                "Enable End City structure placement in flat worlds.",
                "End Cities will be placed with a configurable chance per chunk.")
                .define("enableEndCityPlacement", true);

        END_CITY_SPAWN_CHANCE = BUILDER.comment(
                "Chance per chunk to place an End City structure.",
                "0.01 = 1% chance (default), 0.1 = 10% chance, 1.0 = every chunk")
                .defineInRange("endCitySpawnChance", 0.01, 0.0, 1.0);
        BUILDER.pop();

        // Scan minecraft and mods
        BUILDER.comment("Individual Structure Settings").push("Structure Densities");
        // The scan runs between this push and its pop so every per-structure section nests under
        // Structure Densities, and before build, which creates SPEC from what the builder holds.
        scanAndRegisterStructureConfigs();

        BUILDER.pop(); // End Structure Densities
        BUILDER.pop(); // End Settings
        SPEC = BUILDER.build();
    }

    public static void register() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, SPEC);
    }

    private static void scanAndRegisterStructureConfigs() {
        List<IModFileInfo> mods = ModList.get().getModFiles();
        for (IModFileInfo mod : mods) {
            // Only the first mod declared in each file supplies the namespace that is searched,
            // and this mod's own file is skipped.
            String modId = mod.getMods().get(0).getModId();
            if (modId.equals(SuperflatPlus.MOD_ID))
                continue;

            Path setRoot = mod.getFile().findResource("data", modId, "worldgen", "structure_set");
            if (!Files.exists(setRoot))
                continue;

            try (Stream<Path> walk = Files.walk(setRoot)) {
                // Files.walk descends into subfolders, so nested sets keep their relative path as
                // their name.
                walk.filter(p -> p.toString().endsWith(".json")).forEach(path -> {
                    try (BufferedReader reader = Files.newBufferedReader(path)) {
                        String filename = setRoot.relativize(path).toString();
                        // Backslashes become slashes so names come out the same on every platform.
                        // For example, village/plains.json in the minecraft folder becomes
                        // village/plains, stored under the key minecraft:village/plains in the
                        // section minecraft.village.plains.
                        String structName = filename.replace(".json", "").replace("\\", "/");

                        JsonObject original = GSON.fromJson(reader, JsonObject.class);
                        if (isRandomSpread(original)) {
                            registerConfigEntry(modId, structName, original);
                        }
                    } catch (Exception ignored) {
                    }
                });
            } catch (Exception ignored) {
            }
        }
    }

    private static boolean isRandomSpread(JsonObject json) {
        if (json == null || !json.has("placement"))
            return false;
        JsonObject placement = json.getAsJsonObject("placement");
        // Matching with contains accepts the type with or without a namespace, such as
        // minecraft:random_spread.
        return placement.has("type") && placement.get("type").getAsString().contains("random_spread");
    }

    private static void registerConfigEntry(String modId, String name, JsonObject original) {
        JsonObject placement = original.getAsJsonObject("placement");

        // Extract defaults from JSON, or use fallback defaults if not specified
        int defSpacing = placement.has("spacing") ? placement.get("spacing").getAsInt() : 32;
        int defSeparation = placement.has("separation") ? placement.get("separation").getAsInt() : 8;

        BUILDER.push(modId + "." + name.replace("/", "."));
        ForgeConfigSpec.ConfigValue<Integer> spacing = BUILDER
                .comment("Average distance (in chunks) between attempts.")
                .defineInRange("spacing", defSpacing, 1, 4096);
        ForgeConfigSpec.ConfigValue<Integer> separation = BUILDER
                .comment("Minimum distance (in chunks) guaranteed between structures.")
                .defineInRange("separation", defSeparation, 0, 4096);
        BUILDER.pop();

        // The handles are stored rather than their values, so readers get the current config value
        // each time they call get.
        STRUCTURE_SETTINGS.put(modId + ":" + name, new DensityConfigEntry(spacing, separation));
    }

    public static class DensityConfigEntry {
        public final ForgeConfigSpec.ConfigValue<Integer> spacing;
        public final ForgeConfigSpec.ConfigValue<Integer> separation;

        public DensityConfigEntry(ForgeConfigSpec.ConfigValue<Integer> spacing, ForgeConfigSpec.ConfigValue<Integer> separation) {
            this.spacing = spacing;
            this.separation = separation;
        }
    }
}
