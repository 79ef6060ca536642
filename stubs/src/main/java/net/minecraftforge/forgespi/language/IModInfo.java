// Stand-in for Forge (not the real Forge): a mod's info.
package net.minecraftforge.forgespi.language;

public interface IModInfo {
    String getModId();
}
