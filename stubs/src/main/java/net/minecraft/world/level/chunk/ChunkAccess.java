// Stand-in for Minecraft 1.20 (not the real game): a chunk: the blocks set in it over its generator's base terrain, and its structure starts.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class ChunkAccess {
    public static final int MIN_BUILD_HEIGHT = -64;
    public static final int MAX_BUILD_HEIGHT = 320;

    private final ChunkPos pos;
    private final ChunkGenerator generator;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<Structure, StructureStart> starts = new LinkedHashMap<>();

    public ChunkAccess(ChunkPos pos, ChunkGenerator generator) { this.pos = pos; this.generator = generator; }

    public ChunkPos m_7697_() { return pos; }

    public BlockState m_8055_(BlockPos pos) {
        BlockState set = blocks.get(pos);
        return set != null ? set : generator.getBaseBlock(pos.m_123342_());
    }

    public void setBlockState(BlockPos pos, BlockState state) { blocks.put(pos, state); }

    public Map<BlockPos, BlockState> getSetBlocks() { return blocks; }

    /**
     * The heightmap type is ignored: this scans down from y 319 and stops at any block that is not
     * air, so an all-air column gives -65.
     */
    public int m_5885_(Heightmap.Types type, int x, int z) {
        int y = MAX_BUILD_HEIGHT - 1;
        while (y >= MIN_BUILD_HEIGHT && m_8055_(new BlockPos(x, y, z)).m_60795_()) y--;
        return y;
    }

    public void m_213792_(Structure structure, StructureStart start) { starts.put(structure, start); }

    public Map<Structure, StructureStart> m_6633_() { return starts; }
}
