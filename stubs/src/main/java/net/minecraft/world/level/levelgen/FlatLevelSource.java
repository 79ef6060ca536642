// Stand-in for Minecraft 1.20 (not the real game): a flat generator: its layers are stacked up from the minimum build height (-64).
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.flat.FlatLayerInfo;
import net.minecraft.world.level.levelgen.flat.FlatLevelGeneratorSettings;

public class FlatLevelSource extends ChunkGenerator {
    private final FlatLevelGeneratorSettings settings;

    public FlatLevelSource(FlatLevelGeneratorSettings settings) { this.settings = settings; }

    public FlatLevelGeneratorSettings m_64191_() { return settings; }

    @Override
    public BlockState getBaseBlock(int y) {
        int bottom = ChunkAccess.MIN_BUILD_HEIGHT;
        for (FlatLayerInfo layer : settings.m_70401_()) {
            bottom += layer.m_70337_();
            if (y < bottom) return layer.m_70344_();
        }
        return Blocks.f_50016_.m_49966_();
    }
}
