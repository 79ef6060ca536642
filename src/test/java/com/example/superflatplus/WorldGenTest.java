/*
 * Checks the mod's world generation hooks by generating single chunks in fresh levels: lucky block
 * placement, End City attempts read back from the mod's log file, the biome filter's layer-height
 * rule and the biome test structures get in flat worlds. Changed config values are put back in
 * finally blocks because they are static and shared with the other test classes.
 */
package com.example.superflatplus;

import static com.example.superflatplus.TestGame.flat;
import static com.example.superflatplus.TestGame.level;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.placement.BiomeFilter;
import net.minecraft.world.level.levelgen.placement.PlacementContext;
import net.minecraft.world.level.levelgen.structure.Structure;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WorldGenTest {
    /**
     * A generator that is not a FlatLevelSource, where each hook must place nothing or log that it
     * skipped.
     */
    private static final ChunkGenerator NOT_FLAT = new ChunkGenerator() { };

    @BeforeAll
    static void load() throws Exception {
        TestGame.load();
    }

    private static Map<BlockPos, BlockState> decorate(ChunkGenerator generator, int chunkX, int chunkZ) {
        // Only the blocks set while this chunk was generated, so an empty map means nothing was
        // placed.
        return Main.generateChunk(level(Level.f_46428_, generator), chunkX, chunkZ).getSetBlocks();
    }

    @Test
    void luckyBlocksArePlacedInFlatWorlds() {
        Map<BlockPos, BlockState> air = decorate(flat(114, Blocks.f_50016_), 1, 2);
        assertFalse(air.isEmpty());
        air.forEach((pos, state) -> {
            assertTrue(state.m_60713_(TestGame.LUCKY_BLOCK));
            // Chunk 1,2 spans x 16 to 31 and z 32 to 47; every placed block must be the lucky
            // block and lie inside that chunk.
            assertTrue(pos.m_123341_() >= 16 && pos.m_123341_() < 32 && pos.m_123343_() >= 32 && pos.m_123343_() < 48, pos::toString);
            assertTrue(pos.m_123342_() >= -20 && pos.m_123342_() <= 99, pos::toString);
        });

        // Over a 10-tall layer exactly one block is expected, on top of the layer.
        Map<BlockPos, BlockState> solid = decorate(flat(10, Blocks.f_50069_), 0, 0);
        assertEquals(1, solid.size());
        assertEquals(-54, solid.keySet().iterator().next().m_123342_());   // first free block above -64..-55

        // The non-flat generator places nothing, and with lucky blocks off the same chunk that
        // gave blocks above gives none.
        assertTrue(decorate(NOT_FLAT, 0, 0).isEmpty());
        SuperflatConfig.ENABLE_LUCKY_BLOCKS.set(false);
        try {
            assertTrue(decorate(flat(114, Blocks.f_50016_), 1, 2).isEmpty());
        } finally {
            SuperflatConfig.ENABLE_LUCKY_BLOCKS.set(true);
        }
    }

    /** What End City placement logged while the chunk was generated. */
    private static String endCityLog(ChunkGenerator generator, int chunkX, int chunkZ) throws Exception {
        Path log = SuperflatLogger.SUPERFLAT_DIR.resolve("superflat_log.txt");
        // Only text appended after this length is returned, so lines from earlier runs in the same
        // log do not count.
        int before = Files.readString(log).length();
        assertTrue(Main.generateChunk(level(Level.f_46428_, generator), chunkX, chunkZ).m_6633_().isEmpty());   // nothing stored
        return Files.readString(log).substring(before);
    }

    @Test
    void endCitiesAreTriedByChancePerChunkAndAStartWithoutPiecesIsNotStored() throws Exception {
        ChunkGenerator flat = flat(10, Blocks.f_50069_);
        try {
            SuperflatConfig.END_CITY_SPAWN_CHANCE.set(1.0);
            String tried = endCityLog(flat, 3, -1);
            assertTrue(tried.contains("Roll PASSED") && tried.contains("no pieces") && tried.contains("tryPlaceEndCity returned: false"), tried);
            assertTrue(endCityLog(NOT_FLAT, 3, -1).contains("Not a FlatLevelSource"));

            SuperflatConfig.END_CITY_SPAWN_CHANCE.set(0.5);
            Set<Boolean> outcomes = new HashSet<>();
            // Each of sixteen chunks is generated twice at chance 0.5: both runs must roll alike,
            // so the roll depends on the chunk and not on call order, and both outcomes must
            // appear across the chunks.
            for (int x = 0; x < 16; x++) {
                boolean passed = endCityLog(flat, x, 0).contains("Roll PASSED");
                assertEquals(passed, endCityLog(flat, x, 0).contains("Roll PASSED"));   // the same chunk rolls the same
                outcomes.add(passed);
            }
            assertEquals(Set.of(true, false), outcomes);                                // but chunks roll apart

            // At chance 0.0, or with placement off, no roll is even logged.
            SuperflatConfig.END_CITY_SPAWN_CHANCE.set(0.0);
            assertFalse(endCityLog(flat, 3, -1).contains("Roll"));
            SuperflatConfig.END_CITY_SPAWN_CHANCE.set(1.0);
            SuperflatConfig.ENABLE_END_CITY_PLACEMENT.set(false);
            assertFalse(endCityLog(flat, 3, -1).contains("Roll"));
        } finally {
            SuperflatConfig.END_CITY_SPAWN_CHANCE.set(0.01);
            SuperflatConfig.ENABLE_END_CITY_PLACEMENT.set(true);
        }

        ServerLevel level = level(Level.f_46428_, flat);
        // Chunk 2,3 starts at block 32,48, so 40 and 56 are that corner plus 8, at y 60.
        assertEquals(new BlockPos(40, 60, 56), EndCityPlacer.getSpawnPosition(level.getChunk(2, 3)));
    }

    @Test
    void biomeFilterAlwaysPlacesWithAStoneLayerOf100() {
        BiomeFilter filter = new BiomeFilter();
        RandomSource random = RandomSource.m_216335_(0L);
        BlockPos pos = new BlockPos(1, 2, 3);
        // A layer exactly 100 tall passes the position through unchanged; 99 gives none unless the
        // context's second argument is true, and a non-flat generator gives none.
        assertEquals(List.of(pos), filter.getPositions(new PlacementContext(flat(100, Blocks.f_50069_), false), random, pos).toList());
        assertTrue(filter.getPositions(new PlacementContext(flat(99, Blocks.f_50069_), false), random, pos).toList().isEmpty());
        assertEquals(List.of(pos), filter.getPositions(new PlacementContext(flat(99, Blocks.f_50069_), true), random, pos).toList());
        assertTrue(filter.getPositions(new PlacementContext(NOT_FLAT, false), random, pos).toList().isEmpty());
    }

    @Test
    void structuresIgnoreBiomesInFlatWorlds() {
        Predicate<Holder<Biome>> noBiome = biome -> false;
        Holder<Biome> plains = Holder.m_205709_(new Biome());
        // With a flat generator the biome test accepts plains although the given predicate rejects
        // every biome; otherwise the predicate's answer stands.
        assertTrue(new Structure.GenerationContext(flat(10, Blocks.f_50069_), noBiome).f_226630_().test(plains));
        assertFalse(new Structure.GenerationContext(NOT_FLAT, noBiome).f_226630_().test(plains));
    }
}
