/*
 * Keeps one row of the structure list: the display name and description are resolved once from the
 * structure key, while the spacing and separation values are cached copies of the config. Drawing
 * the row stacks a hover-aware background, an arrow, the name with a namespace suffix, a value
 * summary and a trimmed description. A left click opens the edit screen with a callback that
 * rereads this entry from the config and then makes the parent list rebuild every entry. Equality
 * and hashing go by structure key alone.
 */
package com.example.superflatplus.client.components;

import com.example.superflatplus.SuperflatConfig;
import com.example.superflatplus.client.StructureEditScreen;
import com.example.superflatplus.client.util.StructureDisplayName;
import com.example.superflatplus.client.util.UIConstants;

import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.network.chat.Component;

/**
 * Individual entry in the structure list widget.
 * Stores structure information and handles click interactions.
 */
public class StructureEntry extends ObjectSelectionList.Entry<StructureEntry> {
    
    private final StructureListWidget parent;
    private final String structureKey;
    private final String displayName;
    private final String description;
    /**
     * Mutable only through reloadFromConfig, so the row can show stale values until the edit
     * callback or a list reset rereads the config.
     */
    private int currentSpacing;
    private int currentSeparation;
    
    public StructureEntry(StructureListWidget parent, String structureKey, int spacing, int separation) {
        this.parent = parent;
        this.structureKey = structureKey;
        this.displayName = StructureDisplayName.getDisplayName(structureKey);
        this.description = StructureDisplayName.getDescription(structureKey);
        this.currentSpacing = spacing;
        this.currentSeparation = separation;
    }
    
    @Override
    public void m_6311_(GuiGraphics graphics, int index, int top, int left, int width, 
                      int height, int mouseX, int mouseY, boolean isHovered, float partialTick) {
        
        // Draw background
        int rowColor = UIConstants.getRowColor(index, isHovered, false);
        // Fills exactly ENTRY_HEIGHT pixels from top, whatever height the list passes in; the
        // one-pixel border line below sits in the last row of that band.
        graphics.m_280509_(left, top, left + width, top + UIConstants.ENTRY_HEIGHT, rowColor);
        
        // Draw border
        int borderColor = isHovered ? UIConstants.ACCENT_COLOR : 0x30FFFFFF;
        graphics.m_280509_(left, top + UIConstants.ENTRY_HEIGHT - 1, left + width, top + UIConstants.ENTRY_HEIGHT, borderColor);
        
        int contentLeft = left + 4;
        int contentTop = top + 4;
        
        // Draw click indicator
        drawClickIndicator(graphics, contentLeft, contentTop + 4, isHovered);
        
        // Draw structure name
        drawStructureName(graphics, contentLeft + 16, contentTop);
        
        // Draw collapsed summary
        renderCollapsed(graphics, contentLeft + 16, contentTop, width);
    }
    
    private void drawClickIndicator(GuiGraphics graphics, int x, int y, boolean isHovered) {
        // Draw a small arrow to indicate clickability
        String arrow = "\u25b6";
        int color = isHovered ? UIConstants.ACCENT_COLOR : UIConstants.TEXT_DIM_COLOR;
        graphics.m_280056_(Minecraft.m_91087_().f_91062_, arrow, x, y, color, false);
    }
    
    private void drawStructureName(GuiGraphics graphics, int x, int y) {
        // Draw display name
        graphics.m_280056_(Minecraft.m_91087_().f_91062_, displayName, x, y, UIConstants.TEXT_COLOR, false);
        
        // Draw namespace for non-vanilla structures
        String namespace = StructureDisplayName.getNamespace(structureKey);
        // Only the literal namespace "minecraft" hides the suffix, which starts 4 pixels after the
        // measured width of the display name.
        if (!namespace.equals("minecraft")) {
            int nameWidth = Minecraft.m_91087_().f_91062_.m_92895_(displayName);
            graphics.m_280056_(Minecraft.m_91087_().f_91062_, " (" + namespace + ")", 
                               x + nameWidth + 4, y, UIConstants.TEXT_DIM_COLOR, false);
        }
    }
    
    private void renderCollapsed(GuiGraphics graphics, int x, int y, int width) {
        // Show current spacing and separation values
        String summary = String.format("S:%d s:%d", currentSpacing, currentSeparation);
        int summaryWidth = Minecraft.m_91087_().f_91062_.m_92895_(summary);
        // Right-aligns the summary with a fixed 34-pixel inset; for example x = 20, width = 300
        // and a 40-pixel summary give summaryX = 20 + 300 - 40 - 34 = 246. Because x already
        // carries the 20-pixel left offset, the inset is measured from left + width + 20.
        int summaryX = x + width - summaryWidth - 8 - 10 - 16;
        
        graphics.m_280056_(Minecraft.m_91087_().f_91062_, summary, summaryX, y, UIConstants.TEXT_VALUE_COLOR, false);
        
        // Show description if available
        if (!description.isEmpty()) {
            // Below the name line (font line height 9)
            int descY = y + 9 + 2;
            // With the numbers above, 246 - 20 - 8 = 218 pixels are left for the description, so
            // it is drawn; at 50 or less it is skipped entirely.
            int maxDescWidth = summaryX - x - 8;
            
            if (maxDescWidth > 50) { // Only show if there's reasonable space
                String truncatedDesc = Minecraft.m_91087_().f_91062_.m_92834_(description, maxDescWidth);
                if (truncatedDesc.length() < description.length()) {
                    // A shorter result from the font call means text was cut, so trailing spaces
                    // are dropped before the ellipsis; the ellipsis is added after fitting, so the
                    // drawn line can run a little past maxDescWidth.
                    truncatedDesc = truncatedDesc.trim() + "...";
                }
                graphics.m_280056_(Minecraft.m_91087_().f_91062_, truncatedDesc, x, descY, UIConstants.TEXT_DIM_COLOR, false);
            }
        }
    }
    
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Every non-left button returns false so the list can handle it; a left click always
        // returns true, even when no edit screen opens.
        if (button != 0) {
            return false; // Only respond to left clicks
        }
        
        // Open popup editing dialog
        openEditScreen();
        return true;
    }
    
    /**
     * Opens an edit screen for this structure.
     * Opens the StructureEditScreen popup dialog.
     */
    private void openEditScreen() {
        Minecraft mc = Minecraft.m_91087_();
        // The edit screen receives the field checked here as its first argument; when it is null
        // the click is swallowed without opening anything.
        if (mc != null && mc.f_91080_ != null) {
            StructureEditScreen editScreen = new StructureEditScreen(
                mc.f_91080_, structureKey, currentSpacing, currentSeparation,
                () -> {
                    // After editing, reload entry values from config
                    reloadFromConfig();
                    // reloadEntries discards all entries and builds new ones from the config, so
                    // this instance is replaced; the reload just above only updates the old
                    // object.
                    parent.reloadEntries();
                }
            );
            mc.m_91152_(editScreen);
        }
    }
    
    /**
     * Reloads values from config (called after popup edit).
     */
    public void reloadFromConfig() {
        SuperflatConfig.DensityConfigEntry config = SuperflatConfig.STRUCTURE_SETTINGS.get(structureKey);
        // A key missing from STRUCTURE_SETTINGS leaves the cached values unchanged instead of
        // failing.
        if (config != null) {
            this.currentSpacing = config.spacing.get();
            this.currentSeparation = config.separation.get();
        }
    }
    
    @Override
    public boolean m_5953_(double mouseX, double mouseY) {
        // Delegates to the parent list's bounds
        return parent.m_5953_(mouseX, mouseY);
    }
    
    @Override
    public Component m_142172_() {
        // Announces the name together with both values, so the spoken text follows the cached
        // numbers rather than the config.
        return Component.m_237113_(displayName + ", spacing " + currentSpacing + ", separation " + currentSeparation);
    }
    
    // Getters
    public String getStructureKey() {
        return structureKey;
    }
    
    public String getDisplayName() {
        return displayName;
    }
    
    public String getDescription() {
        return description;
    }
    
    public int getCurrentSpacing() {
        return currentSpacing;
    }
    
    public int getCurrentSeparation() {
        return currentSeparation;
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StructureEntry that = (StructureEntry) o;
        // Two entries with the same key compare equal even when their values differ, so lookups
        // such as indexOf find a matching key rather than the same instance.
        return Objects.equals(structureKey, that.structureKey);
    }
    
    @Override
    public int hashCode() {
        return Objects.hash(structureKey);
    }
    
    @Override
    public String toString() {
        return "StructureEntry{" +
               "structureKey='" + structureKey + '\'' +
               ", displayName='" + displayName + '\'' +
               ", spacing=" + currentSpacing +
               ", separation=" + currentSeparation +
               '}';
    }
}
