/*
 * Handles picks from the bitrate popup of the full-screen player. A quality pick tells the
 * player's callback, records the index, switches the quality and closes the popup; a speed pick
 * goes to ItemSelectDispatcher along with this listener.
 */
package app.player.gesture;

import com.privinia.library.superplayer.ui.player.FullScreenPlayer;

import app.media.player.ui.PlayerActionHandler;
import app.media.player.ui.core.model.BitrateItem;
import app.media.player.ui.core.model.PlaybackSpeed;
import app.player.popup.BitratePopupWindow;
import app.player.popup.ItemSelectDispatcher;

/**
 * 全屏清晰度选择监听
 */
public class QualitySelectListener implements BitratePopupWindow.OnBitrateSelectListener {

    public final FullScreenPlayer player;

    public QualitySelectListener(FullScreenPlayer player) {
        this.player = player;
    }

    @Override
    public void onBitrateSelected(BitrateItem item, int position) {
        // The callback is optional, but when it is set it must be a PlayerActionHandler for the
        // cast to hold.
        if (player.callback != null) {
            ((PlayerActionHandler) player.callback).onQualityChange(item);
        }
        FullScreenPlayer.setQualityIndex(player, position);
        player.selectQuality(item);
        // The flag is set before dismiss() so the dismissal already runs with it on.
        FullScreenPlayer.setSuppressDismiss(player, true);
        FullScreenPlayer.getSelectPopup(player).dismiss();
    }

    @Override
    public void onSpeedSelected(PlaybackSpeed speed, int position) {
        ItemSelectDispatcher.dispatchSpeedSelect(this, speed, position);
    }
}
