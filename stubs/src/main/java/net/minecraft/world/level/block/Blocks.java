// Stand-in for Minecraft 1.20 (not the real game): the blocks the mod names (air, stone, glass).
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block f_50016_ = new Block();
    public static final Block f_50069_ = new Block();
    public static final Block f_50058_ = new Block();
}
