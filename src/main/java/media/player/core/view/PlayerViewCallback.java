package media.player.core.view;

/**
 * A host's callback from the player view.
 */
public interface PlayerViewCallback {
}
