package app.seltelix.ui;

public final class SelteLixHelper {

    // Only resets; the listener is not notified here
    public static void dispatch(SelteLixCheckListener listener, boolean isFav, String favCountText) {
        reset();
    }

    /**
     * Has no effect.
     */
    public static void reset() {
    }

}
