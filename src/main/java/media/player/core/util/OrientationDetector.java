/*
 * Turns raw rotation readings into landscape or portrait changes, using an
 * OrientationEventListener that is enabled in the constructor. Readings are dropped while the
 * PlayerImpl is locked. A change is reported only when it differs from the stored landscape flag,
 * first to orientationCallback and then to listener.
 */
package media.player.core.util;

import android.app.Activity;
import android.view.OrientationEventListener;

import app.media.core.player.impl.PlayerImpl;
import media.player.core.play.engine.BasePlayer;
import media.player.core.view.OrientationListener;

/**
 * Follows the device's rotation and reports each turn to landscape or back to portrait, unless
 * the player is locked.
 */
public class OrientationDetector {
    public OrientationListener orientationCallback;
    public OrientationListener listener;
    public final OrientationEventListener orientationEventListener;
    /**
     * Starts false, so readings in the portrait ranges are ignored until a landscape reading
     * arrives.
     */
    public boolean landscape;

    public OrientationDetector(Activity activity, BasePlayer player) {
        orientationEventListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int degrees) {
                // The player must be a PlayerImpl; this cast fails for any other kind of
                // BasePlayer.
                if (degrees == ORIENTATION_UNKNOWN || ((PlayerImpl) player).locked) {
                    return;
                }
                // Readings in the dead zones between ranges, such as 45 or 135 degrees, count as
                // neither and change nothing. The bounds are exclusive, so exactly 60 is also
                // ignored.
                boolean turnedLandscape = (degrees > 60 && degrees < 120) || (degrees > 240 && degrees < 300);
                // Upside down, from 150 to 210 degrees, also counts as portrait.
                boolean turnedPortrait = degrees < 30 || degrees > 330 || (degrees > 150 && degrees < 210);
                // For example, a reading of 90 while already landscape returns here, while 90 in
                // portrait flips the flag and notifies both listeners.
                if ((!turnedLandscape && !turnedPortrait) || turnedLandscape == landscape) {
                    return;
                }
                landscape = turnedLandscape;
                if (orientationCallback != null) {
                    orientationCallback.onOrientationChanged(landscape);
                }
                if (listener != null) {
                    listener.onOrientationChanged(landscape);
                }
            }
        };
        orientationEventListener.enable();
    }

    public void setOrientationListener(OrientationListener listener) {
        this.listener = listener;
    }
}
