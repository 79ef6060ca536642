// Stand-in for Minecraft 1.20 (not the real game): a pack's files in a folder.
package net.minecraft.server.packs;

import java.nio.file.Path;

public class PathPackResources implements PackResources {
    private final Path root;

    /**
     * Name and builtin flag are ignored; the game keeps both.
     */
    public PathPackResources(String name, Path root, boolean isBuiltin) { this.root = root; }

    @Override public Path getFile(String path) { return root.resolve(path); }
}
