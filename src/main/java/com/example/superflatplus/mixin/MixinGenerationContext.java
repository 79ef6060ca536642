/*
 * After each structure generation context is built, replaces its biome predicate with one that
 * accepts every biome whenever its generator is a flat one; other generators keep the predicate
 * the constructor set.
 */
package com.example.superflatplus.mixin;

import java.util.function.Predicate;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.structure.Structure;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Structure.GenerationContext.class)
public class MixinGenerationContext {

    @Shadow(aliases = {"f_226325_", "validBiome"}) @Mutable
    private Predicate<Holder<Biome>> f_226630_;

    @Shadow(aliases = {"f_226326_", "generator", "chunkGenerator"}) @Mutable
    private ChunkGenerator f_226622_;

    /**
     * Injecting at RETURN means both shadowed fields already hold the constructor's values when
     * they are read and overwritten.
     */
    @Inject(method = "<init>", at = @At("RETURN"))
    private void onConstructed(CallbackInfo ci) {
        // In flat worlds, structures are not restricted by biome
        if (this.f_226622_ instanceof FlatLevelSource) {
            // Accept every biome
            this.f_226630_ = biome -> true;
        }
    }
}
