/*
 * Feeds touch gestures on the small-window player into its gesture detector and playback controls
 * through WindowPlayer's static accessors. A down event records the view size and the current
 * progress. Scrolls go to the detector only while both the detector and the volume/brightness view
 * exist. The tap flag gates double and single taps, and the gesture flag gates scrolls.
 */
package app.player.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.privinia.library.superplayer.ui.player.WindowPlayer;

/**
 * 小屏播放器手势监听
 */
public class WindowGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final WindowPlayer player;

    public WindowGestureListener(WindowPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Gives the detector the view size and the starting seek bar progress as the baseline for
        // later scrolls.
        if (WindowPlayer.getGestureDetector(player) != null) {
            WindowPlayer.getGestureDetector(player).onTouchDown(player.getWidth(),
                    player.getHeight(),
                    WindowPlayer.getSeekBar(player).getProgress());
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // A disabled tap still returns true, so the event is consumed without any action.
        if (!WindowPlayer.isTapEnabled(player)) return true;
        WindowPlayer.togglePlayState(player);
        player.showControls();
        // Restarts the five-second updateRunnable from this tap.
        if (player.updateRunnable != null) {
            player.removeCallbacks(player.updateRunnable);
            player.postDelayed(player.updateRunnable, 5000L);
        }
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (!WindowPlayer.isTapEnabled(player)) return true;
        WindowPlayer.toggleControls(player);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Unlike the full-screen listener, a disabled gesture returns true, so the scroll counts
        // as consumed.
        if (!WindowPlayer.isGestureEnabled(player)) return true;
        if (e1 == null || e2 == null) return false;
        if (WindowPlayer.getGestureDetector(player) != null) {
            if (WindowPlayer.getVolumeBrightnessView(player) != null) {
                // Passes half the measured height with both events and distances.
                WindowPlayer.getGestureDetector(player).onScroll(player.getMeasuredHeight() / 2, e1, e2, distanceX, distanceY);
            }
        }
        return true;
    }
}
