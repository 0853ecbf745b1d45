package media.player.core.play;

/**
 * ZZPlayerView.setScreenOrientation maps by ordinal: 0 landscape, 1 portrait.
 */
public enum ScreenOrientation {
    /**
     * Keep this order: moving a constant changes its ordinal and therefore its mapping.
     */
    LANDSCAPE,
    PORTRAIT
}
