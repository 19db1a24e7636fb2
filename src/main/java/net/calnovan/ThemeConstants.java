/*
 * Holds the GUI theme as six-digit hex color strings, plus one float width and one particle
 * switch. RenderUtil takes packed int colors, so a caller converts these strings and supplies any
 * alpha.
 */
package net.calnovan;

public class ThemeConstants {

    // Backgrounds
    public static final String SCREEN_BACKGROUND_COLOR = "#0F0F13";
    public static final String GRID_COLOR = "#1A1A24";

    // Panels
    public static final String PANEL_BACKGROUND_COLOR = "#15151E";
    public static final String PANEL_BORDER_COLOR = "#2A2A3C";

    // Selector
    public static final String SELECTION_GLOW_COLOR = "#4A4A6A";
    public static final String SELECTION_SYMBOL_COLOR = "#8A8AA0";

    // Text
    public static final String TEXT_COLOR_LIGHT = "#E0E0E0";
    public static final String TEXT_COLOR_DARK = "#808080";
    public static final String TEXT_COLOR_ACCENT = "#A0A0FF";
    public static final String TITLE_COLOR = "#FFFFFF";

    // Buttons
    public static final String BTN_BG_NORMAL = "#1E1E28";
    public static final String BTN_BG_HOVER = "#2D2D3C";
    public static final String BTN_BORDER_NORMAL = "#3A3A50";
    public static final String BTN_BORDER_SELECTED = "#6A6A90";
    public static final float BTN_BORDER_WIDTH = 1.0f;

    // Particles
    public static final boolean GUI_PARTICLES_ENABLED = true;
    public static final String PARTICLE_COLOR = "#303040";
}
