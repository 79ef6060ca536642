// Stand-in for Minecraft 1.20 (not the real game): a chunk generator. Features and structures are not rebuilt:
// applyBiomeDecoration and createStructures are empty (the mod's mixins inject into them); the base
// terrain of a generator that is not flat is air.
package net.minecraft.world.level.chunk;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public abstract class ChunkGenerator {
    public BlockState getBaseBlock(int y) { return Blocks.f_50016_.m_49966_(); }

    public void applyBiomeDecoration(WorldGenLevel level, ChunkAccess chunk, StructureManager structureManager) {
    }

    public void createStructures(RegistryAccess registryAccess, ChunkGeneratorStructureState state, StructureManager structureManager,
                                 ChunkAccess chunk, StructureTemplateManager templateManager) {
    }
}
