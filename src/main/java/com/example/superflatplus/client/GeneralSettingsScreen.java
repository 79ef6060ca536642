/*
 * Edits the mobs and lucky-block settings through working copies. The constructor reads both
 * config values, each ToggleSwitch callback writes into the working fields, and only save pushes
 * them into SuperflatConfig before returning to the parent. Reset puts fixed values into the
 * working fields and toggles without touching config, and Back leaves config as it was. Labels and
 * descriptions are drawn in the render method from the same layout math the widget setup uses, so
 * the two must change together.
 */
package com.example.superflatplus.client;

import com.example.superflatplus.SuperflatConfig;
import com.example.superflatplus.client.components.ToggleSwitch;
import com.example.superflatplus.client.util.UIConstants;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * General settings screen for Superflat+ configuration.
 * Displays toggle switches for enabling/disabling mobs and lucky blocks.
 */
public class GeneralSettingsScreen extends Screen {
    /**
     * May be null; closing passes it on unchanged.
     */
    @Nullable
    private final Screen parentScreen;
    
    private ToggleSwitch mobsToggle;
    private ToggleSwitch luckyBlocksToggle;
    
    private Button saveButton;
    private Button cancelButton;
    private Button resetButton;
    
    // Working copies of values
    private boolean workingEnableMobs;
    /**
     * Toggle callbacks write here and save reads from here, so a change reaches config only on
     * save.
     */
    private boolean workingEnableLuckyBlocks;
    
    // Values read from config when the screen was opened
    private final boolean originalEnableMobs;
    private final boolean originalEnableLuckyBlocks;
    
    // Layout constants
    private static final int TOGGLE_WIDTH = 100;
    private static final int LABEL_WIDTH = 150;
    private static final int ROW_HEIGHT = 25;
    /**
     * These constants drive both widget placement and label drawing, so changing one moves toggles
     * and labels together.
     */
    private static final int ROW_SPACING = 15;
    
    public GeneralSettingsScreen(@Nullable Screen parentScreen) {
        super(Component.m_237113_("General Settings"));
        this.parentScreen = parentScreen;
        
        // Read initial values from config
        this.originalEnableMobs = SuperflatConfig.ENABLE_MOBS.get();
        this.originalEnableLuckyBlocks = SuperflatConfig.ENABLE_LUCKY_BLOCKS.get();
        
        // Initialize working copies
        this.workingEnableMobs = originalEnableMobs;
        this.workingEnableLuckyBlocks = originalEnableLuckyBlocks;
    }
    
    @Override
    protected void m_7856_() {
        super.m_7856_();
        
        // centerX is half of f_96543_; the label-plus-toggle block is 150 + 20 + 100 = 270 wide,
        // so startX = centerX - 135.
        int centerX = this.f_96543_ / 2;
        
        // Calculate layout with table-like structure
        int contentWidth = LABEL_WIDTH + 20 + TOGGLE_WIDTH; // label + gap + toggle
        int startX = centerX - contentWidth / 2;
        int totalContentHeight = ROW_HEIGHT * 2 + ROW_SPACING;
        // Two rows and one gap take 25*2 + 15 = 65; with f_96544_ = 240, startY = (240 - 65) / 2 =
        // 87 and the second row sits at 87 + 25 + 15 = 127.
        int startY = (this.f_96544_ - totalContentHeight) / 2;
        
        // Row 1: Enable Mobs
        int mobsY = startY;
        // Toggles start from the working values rather than the config, so rebuilding the widgets
        // keeps unsaved edits.
        this.mobsToggle = new ToggleSwitch(
            startX + LABEL_WIDTH + 20,
            mobsY,
            TOGGLE_WIDTH,
            20,
            workingEnableMobs,
            (isToggled) -> this.workingEnableMobs = isToggled
        );
        this.m_142416_(mobsToggle);
        
        // Row 2: Enable Lucky Blocks
        int luckyBlocksY = mobsY + ROW_HEIGHT + ROW_SPACING;
        this.luckyBlocksToggle = new ToggleSwitch(
            startX + LABEL_WIDTH + 20,
            luckyBlocksY,
            TOGGLE_WIDTH,
            20,
            workingEnableLuckyBlocks,
            (isToggled) -> this.workingEnableLuckyBlocks = isToggled
        );
        this.m_142416_(luckyBlocksToggle);
        
        // Bottom buttons at the very bottom
        int footerY = this.f_96544_ - UIConstants.FOOTER_HEIGHT + 4;
        
        // Reset button on the left
        this.resetButton = Button.m_253074_(
            Component.m_237113_("Reset"),
            (button) -> onResetClicked()
        ).m_252987_(UIConstants.MARGIN, footerY, UIConstants.BUTTON_WIDTH, UIConstants.BUTTON_HEIGHT).m_253136_();
        this.m_142416_(resetButton);
        
        // Save and Back in the center
        this.saveButton = Button.m_253074_(
            Component.m_237113_("Save"),
            (button) -> save()
        ).m_252987_(centerX - UIConstants.BUTTON_WIDTH - 4, footerY, UIConstants.BUTTON_WIDTH, UIConstants.BUTTON_HEIGHT).m_253136_();
        this.m_142416_(saveButton);
        
        this.cancelButton = Button.m_253074_(
            Component.m_237113_("Back"),
            (button) -> this.m_7379_()
        ).m_252987_(centerX + 4, footerY, UIConstants.BUTTON_WIDTH, UIConstants.BUTTON_HEIGHT).m_253136_();
        this.m_142416_(cancelButton);
    }
    
    /**
     * Sets the working fields and the toggles to false and true; config stays as it is until save.
     */
    private void onResetClicked() {
        // Reset to defaults
        this.workingEnableMobs = false;  // Default: false
        this.workingEnableLuckyBlocks = true;  // Default: true
        
        // Update UI
        this.mobsToggle.setEnabled(workingEnableMobs);
        this.luckyBlocksToggle.setEnabled(workingEnableLuckyBlocks);
    }
    
    /**
     * Copies both working values into the config entries, then closes through the same path as
     * Back.
     */
    private void save() {
        // Write values to config
        SuperflatConfig.ENABLE_MOBS.set(workingEnableMobs);
        SuperflatConfig.ENABLE_LUCKY_BLOCKS.set(workingEnableLuckyBlocks);
        
        // Close screen
        this.m_7379_();
    }
    
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Draw opaque background
        graphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, UIConstants.BACKGROUND_COLOR);
        // Draw header background
        graphics.m_280509_(0, 0, this.f_96543_, UIConstants.HEADER_HEIGHT, UIConstants.PANEL_COLOR);
        // Draw footer background
        graphics.m_280509_(0, this.f_96544_ - UIConstants.FOOTER_HEIGHT, this.f_96543_, this.f_96544_, UIConstants.PANEL_COLOR);
        
        // Title
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 20, UIConstants.TEXT_COLOR);
        
        // Calculate label positions
        int centerX = this.f_96543_ / 2;
        // Repeats the widget layout so each label lines up with its toggle; labels are drawn 6
        // below their row top.
        int contentWidth = LABEL_WIDTH + 20 + TOGGLE_WIDTH;
        int startX = centerX - contentWidth / 2;
        int totalContentHeight = ROW_HEIGHT * 2 + ROW_SPACING;
        int startY = (this.f_96544_ - totalContentHeight) / 2;
        
        // Row labels
        int mobsY = startY;
        graphics.m_280614_(this.f_96547_, Component.m_237113_("Enable Mobs:"), 
            startX, mobsY + 6, UIConstants.TEXT_COLOR, false);
        
        int luckyBlocksY = mobsY + ROW_HEIGHT + ROW_SPACING;
        graphics.m_280614_(this.f_96547_, Component.m_237113_("Enable Lucky Blocks:"), 
            startX, luckyBlocksY + 6, UIConstants.TEXT_COLOR, false);
        
        // Description text
        int descriptionY = startY + totalContentHeight + 20;
        graphics.m_280653_(this.f_96547_, 
            Component.m_237113_("Enable Mobs: Allows mob spawning in flat worlds"),
            centerX, descriptionY, UIConstants.TEXT_DIM_COLOR);
        graphics.m_280653_(this.f_96547_, 
            Component.m_237113_("Enable Lucky Blocks: Adds lucky block features"),
            centerX, descriptionY + 12, UIConstants.TEXT_DIM_COLOR);
        
        // Render widgets
        for (Renderable renderable : this.f_169369_) {
            renderable.m_88315_(graphics, mouseX, mouseY, partialTick);
        }
    }
    
    @Override
    public void m_7379_() {
        // Return to parent screen
        if (this.f_96541_ != null) {
            // Passes parentScreen on as given, whether or not it is null.
            this.f_96541_.m_91152_(parentScreen);
        }
    }
    
    @Override
    public boolean m_7043_() {
        // Don't pause the game
        return false;
    }
}
