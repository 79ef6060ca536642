/*
 * Edits the global spacing multiplier, the end city placement switch and the end city spawn
 * chance, holding all three as working copies until Save writes them into SuperflatConfig and
 * leaves. Setup builds two sliders and a toggle from the working values, so a rebuild keeps
 * unsaved edits. Each widget callback updates its own working value, and the toggle also shows or
 * hides the chance slider. Drawing recomputes the same y positions for labels and values, so any
 * layout change must be made in both places. Back leaves without writing anything, and Reset only
 * puts defaults into the working values and the widgets.
 */
package com.example.superflatplus.client;

import com.example.superflatplus.SuperflatConfig;
import com.example.superflatplus.client.components.SpacingSlider;
import com.example.superflatplus.client.components.ToggleSwitch;
import com.example.superflatplus.client.util.UIConstants;

import java.text.DecimalFormat;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Screen for world-creation-time settings like global multiplier and end city placement.
 */
public class WorldSettingsScreen extends Screen {

    @Nullable
    private final Screen parentScreen;

    private SpacingSlider globalMultiplierSlider;
    private ToggleSwitch endCityToggle;
    private SpacingSlider endCityChanceSlider;

    private Button saveButton;
    private Button cancelButton;
    private Button resetButton;

    /**
     * Working copies are changed only by widget callbacks and Reset; nothing reaches the config
     * until save runs.
     */
    private double workingGlobalMultiplier;
    private boolean workingEndCityEnabled;
    private double workingEndCityChance;

    private final double originalGlobalMultiplier;
    private final boolean originalEndCityEnabled;
    private final double originalEndCityChance;

    private static final DecimalFormat MULTIPLIER_FORMAT = new DecimalFormat("0.00");
    /**
     * The percent pattern multiplies by 100 and rounds, so a chance of 0.01 shows as 1%.
     */
    private static final DecimalFormat PERCENT_FORMAT = new DecimalFormat("0%");

    private static final int SLIDER_WIDTH = 200;
    private static final int TOGGLE_WIDTH = 100;
    private static final int LABEL_WIDTH = 180;

    /**
     * Vertical layout: the multiplier slider sits at y 70, the toggle 35 below it at 105 (20 plus
     * ROW_SPACING), and the chance slider 40 below that at 145.
     */
    private static final int ROW_HEIGHT = 25;
    private static final int ROW_SPACING = 15;

    public WorldSettingsScreen(@Nullable Screen parentScreen) {
        super(Component.m_237113_("World Settings"));
        this.parentScreen = parentScreen;
        this.originalGlobalMultiplier = SuperflatConfig.GLOBAL_SPACING_MULTIPLIER.get();
        this.originalEndCityEnabled = SuperflatConfig.ENABLE_END_CITY_PLACEMENT.get();
        this.originalEndCityChance = SuperflatConfig.END_CITY_SPAWN_CHANCE.get();
        this.workingGlobalMultiplier = this.originalGlobalMultiplier;
        this.workingEndCityEnabled = this.originalEndCityEnabled;
        this.workingEndCityChance = this.originalEndCityChance;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        int centerX = this.f_96543_ / 2;
        int sliderX = centerX - SLIDER_WIDTH / 2;

        int startY = 70;

        int globalMultiplierY = startY;
        // The range 1..10000 in hundredths gives 0.01x to 100.00x, and the start value truncates
        // the working multiplier, so 2.5 starts at 250.
        this.globalMultiplierSlider = new SpacingSlider(
                sliderX, globalMultiplierY, SLIDER_WIDTH, UIConstants.SLIDER_HEIGHT,
                "Multiplier", 1, 10000,
                (int)(workingGlobalMultiplier * 100),
                value -> workingGlobalMultiplier = value / 100.0
        );
        this.m_142416_(globalMultiplierSlider);

        int endCityToggleY = globalMultiplierY + 20 + ROW_SPACING;
        // The toggle is right-aligned to the slider's right edge, which leaves the left side of
        // the row for the label drawn in render.
        this.endCityToggle = new ToggleSwitch(
                sliderX + SLIDER_WIDTH - TOGGLE_WIDTH, endCityToggleY,
                TOGGLE_WIDTH, 20, workingEndCityEnabled,
                value -> {
                    workingEndCityEnabled = value;
                    // Called from the callback so the chance slider appears or disappears as soon
                    // as the toggle flips.
                    updateEndCityChanceVisibility();
                }
        );
        this.m_142416_(endCityToggle);

        int endCityChanceY = endCityToggleY + ROW_HEIGHT + ROW_SPACING;
        // The range 0..100 maps to a chance of 0.00 to 1.00, so value 25 stores 0.25, which is
        // shown as 25%.
        this.endCityChanceSlider = new SpacingSlider(
                sliderX, endCityChanceY, SLIDER_WIDTH, UIConstants.SLIDER_HEIGHT,
                "Chance", 0, 100,
                (int)(workingEndCityChance * 100),
                value -> workingEndCityChance = value / 100.0
        );
        this.m_142416_(endCityChanceSlider);

        // Runs once the slider exists, so the slider starts hidden when placement is off.
        updateEndCityChanceVisibility();

        // Footer row: Reset sits at the left margin, and Save and Back sit 4 pixels on either side
        // of centerX.
        int footerY = this.f_96544_ - UIConstants.FOOTER_HEIGHT + 4;
        this.resetButton = Button.m_253074_(Component.m_237113_("Reset"), b -> onResetClicked())
                .m_252987_(UIConstants.MARGIN, footerY, UIConstants.BUTTON_WIDTH, UIConstants.BUTTON_HEIGHT).m_253136_();
        this.m_142416_(resetButton);

        this.saveButton = Button.m_253074_(Component.m_237113_("Save"), b -> save())
                .m_252987_(centerX - UIConstants.BUTTON_WIDTH - 4, footerY, UIConstants.BUTTON_WIDTH, UIConstants.BUTTON_HEIGHT).m_253136_();
        this.m_142416_(saveButton);

        this.cancelButton = Button.m_253074_(Component.m_237113_("Back"), b -> this.m_7379_())
                .m_252987_(centerX + 4, footerY, UIConstants.BUTTON_WIDTH, UIConstants.BUTTON_HEIGHT).m_253136_();
        this.m_142416_(cancelButton);
    }

    private void updateEndCityChanceVisibility() {
        // The null check covers calls made before endCityChanceSlider is assigned during setup.
        if (endCityChanceSlider != null) {
            endCityChanceSlider.f_93624_ = workingEndCityEnabled;
        }
    }

    /**
     * The defaults are 1.0x, placement on and a chance of 0.01; the widgets are set explicitly so
     * their positions match the new working values.
     */
    private void onResetClicked() {
        workingGlobalMultiplier = 1.0;
        workingEndCityEnabled = true;
        workingEndCityChance = 0.01;

        globalMultiplierSlider.setValue((int)(workingGlobalMultiplier * 100));
        endCityToggle.setEnabled(workingEndCityEnabled);
        endCityChanceSlider.setValue((int)(workingEndCityChance * 100));

        updateEndCityChanceVisibility();
    }

    /**
     * Writes the working values into SuperflatConfig, then leaves by the same path as Back.
     */
    private void save() {
        SuperflatConfig.GLOBAL_SPACING_MULTIPLIER.set(workingGlobalMultiplier);
        SuperflatConfig.ENABLE_END_CITY_PLACEMENT.set(workingEndCityEnabled);
        SuperflatConfig.END_CITY_SPAWN_CHANCE.set(workingEndCityChance);
        m_7379_();
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, UIConstants.BACKGROUND_COLOR);

        graphics.m_280509_(0, 0, this.f_96543_, UIConstants.HEADER_HEIGHT, UIConstants.PANEL_COLOR);
        graphics.m_280509_(0, this.f_96544_ - UIConstants.FOOTER_HEIGHT, this.f_96543_, this.f_96544_, UIConstants.PANEL_COLOR);

        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 20, UIConstants.TEXT_COLOR);

        int centerX = this.f_96543_ / 2;
        int sliderX = centerX - SLIDER_WIDTH / 2;

        // These y values repeat the ones computed in setup and must stay equal to them, or the
        // labels drift away from their widgets.
        int startY = 70;

        int globalMultiplierY = startY;
        // Labels sit 12 pixels above each slider, and each value is right-aligned to the slider's
        // right edge by subtracting its text width.
        graphics.m_280614_(this.f_96547_, Component.m_237113_("Global Spacing Multiplier:"),
                sliderX, globalMultiplierY - 12, UIConstants.TEXT_COLOR, false);
        String multiplierDisplay = MULTIPLIER_FORMAT.format(workingGlobalMultiplier) + "x";
        graphics.m_280614_(this.f_96547_, Component.m_237113_(multiplierDisplay),
                sliderX + SLIDER_WIDTH - this.f_96547_.m_92895_(multiplierDisplay), globalMultiplierY - 12, UIConstants.TEXT_VALUE_COLOR, false);

        int endCityToggleY = globalMultiplierY + 20 + ROW_SPACING;
        graphics.m_280614_(this.f_96547_, Component.m_237113_("End City Placement:"),
                sliderX, endCityToggleY + 6, UIConstants.TEXT_COLOR, false);

        // The chance label and value are drawn only while placement is on, matching the slider's
        // visibility.
        if (workingEndCityEnabled) {
            int endCityChanceY = endCityToggleY + ROW_HEIGHT + ROW_SPACING;
            graphics.m_280614_(this.f_96547_, Component.m_237113_("Spawn Chance:"),
                    sliderX, endCityChanceY - 12, UIConstants.TEXT_COLOR, false);
            String chanceDisplay = PERCENT_FORMAT.format(workingEndCityChance);
            graphics.m_280614_(this.f_96547_, Component.m_237113_(chanceDisplay),
                    sliderX + SLIDER_WIDTH - this.f_96547_.m_92895_(chanceDisplay), endCityChanceY - 12, UIConstants.TEXT_VALUE_COLOR, false);
        }

        // The description starts 40 pixels below the chance slider's y, at 185, even while that
        // slider is hidden.
        int descriptionY = endCityToggleY + ROW_HEIGHT + ROW_SPACING + 20 + 20;
        graphics.m_280653_(this.f_96547_, Component.m_237113_("Global Multiplier: Affects ALL structure spacing"),
                centerX, descriptionY, UIConstants.TEXT_DIM_COLOR);
        graphics.m_280653_(this.f_96547_, Component.m_237113_("0.5x = Twice as many structures | 2.0x = Half as many"),
                centerX, descriptionY + 12, UIConstants.TEXT_DIM_COLOR);

        // Every entry in f_169369_ is drawn last, so widgets sit above the panels and labels.
        for (Renderable widget : this.f_169369_) {
            widget.m_88315_(graphics, mouseX, mouseY, partialTick);
        }
    }

    @Override
    public void m_7379_() {
        // Returns to parentScreen, which may be null, without writing the working values; save
        // calls this only after writing them.
        if (this.f_96541_ != null) {
            this.f_96541_.m_91152_(parentScreen);
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
