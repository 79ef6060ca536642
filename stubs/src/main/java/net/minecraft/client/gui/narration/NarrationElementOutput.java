// Stand-in for Minecraft 1.20 (not the real game): narration output; nothing is narrated.
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {
}
