/*
 * PlayerImpl starts at NONE; adding or reordering constants shifts the ordinals the controllers
 * read.
 */
package app.media.core.player;

/**
 * The controllers switch on the ordinals: 1 playing, 2 paused, 3 loading, 4 ended.
 */
public enum PlaybackState {
    NONE,
    PLAYING,
    PAUSE,
    LOADING,
    END
}
