/*
 * OrientationDetector calls this only when the orientation value actually changes.
 */
package media.player.core.view;

/**
 * Told when the device turns to landscape or back to portrait.
 */
public interface OrientationListener {
    void onOrientationChanged(boolean isLandscape);
}
