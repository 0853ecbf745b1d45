package media.player.core.play.engine;

/**
 * The player core that a ZZPlayerView drives.
 */
public abstract class BasePlayer {
}
