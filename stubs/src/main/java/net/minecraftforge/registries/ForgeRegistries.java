// Stand-in for Forge (not the real Forge): the block registry, holding air, stone, glass and what a caller registers.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = new Registry<Block>(ResourceKey.m_135788_(new ResourceLocation("block")));

    static {
        BLOCKS.register(new ResourceLocation("air"), Blocks.f_50016_);
        BLOCKS.register(new ResourceLocation("stone"), Blocks.f_50069_);
        BLOCKS.register(new ResourceLocation("glass"), Blocks.f_50058_);
    }
}
