// Stand-in for Forge (not the real Forge): the loaded mod files and their containers.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraftforge.forgespi.language.IModFileInfo;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    final List<IModFileInfo> files = new ArrayList<>();
    final Map<String, ModContainer> containers = new LinkedHashMap<>();

    public static ModList get() { return INSTANCE; }

    public List<IModFileInfo> getModFiles() { return files; }

    public IModFileInfo getModFileById(String modId) {
        // Compares only each file's first mod, where Forge matches every mod a file declares.
        return files.stream().filter(f -> f.getMods().get(0).getModId().equals(modId)).findFirst().orElse(null);
    }

    public Optional<ModContainer> getModContainerById(String modId) { return Optional.ofNullable(containers.get(modId)); }

    public List<ModContainer> getContainers() { return List.copyOf(containers.values()); }
}
