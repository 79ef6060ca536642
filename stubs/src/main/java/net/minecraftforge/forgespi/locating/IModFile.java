// Stand-in for Forge (not the real Forge): a mod file.
package net.minecraftforge.forgespi.locating;

import java.nio.file.Path;

public interface IModFile {
    /** The path inside the mod file, whether it exists or not. */
    Path findResource(String... path);
}
