// Stand-in for Minecraft 1.20 (not the real game): a font of 6 px a character and 9 px a line.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    public final int f_92714_ = 9;

    public int m_92895_(String text) { return text.length() * 6; }

    public int m_92852_(Component text) { return m_92895_(text.getString()); }

    /**
     * Cuts at width / 6 characters; the game measures each glyph.
     */
    public String m_92834_(String text, int width) { return text.substring(0, Math.min(text.length(), width / 6)); }
}
