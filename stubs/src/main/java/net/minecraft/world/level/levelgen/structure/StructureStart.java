// Stand-in for Minecraft 1.20 (not the real game): the start of a structure in a chunk.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.structure.pieces.PiecesContainer;

public record StructureStart(Structure structure, ChunkPos chunkPos, int references, PiecesContainer pieces) {
    /** Valid when it has pieces: a start without any generates nothing. */
    public boolean m_73603_() { return !pieces.pieces().isEmpty(); }
}
