// Stand-in for Minecraft 1.20 (not the real game): the client holds the font and the open screen; a screen set is initialised at 427 x 240.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Font f_91062_ = new Font();
    public Screen f_91080_;

    public static Minecraft m_91087_() { return INSTANCE; }

    public void m_91152_(Screen screen) {
        this.f_91080_ = screen;
        // Always 427 x 240; the game uses the scaled window size.
        if (screen != null) screen.m_6575_(this, 427, 240);
    }
}
