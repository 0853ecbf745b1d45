/*
 * Implements the player core's EventBus by passing each event to the ZZPlayerView's players
 * through its static access methods. State, progress and player type go to both the window player
 * and the full-screen player, so either one can be shown without catching up. Quality lists and
 * errors go to the full-screen player only. The view also keeps the latest seek position and, once
 * playing starts, its model's title.
 */
package media.player.core.play;

import com.privinia.library.superplayer.ZZPlayerView;

import java.util.List;

import app.media.core.player.PlaybackState;
import app.media.player.ui.PlayerType;
import app.media.player.ui.core.model.BitrateItem;
import media.player.core.play.engine.EventBus;

/**
 * Hands the player core's events to the controllers of its ZZPlayerView.
 */
public class ArticleView implements EventBus {
    public final ZZPlayerView view;

    public ArticleView(ZZPlayerView view) {
        this.view = view;
    }

    @Override
    public void onPlayStateChanged(PlaybackState state) {
        ZZPlayerView.accessWindowPlayer(view).onPlayStateChanged(state);
        ZZPlayerView.accessFullScreenPlayer(view).onPlayStateChanged(state);
        // The loading indicator that play() put up goes once the video plays, pauses or ends.
        if (state != PlaybackState.LOADING) {
            ZZPlayerView.accessFullScreenPlayer(view).setNetSpeedVisible(false);
        }
        // The title is refreshed on every PLAYING state, and only when a video model is set; a
        // null model leaves the title alone.
        if (state == PlaybackState.PLAYING && ZZPlayerView.accessVideoModel(view) != null) {
            ZZPlayerView.accessUpdateTitle(view, ZZPlayerView.accessVideoModel(view).title);
        }
    }

    @Override
    public void onProgress(long position, long buffer, long duration) {
        // The seek position is stored on the view before the players update their progress bars.
        ZZPlayerView.accessSetSeekPosition(view, position);
        ZZPlayerView.accessWindowPlayer(view).updateProgress(position, buffer, duration);
        ZZPlayerView.accessFullScreenPlayer(view).updateProgress(position, buffer, duration);
    }

    @Override
    public void onPlayerTypeChanged(PlayerType type) {
        ZZPlayerView.accessWindowPlayer(view).setPlayerType(type);
        ZZPlayerView.accessFullScreenPlayer(view).setPlayerType(type);
    }

    @Override
    public void onQualityList(List<BitrateItem> qualities, BitrateItem current) {
        ZZPlayerView.accessFullScreenPlayer(view).setVideoQualityList(qualities);
        ZZPlayerView.accessFullScreenPlayer(view).selectQuality(current);
    }

    @Override
    public void onError(String message) {
        ZZPlayerView.accessFullScreenPlayer(view).showMessage(message);
    }
}
