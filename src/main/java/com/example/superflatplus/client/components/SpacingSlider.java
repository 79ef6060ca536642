package com.example.superflatplus.client.components;

import com.example.superflatplus.client.util.UIConstants;

import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

/**
 * A custom slider widget for configuring structure spacing and separation values.
 * Values are whole chunks within a configurable range.
 */
public class SpacingSlider extends AbstractSliderButton {
    
    private final int minValue;
    private final int maxValue;
    private final Consumer<Integer> onChange;
    private final String label;
    private int currentValue;
    /**
     * Guards against re-entry: while onChange is running, or while setValueSilent is active,
     * m_5697_ still updates currentValue but does not call onChange again.
     */
    private boolean isUpdating = false;
    
    /**
     * Constructor for SpacingSlider.
     * 
     * @param x The x position of the slider
     * @param y The y position of the slider
     * @param width The width of the slider
     * @param height The height of the slider
     * @param label The label to display (e.g., "Spacing" or "Separation")
     * @param minValue The minimum value
     * @param maxValue The maximum value
     * @param currentValue The current value
     * @param onChange Callback to invoke when value changes
     */
    public SpacingSlider(int x, int y, int width, int height, String label, 
                        int minValue, int maxValue, int currentValue, 
                        Consumer<Integer> onChange) {
        // Fields are not assigned yet during the super call, so the start position comes from the
        // static helper. That helper clamps first, so an out-of-range value still maps into 0..1.
        // Example: min 2, max 10, value 6 gives 0.5.
        super(x, y, width, height, Component.m_237113_(""), 
              normalizeValue(currentValue, minValue, maxValue));
        
        this.label = label;
        this.minValue = minValue;
        this.maxValue = maxValue;
        // Clamped the same way as the position passed to super, so the stored value and the knob
        // agree from the start.
        this.currentValue = clamp(currentValue, minValue, maxValue);
        this.onChange = onChange;
        
        // Set the initial message
        this.m_5695_();
    }
    
    /**
     * Simplified constructor with default height.
     */
    public SpacingSlider(int x, int y, int width, String label, int minValue, int maxValue, 
                        int currentValue, Consumer<Integer> onChange) {
        this(x, y, width, UIConstants.SLIDER_HEIGHT, label, minValue, maxValue, currentValue, onChange);
    }
    
    /**
     * Create a spacing slider with default settings.
     */
    public static SpacingSlider createSpacingSlider(int x, int y, int width, int currentValue, 
                                                   Consumer<Integer> onChange) {
        return new SpacingSlider(x, y, width, UIConstants.SLIDER_HEIGHT, "Spacing", UIConstants.MIN_SPACING, UIConstants.MAX_SPACING, currentValue, onChange);
    }
    
    /**
     * Create a separation slider with default settings.
     */
    public static SpacingSlider createSeparationSlider(int x, int y, int width, int currentValue, 
                                                      Consumer<Integer> onChange) {
        return new SpacingSlider(x, y, width, UIConstants.SLIDER_HEIGHT, "Separation", UIConstants.MIN_SEPARATION, UIConstants.MAX_SEPARATION, currentValue, onChange);
    }
    
    /**
     * Updates the displayed message based on current value.
     */
    @Override
    protected void m_5695_() {
        this.m_93666_(Component.m_237113_(label + ": " + currentValue));
    }
    
    /**
     * Called when the slider value changes.
     */
    @Override
    protected void m_5697_() {
        // Several knob positions round to the same whole number, so dragging within one step
        // leaves the value unchanged and does not fire the callback.
        int newValue = getValueFromSlider();
        if (newValue != this.currentValue) {
            this.currentValue = newValue;
            // A null onChange is allowed. The flag stops a callback that moves this slider from
            // triggering a nested call.
            if (this.onChange != null && !this.isUpdating) {
                this.isUpdating = true;
                try {
                    this.onChange.accept(this.currentValue);
                } finally {
                    // Reset in finally so a throwing callback does not leave the slider
                    // permanently silent.
                    this.isUpdating = false;
                }
            }
        }
    }
    
    @Override
    public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.m_87963_(guiGraphics, mouseX, mouseY, partialTick);
    }
    
    /**
     * Gets the actual value represented by the slider.
     */
    public int getValue() {
        return currentValue;
    }
    
    /**
     * Sets the value of the slider without triggering the onChange callback.
     */
    public void setValue(int value) {
        int clampedValue = clamp(value, minValue, maxValue);
        // No-op when the clamped value is unchanged; the message is only rebuilt when the value
        // actually changes.
        if (clampedValue != currentValue) {
            currentValue = clampedValue;
            // Update the slider's internal normalized value (value field is in parent class)
            this.f_93577_ = normalizeValue(currentValue, minValue, maxValue);
            m_5695_();
        }
    }
    
    /**
     * Sets the value without triggering the change callback.
     */
    public void setValueSilent(int value) {
        this.isUpdating = true;
        try {
            setValue(value);
        } finally {
            this.isUpdating = false;
        }
    }
    
    /**
     * Gets the minimum value.
     */
    public int getMinValue() {
        return minValue;
    }
    
    /**
     * Gets the maximum value.
     */
    public int getMaxValue() {
        return maxValue;
    }
    
    /**
     * Gets the label.
     */
    public String getLabel() {
        return label;
    }
    
    /**
     * Checks if the slider is at minimum value.
     */
    public boolean isAtMinimum() {
        return currentValue == minValue;
    }
    
    /**
     * Checks if the slider is at maximum value.
     */
    public boolean isAtMaximum() {
        return currentValue == maxValue;
    }
    
    /**
     * Converts the slider's internal value back to the actual value.
     */
    private int getValueFromSlider() {
        // The slider gives us a normalized value (0.0 to 1.0), convert to actual range
        double range = maxValue - minValue;
        // Rounds to the nearest whole chunk. Example: min 2, max 10, f_93577_ 0.55 gives 2 + 4.4 =
        // 6.4, which becomes 6.
        return (int) Math.round(minValue + (this.f_93577_ * range));
    }
    
    /**
     * Normalizes an actual value to the slider's 0.0-1.0 range.
     */
    private static double normalizeValue(int value, int min, int max) {
        // Avoids dividing by zero when the range is empty or inverted.
        if (max <= min) return 0.0;
        return (double) (clamp(value, min, max) - min) / (max - min);
    }
    
    /**
     * Clamps a value to be within the specified range.
     */
    private static int clamp(int value, int min, int max) {
        return Mth.m_14045_(value, min, max);
    }
    
    /**
     * Gets a formatted display string for the current value.
     */
    public String getFormattedValue() {
        return currentValue + " chunks";
    }
    
    /**
     * Creates a tooltip component for the slider.
     */
    public Component getTooltipComponent() {
        return Component.m_237113_(label + ": " + currentValue + "\nRange: " + minValue + " - " + maxValue + " chunks");
    }
    
    /**
     * Adjusts the value by a certain increment.
     */
    public void adjustValue(int delta) {
        // Goes through setValue, so the result is clamped and no callback fires. Example: at max
        // 10, adjustValue(3) leaves 10.
        setValue(currentValue + delta);
    }
    
    /**
     * Adjusts the value by a percentage of the range.
     */
    public void adjustValueByPercent(double percent) {
        int range = maxValue - minValue;
        // Example: range 8 and percent 0.1 give 0.8, which rounds to a delta of 1. A negative
        // percent moves the value down.
        int delta = (int) Math.round(range * percent);
        adjustValue(delta);
    }
}
