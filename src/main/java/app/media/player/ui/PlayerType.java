/*
 * PlayerImpl.setType reports changes, and every play method of PlayerImpl sets VOD.
 */
package app.media.player.ui;

/**
 * The source a player plays: on demand, live, or live with time shift.
 */
public enum PlayerType {
    VOD,
    LIVE,
    LIVE_SHIFT
}
