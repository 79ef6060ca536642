package com.example.superflatplus.mixin;

import net.minecraft.world.level.levelgen.FlatLevelSource;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Mixin for FlatLevelSource. Currently empty.
 * 
 * Lucky Blocks placement is handled in MixinChunkGenerator.
 */
@Mixin(FlatLevelSource.class)
public class MixinFlatLevelSource {
}
