/*
 * Callbacks from the player core to the view that shows it. ArticleView implements them by
 * forwarding each one to the window and full-screen players, except quality lists and errors,
 * which go to full screen only.
 */
package media.player.core.play.engine;

import java.util.List;

import app.media.core.player.PlaybackState;
import app.media.player.ui.PlayerType;
import app.media.player.ui.core.model.BitrateItem;

/**
 * What the player core tells the view that shows it.
 */
public interface EventBus {
    void onPlayStateChanged(PlaybackState state);

    /**
     * Seconds: the position, how far it is buffered, and the duration.
     */
    void onProgress(long position, long buffer, long duration);

    void onPlayerTypeChanged(PlayerType type);

    void onQualityList(List<BitrateItem> qualities, BitrateItem current);

    void onError(String message);
}
