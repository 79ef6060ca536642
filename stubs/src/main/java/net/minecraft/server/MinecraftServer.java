// Stand-in for Minecraft 1.20 (not the real game): a server is its registries.
package net.minecraft.server;

import net.minecraft.core.RegistryAccess;

public class MinecraftServer {
    private final RegistryAccess registryAccess;

    public MinecraftServer(RegistryAccess registryAccess) { this.registryAccess = registryAccess; }

    public RegistryAccess m_206579_() { return registryAccess; }
}
