/*
 * PlayerImpl starts in WINDOW, and PlayerActionHandler.setDisplayMode moves the views between the
 * modes.
 */
package app.media.core.player;

/**
 * Where the player shows: in its window in the page, full screen, or floating over other apps.
 */
public enum DisplayMode {
    WINDOW,
    FULLSCREEN,
    FLOAT
}
