// Stand-in for Minecraft 1.20 (not the real game): the layers of a flat world, bottom first.
package net.minecraft.world.level.levelgen.flat;

import java.util.List;

public class FlatLevelGeneratorSettings {
    private final List<FlatLayerInfo> layers;

    public FlatLevelGeneratorSettings(List<FlatLayerInfo> layers) { this.layers = layers; }

    public List<FlatLayerInfo> m_70401_() { return layers; }
}
