/*
 * Shows a two-state switch whose label and fill color follow a boolean, with a white knob sliding
 * between the ends. A mouse click, Enter or Space flips the state and passes the new value to the
 * optional callback, while setEnabled changes it without calling back. Each frame the render step
 * moves animationProgress a fraction toward 0 or 1, and that progress alone sets the knob
 * position.
 */
package com.example.superflatplus.client.components;

import com.example.superflatplus.client.util.UIConstants;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

/**
 * Custom toggle switch widget that provides visual feedback for an enable/disable state.
 * Features a smooth toggle animation and highlight colors.
 */
public class ToggleSwitch extends AbstractWidget {
    private boolean enabled;
    private final Consumer<Boolean> onChange;
    private final Component enabledText;
    private final Component disabledText;
    /**
     * 0 puts the knob at the left end and 1 at the right; the constructor seeds it from the
     * initial state so the first frame does not slide.
     */
    private float animationProgress = 0f;
    
    public ToggleSwitch(int x, int y, int width, int height, boolean initialState, 
                       Consumer<Boolean> onChange) {
        this(x, y, width, height, initialState, onChange, 
             Component.m_237113_("ON"), Component.m_237113_("OFF"));
    }
    
    public ToggleSwitch(int x, int y, int width, int height, boolean initialState, 
                       Consumer<Boolean> onChange, Component enabledText, Component disabledText) {
        super(x, y, width, height, Component.m_237119_());
        this.enabled = initialState;
        this.onChange = onChange;
        this.enabledText = enabledText;
        this.disabledText = disabledText;
        this.animationProgress = initialState ? 1f : 0f;
        updateMessage();
    }
    
    /**
     * Simplified constructor with default width/height and text.
     */
    public ToggleSwitch(int x, int y, boolean initialState, Consumer<Boolean> onChange) {
        this(x, y, 100, 20, initialState, onChange);
    }
    
    @Override
    public void m_5716_(double mouseX, double mouseY) {
        toggle();
    }
    
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Keys are ignored and left to other widgets when either inherited flag is false; the
        // mouse path in the click override skips this check.
        if (!f_93623_ || !f_93624_) {
            return false;
        }
        
        if (keyCode == 257 || keyCode == 32) { // Enter or Space
            toggle();
            return true;
        }
        
        return false;
    }
    
    private void toggle() {
        // The message is updated before the callback runs, so a callback that reads the widget
        // sees the new label.
        enabled = !enabled;
        updateMessage();
        if (onChange != null) {
            onChange.accept(enabled);
        }
    }
    
    public void setEnabled(boolean enabled) {
        // Neither the callback nor the animation is forced here; the render step slides the knob
        // over the next frames.
        if (this.enabled != enabled) {
            this.enabled = enabled;
            updateMessage();
        }
    }
    
    public boolean isEnabled() {
        return enabled;
    }
    
    private void updateMessage() {
        m_93666_(enabled ? enabledText : disabledText);
    }
    
    @Override
    public void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Update animation progress
        float targetProgress = enabled ? 1f : 0f;
        // A factor of 0.2 per frame moves the value a fifth of the remaining gap, for example 0 to
        // 0.2, 0.36 and 0.488 toward 1, so it approaches the target without a fixed end time and
        // the speed depends on frame rate.
        animationProgress = Mth.m_14179_(0.2f, animationProgress, targetProgress);
        
        // Colors for toggle states
        int backgroundColor = enabled ? UIConstants.ACCENT_COLOR : 0xFF505050; // Blue when enabled, gray when disabled
        // The border turns white when the inherited check on the widget returns true.
        int borderColor = m_274382_() ? 0xFFFFFFFF : 0xFF808080;
        
        // Draw background
        graphics.m_280509_(m_252754_(), m_252907_(), m_252754_() + f_93618_, m_252907_() + f_93619_, 0xFF000000);
        
        // Draw inner background
        int margin = 2;
        graphics.m_280509_(m_252754_() + margin, m_252907_() + margin, 
                     m_252754_() + f_93618_ - margin, m_252907_() + f_93619_ - margin, backgroundColor);
        
        // Draw border
        drawBorder(graphics, m_252754_(), m_252907_(), f_93618_, f_93619_, borderColor);
        
        // Draw toggle indicator
        int indicatorSize = f_93619_ - 6;
        // For the default 100 by 20 switch the knob is 14 pixels and travels 100 - 14 - 4 - 2 = 80
        // pixels, from x + 3 at progress 0 to x + 83 at 1, leaving a 3-pixel gap at each end.
        int indicatorX = (int) (m_252754_() + margin + 1 + (f_93618_ - indicatorSize - margin * 2 - 2) * animationProgress);
        // Centers the knob vertically; with height 20 it sits 3 pixels down.
        int indicatorY = m_252907_() + (f_93619_ - indicatorSize) / 2;
        
        // Draw indicator background
        graphics.m_280509_(indicatorX, indicatorY, indicatorX + indicatorSize, indicatorY + indicatorSize, 0xFFFFFFFF);
        
        // Draw centered label text
        Component displayText = enabled ? enabledText : disabledText;
        int textWidth = Minecraft.m_91087_().f_91062_.m_92852_(displayText);
        int textX = m_252754_() + (f_93618_ - textWidth) / 2;
        // Treats the text as 8 pixels tall, so a 20-pixel switch draws it 6 pixels down; the label
        // is drawn after the knob and lies on top of it.
        int textY = m_252907_() + (f_93619_ - 8) / 2;
        
        graphics.m_280614_(Minecraft.m_91087_().f_91062_, displayText, textX, textY, UIConstants.TEXT_COLOR, false);
    }
    
    private void drawBorder(GuiGraphics graphics, int x, int y, int width, int height, int color) {
        // Draw top border
        graphics.m_280509_(x, y, x + width, y + 1, color);
        // Draw bottom border
        graphics.m_280509_(x, y + height - 1, x + width, y + height, color);
        // Draw left border
        graphics.m_280509_(x, y, x + 1, y + height, color);
        // Draw right border
        graphics.m_280509_(x + width - 1, y, x + width, y + height, color);
    }
    
    @Override
    protected void m_168797_(NarrationElementOutput narration) {
        // Passes narration to the inherited default method.
        this.m_168802_(narration);
    }
}
