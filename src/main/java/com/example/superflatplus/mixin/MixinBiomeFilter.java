package com.example.superflatplus.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.placement.BiomeFilter;
import net.minecraft.world.level.levelgen.placement.PlacementContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BiomeFilter.class)
public class MixinBiomeFilter {

    /**
     * Lets biome-filtered features always place in flat worlds using this mod's preset,
     * recognised by a layer of the checked block that is 100 blocks thick.
     */
    @Inject(
        method = "shouldPlace(Lnet/minecraft/world/level/levelgen/placement/PlacementContext;Lnet/minecraft/util/RandomSource;Lnet/minecraft/core/BlockPos;)Z", 
        at = @At("HEAD"), 
        cancellable = true,
        remap = true, // Force remapping so it finds the correct obfuscated/srg name
        require = 0   // Soft failure: if the target is missing, don't crash the game
    )
    private void forcePlaceInSuperflatPlus(PlacementContext context, RandomSource random, BlockPos pos, CallbackInfoReturnable<Boolean> cir) {
        // Only flat generators are affected; every other generator runs the normal biome check.
        if (context.m_191833_() instanceof FlatLevelSource flatSource) {
            try {
                // The preset is recognised by any layer of the checked block exactly 100 thick; a
                // thickness of 99 or 101 falls through to the normal check.
                boolean isMyPreset = flatSource.m_64191_().m_70401_().stream()
                    .anyMatch(info -> info.m_70344_().m_60713_(Blocks.f_50069_) && info.m_70337_() == 100);

                if (isMyPreset) {
                    // Cancels the original method with true; no path forces false. Any exception
                    // leaves the normal check to run.
                    cir.setReturnValue(true);
                }
            } catch (Exception ignored) {}
        }
    }
}
