/*
 * Decides, per chunk and only for flat-world generators, whether to record an End City structure
 * start in that chunk, and gives a fixed spawn point inside a chunk. tryPlaceEndCity checks the
 * enable option, the generator type and the configured chance, then rolls a random number seeded
 * from the world seed and the chunk position. If the roll passes, it looks up end_city in the
 * structure registry, builds a start and stores it on the chunk. Every step logs a debug line
 * through SuperflatLogger, and each rejection returns false without touching the chunk.
 */
package com.example.superflatplus;

import java.util.Collections;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.pieces.PiecesContainer;

public class EndCityPlacer {

    private static final ResourceLocation END_CITY_ID = new ResourceLocation("minecraft", "end_city");

    /**
     * Attempt to place an End City structure in this chunk.
     * Uses a random chance based on the configured END_CITY_SPAWN_CHANCE.
     */
    public static boolean tryPlaceEndCity(RegistryAccess registryAccess, ChunkGenerator generator, long seed, ChunkAccess chunk) {
        SuperflatLogger.log("DEBUG EndCityPlacer: tryPlaceEndCity called");

        boolean enabled = SuperflatConfig.ENABLE_END_CITY_PLACEMENT.get();
        SuperflatLogger.log("DEBUG EndCityPlacer: ENABLE_END_CITY_PLACEMENT = " + enabled);
        if (!enabled) {
            SuperflatLogger.log("DEBUG EndCityPlacer: Feature disabled, returning false");
            return false;
        }

        // Only for Superflat worlds
        boolean isFlat = generator instanceof FlatLevelSource;
        SuperflatLogger.log("DEBUG EndCityPlacer: generator instanceof FlatLevelSource = " + isFlat);
        if (!isFlat) {
            SuperflatLogger.log("DEBUG EndCityPlacer: Not flat world, returning false");
            return false;
        }

        double spawnChance = SuperflatConfig.END_CITY_SPAWN_CHANCE.get();
        SuperflatLogger.log("DEBUG EndCityPlacer: END_CITY_SPAWN_CHANCE = " + spawnChance);
        if (spawnChance <= 0.0) {
            SuperflatLogger.log("DEBUG EndCityPlacer: Spawn chance <= 0, returning false");
            return false;
        }

        // Generate randomness based on chunk position and seed
        ChunkPos chunkPos = chunk.m_7697_();
        // Mixing the seed with both chunk position fields, each multiplied as a long by a large
        // constant, gives every chunk its own repeatable seed, so the same world and chunk always
        // give the same roll. Example: with seed 0 and fields 1 and 0, chunkSeed is 341873128712.
        long chunkSeed = seed ^ (chunkPos.f_45578_ * 341873128712L) ^ (chunkPos.f_45579_ * 132897987541L);
        RandomSource random = RandomSource.m_216335_(chunkSeed);

        double roll = random.m_188500_();
        SuperflatLogger.log("DEBUG EndCityPlacer: Random roll = " + roll + " (need < " + spawnChance + ")");
        // A roll equal to the chance also rejects the chunk, so it passes only when the roll is
        // strictly below the chance.
        if (roll >= spawnChance) {
            SuperflatLogger.log("DEBUG EndCityPlacer: Roll failed, returning false");
            return false;
        }

        SuperflatLogger.log("DEBUG EndCityPlacer: Roll PASSED! Attempting to place End City...");

        // Look up the End City structure in the registry
        Optional<Structure> endCityOpt = registryAccess.m_6632_(Registries.f_256944_)
            .flatMap(registry -> Optional.ofNullable(registry.m_7745_(END_CITY_ID)));

        if (endCityOpt.isEmpty()) {
            SuperflatLogger.log("DEBUG EndCityPlacer: End City structure not found in registry!");
            return false;
        }

        SuperflatLogger.log("DEBUG EndCityPlacer: End City structure found in registry");
        Structure endCity = endCityOpt.get();

        try {
            // Create a StructureStart marker without pieces
            PiecesContainer emptyPieces = new PiecesContainer(Collections.emptyList());

            // The start is built from the empty container, so the check below decides whether
            // anything reaches the chunk.
            StructureStart start = new StructureStart(endCity, chunkPos, 0, emptyPieces);

            // A start without pieces is invalid: nothing would be generated from it
            if (!start.m_73603_()) {
                SuperflatLogger.log("DEBUG EndCityPlacer: End City start has no pieces, nothing placed at chunk " + chunkPos);
                return false;
            }

            // Store the structure start in the chunk
            chunk.m_213792_(endCity, start);

            SuperflatLogger.log("DEBUG EndCityPlacer: SUCCESS! Placed End City marker at chunk " + chunkPos);
            return true;
        } catch (Exception e) {
            SuperflatLogger.log("DEBUG EndCityPlacer: Error placing End City: " + e.getMessage());
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Get a spawn point for an End City in this chunk
     */
    public static BlockPos getSpawnPosition(ChunkAccess chunk) {
        // Place at center of chunk, at a fixed height
        int x = chunk.m_7697_().m_45604_() + 8;
        int z = chunk.m_7697_().m_45605_() + 8;
        // The height is a constant, so the chunk's blocks are never consulted.
        int y = 60;
        return new BlockPos(x, y, z);
    }
}
