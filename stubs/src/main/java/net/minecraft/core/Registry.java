// Stand-in for Minecraft 1.20 (not the real game): a registry keeps its entries in order, and tags as lists of them.
package net.minecraft.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraftforge.registries.IForgeRegistry;

public class Registry<T> implements IForgeRegistry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceKey<T>, T> entries = new LinkedHashMap<>();
    private final Map<ResourceLocation, List<T>> tags = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    @Override
    public void register(ResourceLocation id, T value) { entries.put(new ResourceKey<>(key.m_135782_(), id), value); }

    public void bindTag(ResourceLocation tag, List<T> values) { tags.put(tag, values); }

    /**
     * An unbound tag gives an empty list; the game returns an empty Optional.
     */
    public List<T> getTag(TagKey<T> tag) { return tags.getOrDefault(tag.location(), List.of()); }

    public Set<Map.Entry<ResourceKey<T>, T>> m_6579_() { return entries.entrySet(); }

    public T m_7745_(ResourceLocation id) { return entries.get(new ResourceKey<>(key.m_135782_(), id)); }

    @Override public T getValue(ResourceLocation id) { return m_7745_(id); }

    @Override
    public ResourceLocation getKey(T value) {
        return entries.entrySet().stream().filter(e -> e.getValue() == value).map(e -> e.getKey().m_135782_()).findFirst().orElse(null);
    }

    @Override public Iterator<T> iterator() { return entries.values().iterator(); }
}
