// Stand-in for Minecraft 1.20 (not the real game): a text box; types and deletes (backspace) when focused.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";

    public EditBox(Font font, int x, int y, int width, int height, Component message) { super(x, y, width, height, message); }

    public void m_257771_(Component hint) {
    }

    public String m_94155_() { return value; }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        if (!f_93624_ || !m_93696_() || Character.isISOControl(codePoint)) return false;
        value += codePoint;
        return true;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Only backspace is handled, and always at the end; the game's box deletes at its cursor
        // and handles more keys.
        if (!f_93624_ || !m_93696_() || keyCode != 259) return false;
        if (!value.isEmpty()) value = value.substring(0, value.length() - 1);
        return true;
    }
}
