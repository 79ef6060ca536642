// Stand-in for Minecraft 1.20 (not the real game): the files of a pack.
package net.minecraft.server.packs;

import java.nio.file.Path;

public interface PackResources {
    /** The file at this path from the pack's root. */
    Path getFile(String path);
}
