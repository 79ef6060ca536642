// Stand-in for Minecraft 1.20 (not the real game): the structure state of a generator; nothing is computed.
package net.minecraft.world.level.chunk;

public class ChunkGeneratorStructureState {
    public void m_255046_() {
    }
}
