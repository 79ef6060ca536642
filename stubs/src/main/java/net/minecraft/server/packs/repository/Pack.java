// Stand-in for Minecraft 1.20 (not the real game): a pack offered to the game.
package net.minecraft.server.packs.repository;

import java.nio.file.Files;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;

public class Pack {
    private final String id;
    private final PackResources resources;

    private Pack(String id, PackResources resources) { this.id = id; this.resources = resources; }

    /** Opens the supplier's primary resources; null when they hold no pack.mcmeta, as the game does. */
    public static Pack m_245429_(String id, Component title, boolean required, ResourcesSupplier supplier, PackType type,
                                 Position position, PackSource source) {
        // Drops title, required, type, position and source, which the game keeps.
        PackResources resources = supplier.m_293078_(id);
        return Files.exists(resources.getFile("pack.mcmeta")) ? new Pack(id, resources) : null;
    }

    public String m_10446_() { return id; }

    public PackResources open() { return resources; }

    public interface ResourcesSupplier {
        PackResources m_293078_(String id);

        PackResources m_247679_(String id, Info info);
    }

    public static class Info {
    }

    public enum Position { TOP, BOTTOM }
}
