// Stand-in for Minecraft 1.20 (not the real game): the structure manager handed to generation; unused.
package net.minecraft.world.level;

public class StructureManager {
}
