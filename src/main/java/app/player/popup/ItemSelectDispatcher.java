/*
 * Offers static hooks for passing a bitrate or speed choice on to a selection listener; both
 * method bodies are empty, so calls return without effect.
 */
package app.player.popup;

import app.media.player.ui.core.model.BitrateItem;
import app.media.player.ui.core.model.PlaybackSpeed;

/**
 * 选项选中回调的默认空实现
 */
public final class ItemSelectDispatcher {
    public ItemSelectDispatcher() {
    }

    public static void dispatchBitrateSelect(BitratePopupWindow.OnBitrateSelectListener listener, BitrateItem item, int position) {
    }

    public static void dispatchSpeedSelect(BitratePopupWindow.OnBitrateSelectListener listener, PlaybackSpeed item, int position) {
    }
}
