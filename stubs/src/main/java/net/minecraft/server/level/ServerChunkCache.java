// Stand-in for Minecraft 1.20 (not the real game): the chunk source of a server level.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkGenerator;

public class ServerChunkCache {
    private final ChunkGenerator generator;

    public ServerChunkCache(ChunkGenerator generator) { this.generator = generator; }

    public ChunkGenerator m_8481_() { return generator; }
}
