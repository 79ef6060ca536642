/*
 * Gives the tests a loaded game: load registers one extra block as another mod would and then
 * loads the mods, while flat and level build a one-layer flat generator and a fresh server level
 * around any generator.
 */
package com.example.superflatplus;

import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.flat.FlatLayerInfo;
import net.minecraft.world.level.levelgen.flat.FlatLevelGeneratorSettings;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

/** The stand-in game, loaded once per JVM with this mod and the test data mod (src/test/resources) on the classpath. */
final class TestGame {
    /** Registered as another mod would, before the first chunk is decorated. */
    static final ResourceLocation LUCKY_BLOCK_ID = new ResourceLocation("testmod", "lucky_block");
    static final Block LUCKY_BLOCK = new Block();

    static synchronized void load() throws Exception {
        // The registry check lets several test classes call load in one JVM without registering
        // the block twice; synchronized keeps two callers from both passing the check.
        if (ForgeRegistries.BLOCKS.getValue(LUCKY_BLOCK_ID) == null) ForgeRegistries.BLOCKS.register(LUCKY_BLOCK_ID, LUCKY_BLOCK);
        ModLoader.loadMods();
    }

    static ChunkGenerator flat(int height, Block block) {
        return new FlatLevelSource(new FlatLevelGeneratorSettings(List.of(new FlatLayerInfo(height, block))));
    }

    static ServerLevel level(ResourceKey<Level> dimension, ChunkGenerator generator) {
        // Each call makes a new server with an empty RegistryAccess, so blocks or structures
        // placed in one level do not show up in another.
        return new ServerLevel(new MinecraftServer(new RegistryAccess()), dimension, generator, 1L);
    }
}
