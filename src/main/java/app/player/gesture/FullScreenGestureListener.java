/*
 * Feeds touch gestures on a full-screen player into its seek helper and playback toggles, acting
 * through FullScreenPlayer's static accessors. A down event records the view size and current
 * progress as a baseline. Later scrolls are handed to the seek helper, and taps toggle playback or
 * the controls. The lock flag blocks down handling, double taps and scrolls, but not single taps.
 */
package app.player.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.privinia.library.superplayer.ui.player.FullScreenPlayer;

/**
 * 全屏播放器手势监听
 */
public class FullScreenGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final FullScreenPlayer player;

    public FullScreenGestureListener(FullScreenPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returns true even while locked; onSingleTapConfirmed has no lock check, so single taps
        // still toggle the controls.
        if (FullScreenPlayer.isLocked(player)) return true;
        if (FullScreenPlayer.getSeekHelper(player) != null) {
            // The seek helper needs the view size and the starting progress before it can turn
            // scroll distances into changes.
            FullScreenPlayer.getSeekHelper(player).onTouchDown(player.getWidth(),
                    player.getHeight(),
                    FullScreenPlayer.getProgressSeekBar(player).getProgress());
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // A locked player leaves double taps unconsumed and playback unchanged.
        if (FullScreenPlayer.isLocked(player)) return false;
        FullScreenPlayer.requestTogglePlayback(player);
        player.showControls();
        // Restarts the delayed updateRunnable so it fires five seconds after the double tap.
        if (player.updateRunnable != null) {
            player.removeCallbacks(player.updateRunnable);
            player.postDelayed(player.updateRunnable, 5000L);
        }
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        FullScreenPlayer.toggleControls(player);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (FullScreenPlayer.isLocked(player)) return false;
        // Either event may be missing, and in that case the scroll is not consumed.
        if (e1 == null || e2 == null) return false;
        if (FullScreenPlayer.getSeekHelper(player) != null) {
            if (FullScreenPlayer.getGestureProgressLayout(player) != null) {
                // Runs only when both the seek helper and the overlay exist, passing half the
                // measured height with both events and distances.
                FullScreenPlayer.getSeekHelper(player).onScroll(player.getMeasuredHeight() / 2,
                        e1, e2, distanceX, distanceY);
            }
        }
        return true;
    }
}
