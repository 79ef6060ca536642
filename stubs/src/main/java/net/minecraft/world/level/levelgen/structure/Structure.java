// Stand-in for Minecraft 1.20 (not the real game): a structure, and the context its generation is checked in.
package net.minecraft.world.level.levelgen.structure;

import java.util.function.Predicate;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.chunk.ChunkGenerator;

public class Structure {
    public record GenerationContext(ChunkGenerator f_226622_, Predicate<Holder<Biome>> f_226630_) {
    }
}
