/*
 * Declares what a player control view offers: teardown, a background bitmap, a loading indicator,
 * quality options and a callback of the nested type.
 */
package app.player.gesture;

import android.graphics.Bitmap;

import java.util.List;

import app.media.player.ui.core.model.BitrateItem;

/**
 * ControlListener declares no methods.
 */
public interface PlayerControl {
    void release();

    void setBackground(Bitmap bitmap);

    void setCallback(ControlListener listener);

    void setShowLoading(boolean show);

    void setVideoQualityList(List<BitrateItem> list);

    interface ControlListener {
    }
}
