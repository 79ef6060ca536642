// Stand-in for Minecraft 1.20 (not the real game): a structure set and its placement.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;

public record StructureSet(StructurePlacement f_210004_) {
}
