// Stand-in for Minecraft 1.20 (not the real game): heightmap types.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types { MOTION_BLOCKING }
}
