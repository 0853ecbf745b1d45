/*
 * Reacts to choices in a full-screen selection popup. A speed choice is forwarded to the player's
 * callback, its index is stored, the speed button is relabelled and the popup is closed. Bitrate
 * choices go to ItemSelectDispatcher, whose method body is empty.
 */
package app.player.gesture;

import android.text.TextUtils;

import com.privinia.library.superplayer.ui.player.FullScreenPlayer;

import app.media.player.ui.PlayerActionHandler;
import app.media.player.ui.core.model.BitrateItem;
import app.media.player.ui.core.model.PlaybackSpeed;
import app.player.popup.BitratePopupWindow;
import app.player.popup.ItemSelectDispatcher;

/**
 * 全屏倍速选择监听
 */
public class FullScreenSpeedSelector implements BitratePopupWindow.OnBitrateSelectListener {

    public final FullScreenPlayer player;

    public FullScreenSpeedSelector(FullScreenPlayer player) {
        this.player = player;
    }

    @Override
    public void onBitrateSelected(BitrateItem item, int position) {
        ItemSelectDispatcher.dispatchBitrateSelect(this, item, position);
    }

    @Override
    public void onSpeedSelected(PlaybackSpeed speed, int position) {
        // The callback is cast to PlayerActionHandler, so any non-null callback must implement it.
        if (player.callback != null) {
            ((PlayerActionHandler) player.callback).onSpeedChange(speed.speed);
        }
        FullScreenPlayer.setSpeedIndex(player, position);
        // The 1.0X entry shows the generic speed label instead of its own title; every other entry
        // shows its title.
        FullScreenPlayer.getSpeedChangeView(player).setText(TextUtils.equals(speed.title, "1.0X") ? "倍速" : speed.title);
        // The suppress flag is set before dismiss(), so it is already in place when the popup
        // closes.
        FullScreenPlayer.setSuppressDismiss(player, true);
        FullScreenPlayer.getSelectPopup(player).dismiss();
    }
}
