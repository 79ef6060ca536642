/*
 * Runs the mod's server-side jobs through the test game and checks their effects: the generated
 * datapack on disk and in the offered pack list, the mobs pack gated by config, structure spacing
 * rescaled when the server is about to start, and players moved on login in the air_life preset.
 * Config values are static and shared with the other test classes in the JVM, so a test that
 * changes one puts it back in a finally block.
 */
package com.example.superflatplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.example.superflatplus.TestGame.level;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.pieces.PiecesContainer;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerAboutToStartEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ServerJobsTest {

    @BeforeAll
    static void load() throws Exception {
        TestGame.load();
    }

    /**
     * Reads the whole file and parses it as one JSON object; Gson's getAsJsonObject throws if the
     * top level is not an object.
     */
    private static JsonObject json(Path path) throws Exception {
        return JsonParser.parseString(Files.readString(path)).getAsJsonObject();
    }

    @Test
    void generatedDatapackIsWrittenAndOffered() throws Exception {
        List<Pack> packs = Main.findPacks();
        assertTrue(packs.stream().anyMatch(p -> p.m_10446_().equals("superflatplus/generated")));

        Path pack = SuperflatPlus.PACK_FOLDER;
        assertEquals(15, json(pack.resolve("pack.mcmeta")).getAsJsonObject("pack").get("pack_format").getAsInt());
        // Walks the preset down to the first entry of the overworld generator's layer list.
        JsonObject layer = json(pack.resolve("data/superflatplus/worldgen/world_preset/air_life.json")).getAsJsonObject("dimensions")
                .getAsJsonObject("minecraft:overworld").getAsJsonObject("generator").getAsJsonObject("settings").getAsJsonArray("layers")
                .get(0).getAsJsonObject();
        assertEquals(114, layer.get("height").getAsInt());
        assertEquals("minecraft:air", layer.get("block").getAsString());
        assertEquals("superflatplus:air_life",
                json(pack.resolve("data/minecraft/tags/worldgen/world_preset/normal.json")).getAsJsonArray("values").get(0).getAsString());
        // Biome tags are written under each structure's own namespace, and a path with a slash
        // such as deep/cave becomes nested folders; nothing is written under the mod's own
        // namespace.
        Path tags = pack.resolve("data/testmod/tags/worldgen/biome/has_structure");
        assertTrue(Files.exists(tags.resolve("tower.json")));
        assertTrue(Files.exists(tags.resolve("deep/cave.json")));
        assertFalse(Files.exists(pack.resolve("data/superflatplus/tags")));
    }

    @Test
    void mobsDatapackIsOfferedOnlyWithMobsEnabled() {
        // The mobs pack must be absent with ENABLE_MOBS false and present once it is true; the
        // finally block puts false back even if the assertion fails.
        assertFalse(Main.findPacks().stream().anyMatch(p -> p.m_10446_().equals("superflatplus_mobs")));
        SuperflatConfig.ENABLE_MOBS.set(true);
        try {
            assertTrue(Main.findPacks().stream().anyMatch(p -> p.m_10446_().equals("superflatplus_mobs")));
        } finally {
            SuperflatConfig.ENABLE_MOBS.set(false);
        }
    }

    @Test
    void structureDensityScalesPlacementsThroughTheAccessor() throws Exception {
        // minecraft:village has no config entry, so only the global multiplier can change it.
        Registry<StructureSet> sets = Main.structureSets();
        sets.register(new ResourceLocation("minecraft", "village"), new StructureSet(new RandomSpreadStructurePlacement(34, 8)));
        SuperflatConfig.STRUCTURE_SETTINGS.get("testmod:tower").spacing.set(30);
        SuperflatConfig.STRUCTURE_SETTINGS.get("testmod:deep/cave").spacing.set(3);
        SuperflatConfig.STRUCTURE_SETTINGS.get("testmod:deep/cave").separation.set(2);
        SuperflatConfig.GLOBAL_SPACING_MULTIPLIER.set(0.5);
        try {
            // The start event does the rescaling once; config is restored right after, so the
            // asserts read the placements already rewritten in the registry.
            MinecraftForge.EVENT_BUS.post(new ServerAboutToStartEvent(new MinecraftServer(new RegistryAccess().add(sets))));
        } finally {
            SuperflatConfig.STRUCTURE_SETTINGS.get("testmod:tower").spacing.set(20);
            SuperflatConfig.STRUCTURE_SETTINGS.get("testmod:deep/cave").spacing.set(12);
            SuperflatConfig.STRUCTURE_SETTINGS.get("testmod:deep/cave").separation.set(3);
            SuperflatConfig.GLOBAL_SPACING_MULTIPLIER.set(1.0);
        }
        // Worked numbers: tower 30 and 4 halve to 15 and 2, village 34 and 8 to 17 and 4, and cave
        // 3 and 2 give 1.5 and 1, which are expected to end at 1 and 1.
        assertPlacement(sets, "testmod:tower", 15, 2);       // config entry x 0.5
        assertPlacement(sets, "minecraft:village", 17, 4);   // the set's own values x 0.5
        assertPlacement(sets, "testmod:deep/cave", 2, 1);    // 1 and 1 meet: spacing raised above separation
    }

    private static void assertPlacement(Registry<StructureSet> sets, String id, int spacing, int separation) {
        // The cast fails with ClassCastException if the set's placement is not a
        // RandomSpreadStructurePlacement; id is the failure message.
        RandomSpreadStructurePlacement placement = (RandomSpreadStructurePlacement) sets.m_7745_(new ResourceLocation(id)).f_210004_();
        assertEquals(List.of(spacing, separation), List.of(placement.m_205003_(), placement.m_205004_()), id);
    }

    @Test
    void airLifeLoginMovesPlayersOverAir() throws Exception {
        // Reads the air_life preset from the packs offered now, so the generated pack has to be
        // readable at this point.
        ChunkGenerator airLife = Main.presetGenerator(Main.findPacks(), new ResourceLocation("superflatplus", "air_life"));

        // Over air with a stronghold stored in a chunk: onto its surface
        ServerLevel level = level(Level.f_46428_, airLife);
        Structure stronghold = level.getServer().m_206579_().m_175515_(Registries.f_256944_).m_7745_(new ResourceLocation("stronghold"));
        level.getChunk(3, 2).m_213792_(stronghold, new StructureStart(stronghold, level.getChunk(3, 2).m_7697_(), 0, new PiecesContainer(List.of())));
        level.m_7731_(new BlockPos(56, 70, 40), Blocks.f_50069_.m_49966_(), 3);
        assertPosition(Main.login(level, 0, 64, 0), 56, 71, 40);

        // No such structure: a glass block at 0,50,0 to stand on
        level = level(Level.f_46428_, airLife);
        // 0.5 and 51 put the player in the middle of block 0,50,0 and one above it; the next line
        // checks that block was set.
        assertPosition(Main.login(level, 0, 64, 0), 0.5, 51, 0.5);
        assertTrue(level.m_8055_(new BlockPos(0, 50, 0)).m_60713_(Blocks.f_50058_));

        // On solid ground, in another dimension, or without the tall air layer: not moved
        level = level(Level.f_46428_, airLife);
        // With a block right under the login spot, login at y 64 leaves the player where they
        // were.
        level.m_7731_(new BlockPos(0, 63, 0), Blocks.f_50069_.m_49966_(), 3);
        assertPosition(Main.login(level, 0, 64, 0), 0, 64, 0);
        ResourceKey<Level> nether = new ResourceKey<>(new ResourceLocation("dimension"), new ResourceLocation("the_nether"));
        assertPosition(Main.login(level(nether, airLife), 0, 64, 0), 0, 64, 0);
        assertPosition(Main.login(level(Level.f_46428_, TestGame.flat(10, Blocks.f_50069_)), 0, 64, 0), 0, 64, 0);
    }

    private static void assertPosition(ServerPlayer player, double x, double y, double z) {
        // Doubles are compared exactly, so 0.5 has to come out exactly.
        assertEquals(List.of(x, y, z), List.of(player.m_20185_(), player.m_20186_(), player.m_20189_()));
    }
}
