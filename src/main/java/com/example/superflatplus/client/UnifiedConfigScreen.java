/*
 * Lists every entry of the structure settings map as a sorted, searchable, scrollable column of
 * fixed-height rows, with a global spacing multiplier slider above the list. Setup creates the
 * search box, the slider and the Done button, then copies each structure's spacing and separation
 * into Row objects. refreshFilter narrows those rows into filteredRows, and drawing, wheel
 * scrolling and click hit-testing all walk that list with the same 24-pixel stride, starting at
 * listStartY minus scrollOffset. The multiplier is written and saved as soon as the slider moves,
 * while row values are written back when the screen closes through Done, key code 256 or m_7379_.
 */
package com.example.superflatplus.client;

import com.example.superflatplus.SuperflatConfig;
import com.example.superflatplus.client.components.SpacingSlider;
import com.example.superflatplus.client.util.StructureDisplayName;
import com.example.superflatplus.client.util.UIConstants;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Single scrollable configuration screen listing all structures at 24px rows
 * with a fixed multiplier slider pinned above the scroll area.
 * Each row opens an edit screen.
 */
public class UnifiedConfigScreen extends Screen {

    /**
     * Two fixed decimals, so 1.5 is drawn as 1.50 followed by an x.
     */
    private static final DecimalFormat MULTIPLIER_FORMAT = new DecimalFormat("0.00");
    private static final int ROW_HEIGHT = 24;
    private static final int SLIDER_WIDTH = 250;

    private final Screen parentScreen;

    /**
     * The multiplier is a double, but the slider works in hundredths: slider value 150 maps to
     * 1.5, and its 1..1000 range gives 0.01 to 10.00.
     */
    private double workingGlobalMultiplier;
    private double savedGlobalMultiplier;

    private EditBox searchBox;

    /**
     * allRows holds every structure in display-name order; filteredRows is the subset that matches
     * the search, and it is the only list that is drawn, scrolled and clicked.
     */
    private final List<Row> allRows = new ArrayList<>();
    private final List<Row> filteredRows = new ArrayList<>();

    /**
     * Pixels the list is shifted upward, kept between 0 and the amount by which filteredRows
     * overflows the list band.
     */
    private int scrollOffset = 0;
    private int listStartY;
    private int listEndY;

    public UnifiedConfigScreen(Screen parentScreen) {
        super(Component.m_237113_("Superflat+ Configuration"));
        this.parentScreen = parentScreen;
        this.workingGlobalMultiplier = SuperflatConfig.GLOBAL_SPACING_MULTIPLIER.get();
        this.savedGlobalMultiplier = workingGlobalMultiplier;
    }

    @Override
    protected void m_7856_() {
        this.m_169413_();
        // Scrolling resets because the search box is rebuilt below with an empty query, so the
        // full list reappears from its top.
        scrollOffset = 0;
        int centerX = this.f_96543_ / 2;

        // Search box pinned under the title
        searchBox = new EditBox(this.f_96547_, 12, 36, this.f_96543_ - 24, 18, Component.m_237113_("Search"));
        searchBox.m_257771_(Component.m_237113_("Search structures..."));
        this.m_142416_(searchBox);
        this.m_264313_(searchBox);

        // Multiplier slider pinned between search box and the list
        this.m_142416_(new SpacingSlider(centerX - SLIDER_WIDTH / 2, 60, SLIDER_WIDTH,
                "Multiplier", 1, 1000, (int)(workingGlobalMultiplier * 100), v -> {
            workingGlobalMultiplier = v / 100.0;
            saveGlobalMultiplier();                       // persist immediately
        }));

        // The list band runs from y 90 to 32 pixels above the bottom, leaving the footer for Done;
        // both bounds must be set before buildRows, because refreshFilter clamps scrolling against
        // them.
        listStartY = 90;
        listEndY = this.f_96544_ - 32;

        // Done button in the bottom area
        this.m_142416_(Button.m_253074_(Component.m_237113_("Done"), b -> this.m_7379_())
                .m_252987_(centerX - 40, this.f_96544_ - 26, 80, UIConstants.BUTTON_HEIGHT).m_253136_());

        // Must run after searchBox is assigned, since refreshFilter reads its text.
        buildRows();
    }

    /**
     * Rows are rebuilt from the config map on every setup and sorted by display name, not by key.
     */
    private void buildRows() {
        allRows.clear();
        for (Map.Entry<String, SuperflatConfig.DensityConfigEntry> e
                : SuperflatConfig.STRUCTURE_SETTINGS.entrySet()) {
            allRows.add(new Row(e.getKey(), e.getValue()));
        }
        allRows.sort(Comparator.comparing(r -> r.displayName));
        refreshFilter();
    }

    private void refreshFilter() {
        filteredRows.clear();
        // Only the query and the display name are lowercased; the key is matched as written, and
        // an empty query lets every row through.
        String query = searchBox.m_94155_().toLowerCase();
        for (Row r : allRows) {
            if (!query.isEmpty()
                    && !r.displayName.toLowerCase().contains(query)
                    && !r.key.contains(query)) continue;
            filteredRows.add(r);
        }
        // Clamps the offset after the filter narrows: 30 rows take 720 pixels, so with a 178-pixel
        // band the maximum is 542, and filtering down to 5 rows (120 pixels) forces the offset to
        // 0.
        int maxScroll = Math.max(0, filteredRows.size() * ROW_HEIGHT - (listEndY - listStartY));
        if (scrollOffset > maxScroll) scrollOffset = maxScroll;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, UIConstants.BACKGROUND_COLOR);
        graphics.m_280509_(0, 0, this.f_96543_, 28, UIConstants.PANEL_COLOR);
        graphics.m_280509_(0, this.f_96544_ - 32, this.f_96543_, this.f_96544_, UIConstants.PANEL_COLOR);

        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 9, UIConstants.TEXT_COLOR);

        graphics.m_280137_(this.f_96547_, MULTIPLIER_FORMAT.format(workingGlobalMultiplier) + "x",
                this.f_96543_ / 2, 82, UIConstants.TEXT_VALUE_COLOR);

        graphics.m_280056_(this.f_96547_, filteredRows.size() + " structures",
                12, listStartY - 12, UIConstants.TEXT_DIM_COLOR, false);

        // Rows
        int y = listStartY - scrollOffset;
        for (int i = 0; i < filteredRows.size(); i++) {
            Row row = filteredRows.get(i);
            int rowBottom = y + ROW_HEIGHT;
            if (rowBottom > listStartY && y < listEndY) {
                row.render(graphics, this.f_96547_, this.f_96543_, mouseX, mouseY, y);
            }
            y += ROW_HEIGHT;
        }

        // Scroll bar
        int totalH = filteredRows.size() * ROW_HEIGHT;
        int visH = listEndY - listStartY;
        if (totalH > visH) {
            int barX = this.f_96543_ - 8;
            // The thumb is sized by the visible share, with a minimum of 20: with visH 178 and
            // totalH 720 it is 178*178/720 = 44, and at scrollOffset 271 thumbY is 90 +
            // 271*134/542 = 157.
            int thumbH = Math.max(20, visH * visH / totalH);
            int thumbY = listStartY + scrollOffset * (visH - thumbH) / (totalH - visH);
            graphics.m_280509_(barX, listStartY, barX + 6, listEndY, 0xFF303030);
            graphics.m_280509_(barX, thumbY, barX + 6, thumbY + thumbH, 0xFF808080);
        }

        // Widgets are drawn after the rows, so the slider, the search box and Done stay on top.
        for (GuiEventListener w : this.m_6702_()) {
            if (w instanceof Renderable r)
                r.m_88315_(graphics, mouseX, mouseY, partialTick);
        }
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double deltaX, double deltaY) {
        // Each wheel unit moves 30 pixels, and a positive deltaY scrolls toward the top; the
        // result is clamped exactly as refreshFilter clamps it.
        scrollOffset = Math.max(0, scrollOffset - (int)(deltaY * 30));
        int maxScroll = Math.max(0, filteredRows.size() * ROW_HEIGHT - (listEndY - listStartY));
        if (scrollOffset > maxScroll) scrollOffset = maxScroll;
        return true;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Uses the same origin and stride as drawing, so a hit matches the row drawn under the
        // cursor; the x range 12 to width-20 matches the hover test in Row.render and leaves out
        // the scroll bar strip.
        int y = listStartY - scrollOffset;
        for (Row row : filteredRows) {
            if (mouseX >= 12 && mouseX < this.f_96543_ - 20
                    && mouseY >= listStartY && mouseY < listEndY
                    && mouseY >= y && mouseY < y + ROW_HEIGHT) {
                // The edit screen gets this screen, the row key, the row's current spacing and
                // separation as int values, and an empty callback.
                this.f_96541_.m_91152_(new StructureEditScreen(this, row.key, row.spacing, row.separation,
                        () -> {}));
                return true;
            }
            y += ROW_HEIGHT;
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    private void saveGlobalMultiplier() {
        SuperflatConfig.GLOBAL_SPACING_MULTIPLIER.set(workingGlobalMultiplier);
        SuperflatConfig.SPEC.save();
    }

    /**
     * Writes every row in allRows, including rows hidden by the search, then saves the config
     * spec.
     */
    private void saveAll() {
        saveGlobalMultiplier();
        for (Row r : allRows) r.save();
        SuperflatConfig.SPEC.save();
    }

    @Override public void m_7379_() {
        saveAll();
        // The parent is shown only when f_96541_ is non-null, but the config is saved either way.
        if (this.f_96541_ != null) this.f_96541_.m_91152_(parentScreen);
    }

    @Override public boolean m_7043_() { return false; }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Key code 256 is checked before the search box sees the key, so it always closes and
        // saves instead of being taken as text editing.
        if (keyCode == 256) { this.m_7379_(); return true; }
        // Any key the search box consumes may have edited the query, so the filter is rebuilt.
        if (searchBox.m_7933_(keyCode, scanCode, modifiers)) { refreshFilter(); return true; }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        // Typed characters go to the search box first, and the list is refiltered as soon as the
        // box accepts one.
        if (searchBox.m_5534_(codePoint, modifiers)) { refreshFilter(); return true; }
        return super.m_5534_(codePoint, modifiers);
    }

    /**
     * Holds one structure's spacing and separation as read from its config entry when the rows are
     * built; save copies those ints back into the entry.
     */
    static class Row {
        final String key, displayName;
        final SuperflatConfig.DensityConfigEntry cfg;
        int spacing, separation;

        Row(String key, SuperflatConfig.DensityConfigEntry cfg) {
            this.key = key;
            this.displayName = StructureDisplayName.getDisplayName(key);
            this.cfg = cfg;
            this.spacing = cfg.spacing.get();
            this.separation = cfg.separation.get();
        }

        void render(GuiGraphics g, Font font, int winWidth, int mouseX, int mouseY, int y) {
            boolean hover = mouseX >= 12 && mouseX < winWidth - 20 && mouseY >= y && mouseY < y + ROW_HEIGHT;
            // Rows that are not hovered alternate between two dark shades according to whether
            // spacing is even.
            int bg = hover ? UIConstants.ROW_HOVER_COLOR : ((spacing % 2 == 0) ? 0xF0282828 : 0xF01E1E1E);
            g.m_280509_(12, y, winWidth - 12, y + ROW_HEIGHT, bg);
            g.m_280509_(12, y + ROW_HEIGHT - 1, winWidth - 12, y + ROW_HEIGHT, 0xFF505050);
            g.m_280056_(font, "▶", 18, y + 7, 0xFF909090, false);
            g.m_280056_(font, displayName, 34, y + 7, UIConstants.TEXT_COLOR, false);
            // The summary is right-aligned to end 24 pixels from the edge, clear of the 6-pixel
            // scroll bar at width minus 8.
            String summary = "S:" + spacing + "  s:" + separation;
            int summaryWidth = font.m_92895_(summary);
            g.m_280056_(font, summary, winWidth - 24 - summaryWidth, y + 7, UIConstants.TEXT_VALUE_COLOR, false);
        }

        void save() {
            cfg.spacing.set(spacing);
            cfg.separation.set(separation);
        }
    }
}
