// Stand-in for Forge (not the real Forge): a registry's values in order, and their ids.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> extends Iterable<V> {
    ResourceLocation getKey(V value);

    V getValue(ResourceLocation id);

    void register(ResourceLocation id, V value);
}
