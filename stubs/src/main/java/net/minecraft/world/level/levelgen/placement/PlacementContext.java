// Stand-in for Minecraft 1.20 (not the real game): where a feature is placed: the generator, and whether the biome there lists the feature.
package net.minecraft.world.level.levelgen.placement;

import net.minecraft.world.level.chunk.ChunkGenerator;

public class PlacementContext {
    private final ChunkGenerator generator;
    private final boolean biomeHasFeature;

    public PlacementContext(ChunkGenerator generator, boolean biomeHasFeature) {
        this.generator = generator;
        this.biomeHasFeature = biomeHasFeature;
    }

    public ChunkGenerator m_191833_() { return generator; }

    public boolean biomeHasFeature() { return biomeHasFeature; }
}
