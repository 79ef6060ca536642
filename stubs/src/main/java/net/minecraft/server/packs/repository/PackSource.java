// Stand-in for Minecraft 1.20 (not the real game): where a pack comes from.
package net.minecraft.server.packs.repository;

public class PackSource {
    public static final PackSource f_10528_ = new PackSource();
}
