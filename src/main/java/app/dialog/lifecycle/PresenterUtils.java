/*
 * Static shortcuts: close hands a presenter to the DialogQueueManager singleton; getTag always
 * returns null.
 */
package app.dialog.lifecycle;

public final class PresenterUtils {

    public static void close(DialogPresenter presenter) {
        DialogQueueManager.getInstance().closePresenter(presenter);
    }

    public static String getTag(DialogPresenter presenter) {
        return null;
    }

}
