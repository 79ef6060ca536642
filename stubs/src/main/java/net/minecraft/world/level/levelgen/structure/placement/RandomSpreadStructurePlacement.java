// Stand-in for Minecraft 1.20 (not the real game): a random-spread placement with its spacing and separation in chunks.
package net.minecraft.world.level.levelgen.structure.placement;

public class RandomSpreadStructurePlacement extends StructurePlacement {
    private final int spacing;
    private final int separation;

    public RandomSpreadStructurePlacement(int spacing, int separation) { this.spacing = spacing; this.separation = separation; }

    public int m_205003_() { return spacing; }

    public int m_205004_() { return separation; }
}
