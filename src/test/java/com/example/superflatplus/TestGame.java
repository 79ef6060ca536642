package com.example.superflatplus;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

/** The stand-in game, loaded once per JVM with this mod and the test data mod (src/test/resources) on the classpath. */
final class TestGame {
    /** Registered as another mod would, before the first chunk is decorated. */
    static final ResourceLocation LUCKY_BLOCK_ID = new ResourceLocation("testmod", "lucky_block");
    static final Block LUCKY_BLOCK = new Block();

    static synchronized void load() throws Exception {
        if (ForgeRegistries.BLOCKS.getValue(LUCKY_BLOCK_ID) == null) ForgeRegistries.BLOCKS.register(LUCKY_BLOCK_ID, LUCKY_BLOCK);
        ModLoader.loadMods();
    }
}
