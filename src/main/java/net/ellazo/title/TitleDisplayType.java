package net.ellazo.title;

/**
 * ITitleSpeaker defaults to ACTION_BAR, and ChantHelper always sends it.
 */
public enum TitleDisplayType {
    TITLE,      // Big title in the center of the screen
    SUBTITLE,   // Subtitle right below the title
    ACTION_BAR  // Text above the hotbar
}
