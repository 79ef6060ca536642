// Stand-in for Forge (not the real Forge): the context of the mod being constructed.
package net.minecraftforge.fml;

import java.util.function.Supplier;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    /**
     * One instance is shared by every thread, where Forge keeps one context per thread.
     */
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private ModContainer activeContainer;

    public static ModLoadingContext get() { return INSTANCE; }

    public ModContainer getActiveContainer() { return activeContainer; }

    void setActiveContainer(ModContainer container) { this.activeContainer = container; }

    public <T> void registerExtensionPoint(Class<T> point, Supplier<T> extension) { activeContainer.registerExtensionPoint(point, extension); }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) { activeContainer.configs.put(type, spec); }
}
