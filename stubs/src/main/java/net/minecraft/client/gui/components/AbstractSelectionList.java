// Stand-in for Minecraft 1.20 (not the real game): a scrolling list of rows, height tall from y; renders its entries and passes a
// click to the entry under it.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class AbstractSelectionList<E extends AbstractSelectionList.Entry<E>> extends AbstractWidget {
    protected final Minecraft f_93386_;
    protected final int f_93387_;
    private final List<E> children = new ArrayList<>();
    private double scrollAmount;

    public AbstractSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, Component.m_237119_());
        this.f_93386_ = minecraft;
        this.f_93387_ = itemHeight;
    }

    public List<E> m_6702_() { return children; }

    protected void m_93516_() { children.clear(); }

    protected int m_7085_(E entry) {
        children.add(entry);
        return children.size() - 1;
    }

    protected int m_5773_() { return children.size(); }

    public void m_93410_(double amount) { scrollAmount = Math.max(0, Math.min(amount, children.size() * f_93387_ - f_93619_ + 4)); }

    public int m_5759_() { return 220; }

    protected int m_5756_() { return m_252754_() + f_93618_ / 2 + 124; }

    public int m_5747_() { return m_252754_() + f_93618_ / 2 - m_5759_() / 2 + 2; }

    public int m_93520_() { return m_5747_() + m_5759_(); }

    private int rowTop(int index) { return m_252907_() + 4 - (int) scrollAmount + index * f_93387_; }

    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (int i = 0; i < children.size(); i++) {
            int top = rowTop(i);
            boolean hovered = m_5953_(mouseX, mouseY) && mouseX >= m_5747_() && mouseX < m_93520_() && mouseY >= top && mouseY < top + f_93387_;
            if (top + f_93387_ > m_252907_() && top < m_252907_() + f_93619_)
                children.get(i).m_6311_(graphics, i, top, m_5747_(), m_5759_(), f_93387_ - 4, mouseX, mouseY, hovered, partialTick);
        }
    }

    /**
     * Here an entry that takes the click only makes this return true; Minecraft's list also makes
     * that entry the focused child and starts dragging.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (!m_5953_(mouseX, mouseY) || mouseX < m_5747_() || mouseX >= m_93520_()) return false;
        int index = (int) Math.floor((mouseY - m_252907_() - 4 + scrollAmount) / f_93387_);
        return index >= 0 && index < children.size() && children.get(index).m_6375_(mouseX, mouseY, button);
    }

    public abstract static class Entry<E extends Entry<E>> implements GuiEventListener {
        public abstract void m_6311_(GuiGraphics graphics, int index, int top, int left, int width, int height, int mouseX, int mouseY,
                                     boolean hovered, float partialTick);
    }
}
