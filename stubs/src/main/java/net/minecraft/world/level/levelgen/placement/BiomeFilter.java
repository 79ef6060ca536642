// Stand-in for Minecraft 1.20 (not the real game): the biome filter: a feature places only where the biome lists it.
package net.minecraft.world.level.levelgen.placement;

import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

public class BiomeFilter {
    public final Stream<BlockPos> getPositions(PlacementContext context, RandomSource random, BlockPos pos) {
        return shouldPlace(context, random, pos) ? Stream.of(pos) : Stream.empty();
    }

    protected boolean shouldPlace(PlacementContext context, RandomSource random, BlockPos pos) {
        return context.biomeHasFeature();
    }
}
