package com.example.superflatplus.client.util;

/**
 * Central constants for consistent styling across all UI screens
 */
public final class UIConstants {
    
    private UIConstants() {
        // Utility class - prevent instantiation
    }
    
    // ===== COLORS (ARGB format: 0xAARRGGBB) =====
    
    /** Background overlay color (fully opaque black) */
    public static final int BACKGROUND_COLOR = 0xFF000000;
    
    /** Panel background color (semi-transparent) */
    public static final int PANEL_COLOR = 0xF0202020;
    
    /** Alternating row color (odd rows) */
    public static final int ROW_COLOR_ODD = 0xF0303030;
    
    /** Alternating row color (even rows) */
    public static final int ROW_COLOR_EVEN = 0xF0383838;
    
    /** Row hover highlight */
    public static final int ROW_HOVER_COLOR = 0xF0505050;
    
    /** Row selected background */
    public static final int ROW_SELECTED_COLOR = 0xF0406080;
    
    /** Accent color - blue for section headers and highlights */
    public static final int ACCENT_COLOR = 0xFF4A90D9;
    
    /** Light text color */
    public static final int TEXT_COLOR = 0xFFFFFFFF;
    
    /** Dimmed text color (labels, descriptions) */
    public static final int TEXT_DIM_COLOR = 0xFFA0A0A0;
    
    /** Warning/value text color */
    public static final int TEXT_VALUE_COLOR = 0xFFFFFF88;
    
    /** Slider track background */
    public static final int SLIDER_TRACK_COLOR = 0xFF303030;
    
    /** Slider handle color */
    public static final int SLIDER_HANDLE_COLOR = 0xFFFFFFFF;
    
    // ===== DIMENSIONS =====
    
    /** Standard margin from edges */
    public static final int MARGIN = 8;
    
    /** Standard internal padding */
    public static final int PADDING = 4;
    
    /** Standard row/entry height */
    public static final int ENTRY_HEIGHT = 24;
    
    /** Expanded section item height */
    public static final int EXPANDED_HEIGHT = 80;
    
    /** Standard button width */
    public static final int BUTTON_WIDTH = 70;
    
    /** Standard button height */
    public static final int BUTTON_HEIGHT = 20;
    
    /** Standard slider height */
    public static final int SLIDER_HEIGHT = 20;
    
    /** Standard search box height */
    public static final int SEARCH_HEIGHT = 20;
    
    /** Scrollbar width */
    public static final int SCROLLBAR_WIDTH = 10;
    
    /** Header section height */
    public static final int HEADER_HEIGHT = 100;
    
    /** Footer section height */
    public static final int FOOTER_HEIGHT = 35;
    
    /** Global settings section height */
    public static final int GLOBAL_SETTINGS_HEIGHT = 60;
    
    /** Small toggle button size */
    public static final int SMALL_BUTTON_SIZE = 16;
    
    /** Expand/collapse arrow column width */
    public static final int EXPAND_ARROW_WIDTH = 20;
    
    // ===== VALUE CONSTRAINTS =====
    
    /** Minimum spacing between structures */
    public static final int MIN_SPACING = 1;
    
    /** Maximum spacing between structures */
    public static final int MAX_SPACING = 4096;
    
    /** Minimum separation between structures */
    public static final int MIN_SEPARATION = 0;
    
    /** Maximum separation between structures */
    public static final int MAX_SEPARATION = 4096;
    
    /** Minimum global multiplier */
    public static final double MIN_GLOBAL_MULTIPLIER = 0.01;
    
    /** Maximum global multiplier */
    public static final double MAX_GLOBAL_MULTIPLIER = 100.0;
    
    /** Minimum End City chance */
    public static final double MIN_END_CITY_CHANCE = 0.0;
    
    /** Maximum End City chance */
    public static final double MAX_END_CITY_CHANCE = 1.0;
    
    // ===== HELPER METHODS =====
    
    /**
     * Gets the appropriate row color based on odd/even index and hover state
     */
    public static int getRowColor(int index, boolean isHovered, boolean isSelected) {
        // Priority is selected, then hovered, then row parity. A negative index has a remainder of
        // -1, so it gets the odd-row colour.
        if (isSelected) return ROW_SELECTED_COLOR;
        if (isHovered) return ROW_HOVER_COLOR;
        return (index % 2 == 0) ? ROW_COLOR_EVEN : ROW_COLOR_ODD;
    }
    
    /**
     * Extracts alpha channel from ARGB color
     */
    public static int getAlpha(int color) {
        // The shift is signed, so the mask is required: for 0xFF000000 the shift alone gives -1,
        // and the mask brings it back to 255.
        return (color >> 24) & 0xFF;
    }
    
    /**
     * Extracts red channel from ARGB color
     */
    public static int getRed(int color) {
        return (color >> 16) & 0xFF;
    }
    
    /**
     * Extracts green channel from ARGB color
     */
    public static int getGreen(int color) {
        return (color >> 8) & 0xFF;
    }
    
    /**
     * Extracts blue channel from ARGB color
     */
    public static int getBlue(int color) {
        return color & 0xFF;
    }
    
    /**
     * Creates an ARGB color from components
     */
    public static int argb(int alpha, int red, int green, int blue) {
        // Each component must be 0 to 255; larger values spill into the neighbouring channel, and
        // a negative component sets every higher bit. An alpha of 128 or more makes the result
        // negative, which is still a valid ARGB int. Example: argb(0xF0, 0x20, 0x20, 0x20) equals
        // PANEL_COLOR.
        return (alpha << 24) | (red << 16) | (green << 8) | blue;
    }
}
