/*
 * Edits one structure's spacing and separation with two SpacingSliders whose callbacks update
 * currentSpacing and currentSeparation. Done looks up the structure's entry in
 * SuperflatConfig.STRUCTURE_SETTINGS, sets both values, saves the spec, runs the caller's callback
 * and returns to the parent; Cancel and close return without writing. The render method repeats
 * the slider layout math to place captions and value readouts, and it wraps the structure
 * description to the screen width.
 */
package com.example.superflatplus.client;

import com.example.superflatplus.SuperflatConfig;
import com.example.superflatplus.client.components.SpacingSlider;
import com.example.superflatplus.client.util.StructureDisplayName;
import com.example.superflatplus.client.util.UIConstants;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Edit screen for a single structure's spacing and separation parameters.
 * This screen is opened from the unified configuration screen when editing a structure.
 */
public class StructureEditScreen extends Screen {
    /**
     * Used both to look up the display text and to find the config entry on save.
     */
    private final String structureKey;
    private final String displayName;
    private final String description;
    private final int originalSpacing;
    private final int originalSeparation;
    
    private int currentSpacing;
    private int currentSeparation;
    
    private SpacingSlider spacingSlider;
    private SpacingSlider separationSlider;
    
    private Button doneButton;
    private Button cancelButton;
    
    @Nullable
    private final Screen parentScreen;
    /**
     * May be null; only saveAndClose runs it, and it checks for null first.
     */
    private final Runnable onChangeCallback;
    
    public StructureEditScreen(@Nullable Screen parentScreen, String structureKey, int currentSpacing, int currentSeparation, Runnable onChangeCallback) {
        super(Component.m_237113_("Configure " + StructureDisplayName.getDisplayName(structureKey)));
        this.parentScreen = parentScreen;
        this.structureKey = structureKey;
        this.displayName = StructureDisplayName.getDisplayName(structureKey);
        this.description = StructureDisplayName.getDescription(structureKey);
        // The original fields keep the values passed in; the current fields are the ones the
        // sliders change.
        this.originalSpacing = currentSpacing;
        this.originalSeparation = currentSeparation;
        this.currentSpacing = currentSpacing;
        this.currentSeparation = currentSeparation;
        this.onChangeCallback = onChangeCallback;
    }
    
    @Override
    protected void m_7856_() {
        // Clearing first means a second run replaces the sliders and buttons instead of stacking
        // duplicates, and since the sliders restart from the current values, edits survive.
        this.m_169413_(); // Clear existing widgets
        
        int centerX = this.f_96543_ / 2;
        // Width is capped at 300 and otherwise leaves 8 px on each side: with f_96543_ = 250,
        // sliderWidth = 234 and startX = 125 - 117 = 8.
        int sliderWidth = Math.min(300, this.f_96543_ - 16); // Leave 8px padding on each side
        int startX = centerX - sliderWidth / 2;
        
        int startY = 90;
        // The separation row sits 40 below spacing; render reuses 90 and 40 to put each caption 12
        // above its slider.
        int separationY = startY + 40;
        
        // Spacing slider (min: 1, max: 4096)
        this.spacingSlider = new SpacingSlider(
            startX, 
            startY, 
            sliderWidth, 
            "Spacing", 
            UIConstants.MIN_SPACING, 
            UIConstants.MAX_SPACING, 
            currentSpacing,
            val -> currentSpacing = val
        );
        // The callback keeps currentSpacing in step with the slider, so Done reads the latest
        // position without querying the widget.
        this.m_142416_(this.spacingSlider);
        
        // Separation slider (min: 0, max: 4096)
        this.separationSlider = new SpacingSlider(
            startX, 
            separationY, 
            sliderWidth, 
            "Separation", 
            UIConstants.MIN_SEPARATION, 
            UIConstants.MAX_SEPARATION, 
            currentSeparation,
            val -> currentSeparation = val
        );
        this.m_142416_(this.separationSlider);
        
        // Bottom buttons - static positions
        int buttonY = separationY + 60;
        int buttonSpacing = 10;
        int totalButtonWidth = UIConstants.BUTTON_WIDTH * 2 + buttonSpacing;
        // Two buttons and a 10 gap are centred: buttonStartX = centerX - (2 * BUTTON_WIDTH + 10) /
        // 2, and the row sits 60 below the separation slider.
        int buttonStartX = centerX - totalButtonWidth / 2;
        
        this.doneButton = Button.m_253074_(
            Component.m_237113_("Done"),
            (button) -> saveAndClose()
        ).m_252987_(buttonStartX, buttonY, UIConstants.BUTTON_WIDTH, UIConstants.BUTTON_HEIGHT).m_253136_();
        this.m_142416_(this.doneButton);
        
        this.cancelButton = Button.m_253074_(
            Component.m_237113_("Cancel"),
            (button) -> this.m_7379_() // Just close back to the parent screen
        ).m_252987_(buttonStartX + UIConstants.BUTTON_WIDTH + buttonSpacing, buttonY, UIConstants.BUTTON_WIDTH, UIConstants.BUTTON_HEIGHT).m_253136_();
        this.m_142416_(this.cancelButton);
    }
    
    private void saveAndClose() {
        // A key with no entry skips both set calls but still saves, notifies and closes.
        SuperflatConfig.DensityConfigEntry entry = SuperflatConfig.STRUCTURE_SETTINGS.get(structureKey);
        if (entry != null) {
            entry.spacing.set(currentSpacing);
            entry.separation.set(currentSeparation);
        }
        // The spec is saved after the set calls so the new values are what gets stored.
        SuperflatConfig.SPEC.save();
        
        // Notify the caller of the change
        if (onChangeCallback != null) {
            // Runs before the screen switches, so the caller can refresh before it is shown again.
            onChangeCallback.run();
        }
        
        // Go back to the parent screen
        if (this.f_96541_ != null) {
            this.f_96541_.m_91152_(parentScreen);
        }
    }
    
    @Override
    public void m_7379_() {
        // Go back to the parent screen without saving
        if (this.f_96541_ != null) {
            this.f_96541_.m_91152_(parentScreen);
        }
    }
    
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Draw opaque background
        graphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, UIConstants.BACKGROUND_COLOR);
        // Draw header background
        graphics.m_280509_(0, 0, this.f_96543_, UIConstants.HEADER_HEIGHT, UIConstants.PANEL_COLOR);
        // Draw footer background
        graphics.m_280509_(0, this.f_96544_ - UIConstants.FOOTER_HEIGHT, this.f_96543_, this.f_96544_, UIConstants.PANEL_COLOR);
        
        int centerX = this.f_96543_ / 2;
        
        // Title: "Configure [structure name]"
        int titleY = 20;
        graphics.m_280653_(this.f_96547_, this.f_96539_, centerX, titleY, UIConstants.TEXT_COLOR);
        
        // Namespace in grey
        String namespace = StructureDisplayName.getNamespace(structureKey);
        // The namespace line appears only for keys outside minecraft, one font line plus 2 below
        // the title.
        if (!namespace.equals("minecraft")) {
            graphics.m_280137_(this.f_96547_, "(" + namespace + ")", centerX, titleY + this.f_96547_.f_92714_ + 2, UIConstants.TEXT_DIM_COLOR);
        }
        
        // Description (in grey, wrapped if needed and centered)
        if (!description.isEmpty()) {
            int descY = 45;
            // Wraps to the screen width minus 16; each line moves down by the font line height
            // plus 2, starting from y 45.
            String[] lines = splitDescription(description, this.f_96543_ - 16);
            for (String line : lines) {
                graphics.m_280137_(this.f_96547_, line, centerX, descY, UIConstants.TEXT_DIM_COLOR);
                descY += this.f_96547_.f_92714_ + 2;
            }
        }
        
        // Calculate slider positions
        int sliderWidth = Math.min(300, this.f_96543_ - 16);
        int startX = centerX - sliderWidth / 2;
        int startY = 90;
        int separationY = startY + 40;
        
        // Descriptions above sliders
        graphics.m_280056_(this.f_96547_, "Spacing: average distance between generation attempts", startX, startY - 12, UIConstants.TEXT_DIM_COLOR, false);
        graphics.m_280056_(this.f_96547_, "Separation: minimum guaranteed distance between structures", startX, separationY - 12, UIConstants.TEXT_DIM_COLOR, false);
        
        // Slider values on the right side of sliders
        graphics.m_280056_(this.f_96547_, String.valueOf(currentSpacing), startX + sliderWidth - this.f_96547_.m_92895_(String.valueOf(currentSpacing)) - 5, startY + 6, UIConstants.TEXT_VALUE_COLOR, false);
        graphics.m_280056_(this.f_96547_, String.valueOf(currentSeparation), startX + sliderWidth - this.f_96547_.m_92895_(String.valueOf(currentSeparation)) - 5, separationY + 6, UIConstants.TEXT_VALUE_COLOR, false);
        
        // Render widgets
        for (Renderable renderable : this.f_169369_) {
            renderable.m_88315_(graphics, mouseX, mouseY, partialTick);
        }
    }
    
    private String[] splitDescription(String text, int maxWidth) {
        // Text that already fits comes back as a single line without splitting.
        if (this.f_96547_.m_92895_(text) <= maxWidth) {
            return new String[]{text};
        }
        
        // Simple word wrapping
        List<String> lines = new ArrayList<>();
        String[] words = text.split(" ");
        StringBuilder currentLine = new StringBuilder();
        
        for (String word : words) {
            String testLine = currentLine.length() == 0 ? word : currentLine + " " + word;
            // Greedy wrap: a word starts a new line only when adding it overflows and the current
            // line is not empty, so a word wider than maxWidth still gets a line of its own
            // instead of being dropped.
            if (this.f_96547_.m_92895_(testLine) > maxWidth && currentLine.length() > 0) {
                lines.add(currentLine.toString());
                currentLine = new StringBuilder(word);
            } else {
                currentLine = new StringBuilder(testLine);
            }
        }
        
        // Adds the last partial line, which the loop never adds itself.
        if (currentLine.length() > 0) {
            lines.add(currentLine.toString());
        }
        
        return lines.toArray(new String[0]);
    }
}
