// Stand-in for Minecraft 1.20 (not the real game): a biome.
package net.minecraft.world.level.biome;

public class Biome {
}
