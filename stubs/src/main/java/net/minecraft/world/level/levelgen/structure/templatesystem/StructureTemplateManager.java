// Stand-in for Minecraft 1.20 (not the real game): the template manager handed to generation; unused.
package net.minecraft.world.level.levelgen.structure.templatesystem;

public class StructureTemplateManager {
}
