// Stand-in for Forge (not the real Forge): the game directory is the working directory.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR;

    public Path get() { return Path.of("").toAbsolutePath(); }
}
