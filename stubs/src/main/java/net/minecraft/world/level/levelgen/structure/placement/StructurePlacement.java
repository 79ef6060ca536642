// Stand-in for Minecraft 1.20 (not the real game): how a structure set is placed.
package net.minecraft.world.level.levelgen.structure.placement;

public abstract class StructurePlacement {
}
