// Stand-in for Forge (not the real Forge): a classpath root (folder or jar) holding META-INF/mods.toml, with the modId of its [[mods]].
package net.minecraftforge.fml.loading.moddiscovery;

import java.nio.file.Path;
import java.util.List;

import net.minecraftforge.forgespi.language.IModFileInfo;
import net.minecraftforge.forgespi.language.IModInfo;
import net.minecraftforge.forgespi.locating.IModFile;

/**
 * Forge keeps the file, its file info and each mod info as separate objects.
 */
public class ModFile implements IModFile, IModFileInfo, IModInfo {
    private final Path root;
    private final String modId;

    public ModFile(Path root, String modId) { this.root = root; this.modId = modId; }

    public Path getRoot() { return root; }

    @Override public String getModId() { return modId; }

    @Override public List<IModInfo> getMods() { return List.of(this); }

    @Override public IModFile getFile() { return this; }

    @Override public Path findResource(String... path) { return root.resolve(String.join("/", path)); }
}
