// Stand-in for Minecraft 1.20 (not the real game): a player.
package net.minecraft.world.entity.player;

public abstract class Player {
}
