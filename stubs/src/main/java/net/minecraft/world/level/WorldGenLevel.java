// Stand-in for Minecraft 1.20 (not the real game): the level that world generation writes into.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public interface WorldGenLevel {
    long m_7328_();

    int m_6924_(Heightmap.Types type, int x, int z);

    BlockState m_8055_(BlockPos pos);

    boolean m_7731_(BlockPos pos, BlockState state, int flags);
}
