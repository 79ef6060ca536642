// Stand-in for Minecraft 1.20 (not the real game): math helpers.
package net.minecraft.util;

public class Mth {
    public static int m_14045_(int value, int min, int max) { return Math.min(Math.max(value, min), max); }

    public static float m_14179_(float delta, float start, float end) { return start + delta * (end - start); }
}
