// Stand-in for Minecraft 1.20 (not the real game): a player on the server: a level and a position.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final ServerLevel level;
    private double x, y, z;

    public ServerPlayer(ServerLevel level, double x, double y, double z) {
        this.level = level;
        m_6021_(x, y, z);
    }

    public ServerLevel m_284548_() { return level; }

    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }

    public void m_6021_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double m_20185_() { return x; }

    public double m_20186_() { return y; }

    public double m_20189_() { return z; }
}
