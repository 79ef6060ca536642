/*
 * Top-level configuration menu whose three buttons each replace the current screen with a settings
 * screen, passing this menu as that screen's parent so their close actions come back here. Done
 * hands control to whichever screen opened the menu. The layout centres the stack of three buttons
 * vertically, and the render method paints the backgrounds and titles before drawing the widgets.
 */
package com.example.superflatplus.client;

import com.example.superflatplus.client.util.UIConstants;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Main menu screen for Superflat+ configuration.
 * Displays buttons to navigate to the General, World and Structure settings screens.
 */
public class MainMenuScreen extends Screen {
    @Nullable
    private final Screen parentScreen;
    
    // Button dimensions
    private static final int BUTTON_WIDTH = 200;
    private static final int BUTTON_HEIGHT = 30;
    /**
     * The gap sits between buttons, so the three-button stack holds two gaps.
     */
    private static final int BUTTON_SPACING = 10;
    
    public MainMenuScreen(@Nullable Screen parentScreen) {
        super(Component.m_237113_("Superflat+ Configuration"));
        this.parentScreen = parentScreen;
    }
    
    @Override
    protected void m_7856_() {
        super.m_7856_();
        
        int centerX = this.f_96543_ / 2;
        int buttonX = centerX - BUTTON_WIDTH / 2;
        
        // Calculate total height needed for buttons
        int totalButtonHeight = BUTTON_HEIGHT * 3 + BUTTON_SPACING * 2;
        
        // Center buttons vertically
        int startY = (this.f_96544_ - totalButtonHeight) / 2;
        
        // General Settings button
        Button generalSettingsButton = Button.m_253074_(
            Component.m_237113_("General Settings"),
            (button) -> openGeneralSettings()
        ).m_252987_(buttonX, startY, BUTTON_WIDTH, BUTTON_HEIGHT).m_253136_();
        this.m_142416_(generalSettingsButton);
        
        // World Settings button
        Button worldSettingsButton = Button.m_253074_(
            Component.m_237113_("World Settings"),
            (button) -> openWorldSettings()
        ).m_252987_(buttonX, startY + BUTTON_HEIGHT + BUTTON_SPACING, BUTTON_WIDTH, BUTTON_HEIGHT).m_253136_();
        this.m_142416_(worldSettingsButton);
        
        // Structure Settings button
        Button structureSettingsButton = Button.m_253074_(
            Component.m_237113_("Structure Settings"),
            (button) -> openStructureSettings()
        ).m_252987_(buttonX, startY + (BUTTON_HEIGHT + BUTTON_SPACING) * 2, BUTTON_WIDTH, BUTTON_HEIGHT).m_253136_();
        // The third button is two button-plus-gap steps down, (30 + 10) * 2 = 80 below startY.
        this.m_142416_(structureSettingsButton);
        
        // Done button at the very bottom
        int footerY = this.f_96544_ - UIConstants.FOOTER_HEIGHT + 4;
        Button doneButton = Button.m_253074_(
            Component.m_237113_("Done"),
            (button) -> this.m_7379_()
        ).m_252987_(centerX - UIConstants.BUTTON_WIDTH / 2, footerY, UIConstants.BUTTON_WIDTH, UIConstants.BUTTON_HEIGHT).m_253136_();
        this.m_142416_(doneButton);
    }
    
    private void openGeneralSettings() {
        // Each opener checks f_96541_ first; when it is null the click does nothing.
        if (this.f_96541_ != null) {
            this.f_96541_.m_91152_(new GeneralSettingsScreen(this));
        }
    }
    
    private void openWorldSettings() {
        if (this.f_96541_ != null) {
            this.f_96541_.m_91152_(new WorldSettingsScreen(this));
        }
    }
    
    private void openStructureSettings() {
        if (this.f_96541_ != null) {
            // The Structure Settings button opens UnifiedConfigScreen, not a screen named after
            // structures, with this menu as its parent.
            this.f_96541_.m_91152_(new UnifiedConfigScreen(this));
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
        
        // Title
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 20, UIConstants.TEXT_COLOR);
        
        // Subtitle
        Component subtitle = Component.m_237113_("Select a category to configure:");
        // The subtitle is drawn at y 40, under the title at y 20.
        graphics.m_280653_(this.f_96547_, subtitle, this.f_96543_ / 2, 40, UIConstants.TEXT_COLOR);
        
        // Render widgets (buttons)
        for (Renderable renderable : this.f_169369_) {
            // Widgets are drawn last so they sit over the backgrounds and text.
            renderable.m_88315_(graphics, mouseX, mouseY, partialTick);
        }
    }
    
    @Override
    public void m_7379_() {
        // Return to parent screen
        if (this.f_96541_ != null) {
            // Returns to the screen that opened the menu; from the config-screen factory that is
            // the screen passed in there.
            this.f_96541_.m_91152_(parentScreen);
        }
    }
    
    @Override
    public boolean m_7043_() {
        // Don't pause the game
        return false;
    }
}
