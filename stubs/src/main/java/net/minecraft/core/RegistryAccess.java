// Stand-in for Minecraft 1.20 (not the real game): the registries of a game: the built-in structures (end_city, stronghold, fortress;
// tag eye_of_ender_located = stronghold) and whatever the host adds.
package net.minecraft.core;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.Structure;

public class RegistryAccess {
    private static final Registry<Structure> STRUCTURES = new Registry<>(Registries.f_256944_);
    private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

    static {
        // All instances share these three structures; the game's structure registry holds every
        // vanilla structure and is loaded per server from data.
        for (String id : List.of("end_city", "stronghold", "fortress")) STRUCTURES.register(new ResourceLocation(id), new Structure());
        STRUCTURES.bindTag(new ResourceLocation("eye_of_ender_located"), List.of(STRUCTURES.m_7745_(new ResourceLocation("stronghold"))));
    }

    public RegistryAccess() { add(STRUCTURES); }

    public <T> RegistryAccess add(Registry<T> registry) {
        registries.put(registry.key(), registry);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> Optional<Registry<T>> m_6632_(ResourceKey<? extends Registry<? extends T>> key) {
        return Optional.ofNullable((Registry<T>) registries.get(key));
    }

    public <T> Registry<T> m_175515_(ResourceKey<? extends Registry<? extends T>> key) {
        return this.<T>m_6632_(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key));
    }
}
