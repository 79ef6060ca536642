// Stand-in for Minecraft 1.20 (not the real game): a server level over one generator; chunks are made when first asked for.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    private final ResourceKey<Level> dimension;
    private final ServerChunkCache chunkSource;
    private final long seed;
    private final Map<ChunkPos, ChunkAccess> chunks = new HashMap<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, ChunkGenerator generator, long seed) {
        this.server = server;
        this.dimension = dimension;
        this.chunkSource = new ServerChunkCache(generator);
        this.seed = seed;
    }

    public MinecraftServer getServer() { return server; }

    public ResourceKey<Level> m_46472_() { return dimension; }

    public ServerChunkCache m_7726_() { return chunkSource; }

    public ChunkAccess getChunk(int chunkX, int chunkZ) {
        // A new chunk is only created empty here; the game's lookup generates it fully before
        // returning it.
        return chunks.computeIfAbsent(new ChunkPos(chunkX, chunkZ), pos -> new ChunkAccess(pos, chunkSource.m_8481_()));
    }

    public ChunkAccess m_46865_(BlockPos pos) { return getChunk(pos.m_123341_() >> 4, pos.m_123343_() >> 4); }

    public int m_141937_() { return ChunkAccess.MIN_BUILD_HEIGHT; }

    @Override public long m_7328_() { return seed; }

    @Override public int m_6924_(Heightmap.Types type, int x, int z) { return m_46865_(new BlockPos(x, 0, z)).m_5885_(type, x, z) + 1; }

    @Override public BlockState m_8055_(BlockPos pos) { return m_46865_(pos).m_8055_(pos); }

    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        m_46865_(pos).setBlockState(pos, state);
        return true;
    }

    /** The nearest start of the tag's structures stored in this level's chunks within the radius (chunks), or null. */
    public BlockPos m_215011_(TagKey<Structure> tag, BlockPos center, int radius, boolean skipKnownStructures) {
        List<Structure> structures = server.m_206579_().<Structure>m_175515_(tag.registry()).getTag(tag);
        ChunkPos from = new ChunkPos(center);
        StructureStart nearest = null;
        long best = Long.MAX_VALUE;
        // Only chunks already held by this level are searched, and the last argument is ignored;
        // the game searches from structure placements, so it also finds starts in chunks not yet
        // generated and can skip starts already located.
        for (ChunkAccess chunk : chunks.values()) {
            for (StructureStart start : chunk.m_6633_().values()) {
                int dx = start.chunkPos().f_45578_ - from.f_45578_, dz = start.chunkPos().f_45579_ - from.f_45579_;
                long distance = (long) dx * dx + (long) dz * dz;
                if (structures.contains(start.structure()) && Math.max(Math.abs(dx), Math.abs(dz)) <= radius && distance < best) {
                    nearest = start;
                    best = distance;
                }
            }
        }
        return nearest == null ? null : new BlockPos(nearest.chunkPos().m_45604_() + 8, 0, nearest.chunkPos().m_45605_() + 8);
    }
}
