/*
 * onTouchDown must run at the start of each drag: it clears gestureType and records the baselines
 * that every onScroll measures against (progress, music volume, window brightness and view width).
 * Each onScroll works from the total travel since the down event rather than the last step, so
 * rounding does not build up across a drag.
 */
package app.media.player.ui.core.detector;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.WindowManager;

import app.core.user.login.LoginHelper;

/**
 * Turns a drag on the player into volume (right half, vertical), brightness (left half,
 * vertical) or a seek (horizontal), decided by the first scroll of the drag.
 */
public class GestureCallbacks {

    public interface GestureListener {
        /** The music volume in percent. */
        void onVolumeChanged(float volume);

        /** The window brightness, 0..1. */
        void onBrightnessChanged(float brightness);

        /** The seek bar's progress the drag points at. */
        void onSeekProgress(int progress);
    }

    public static final int NONE = 0;
    public static final int VOLUME = 1;
    public static final int BRIGHTNESS = 2;
    public static final int PROGRESS = 3;

    public final Context context;
    public final AudioManager audioManager;
    public GestureListener listener;
    public int gestureType = NONE;
    public int seekProgress;
    public int downProgress;
    public int downVolume;
    public float downBrightness;
    public int width;

    public GestureCallbacks(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void onTouchDown(int width, int height, int progress) {
        this.width = width;
        gestureType = NONE;
        downProgress = progress;
        seekProgress = progress;
        downVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        Activity activity = LoginHelper.findActivity(context);
        // A negative screenBrightness means the window follows the system setting; that case and a
        // missing activity both start from 0.5.
        downBrightness = activity == null ? 0.5f : activity.getWindow().getAttributes().screenBrightness;
        if (downBrightness < 0) {
            downBrightness = 0.5f;
        }
    }

    public void onScroll(int halfHeight, MotionEvent down, MotionEvent move, float distanceX, float distanceY) {
        float movedX = move.getX() - down.getX();
        // movedUp is positive when the finger moves up the screen.
        float movedUp = down.getY() - move.getY();
        if (gestureType == NONE) {
            if (Math.abs(distanceX) > Math.abs(distanceY)) {
                gestureType = PROGRESS;
            } else {
                gestureType = down.getX() < width / 2f ? BRIGHTNESS : VOLUME;
            }
        }
        if (gestureType == PROGRESS) {
            // A full width of travel moves 100 steps, so width 1000 and 250 px right adds 25. The
            // result is not clamped here, and Math.max keeps a zero width from dividing by zero.
            seekProgress = downProgress + (int) (movedX / Math.max(1, width) * 100);
            if (listener != null) {
                listener.onSeekProgress(seekProgress);
            }
        } else if (gestureType == VOLUME) {
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Half the height of travel spans the whole range, clamped to 0..max; with max 15 and
            // halfHeight 500, 250 px up adds round(7.5) = 8.
            int volume = Math.max(0, Math.min(max, downVolume + Math.round(movedUp / Math.max(1, halfHeight) * max)));
            // Flags of 0 change the volume without showing the system volume UI.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            if (listener != null) {
                // Reported as a percent: 13 of 15 gives about 86.7, and a max of 0 reports 0.
                listener.onVolumeChanged(max == 0 ? 0 : volume * 100f / max);
            }
        } else {
            // Half the height of travel spans full brightness, clamped to 0.01..1, so 0.5 plus 250
            // of 500 px up gives 1.0.
            float brightness = Math.max(0.01f, Math.min(1f, downBrightness + movedUp / Math.max(1, halfHeight)));
            Activity activity = LoginHelper.findActivity(context);
            if (activity != null) {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.screenBrightness = brightness;
                activity.getWindow().setAttributes(params);
            }
            if (listener != null) {
                listener.onBrightnessChanged(brightness);
            }
        }
    }
}
