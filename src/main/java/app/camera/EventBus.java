/*
 * Every instance writes through the one static logger. Replacing that field redirects all camera
 * logging at once. For example, tag "Camera", method "open" and message "done" reach the logger as
 * tag "Camera" and text "open done".
 */
package app.camera;

/** The camera code's logger: each message goes, under its tag, to the logger set here (Android's log). */
public class EventBus {
    public interface Logger {
        void log(int level, String tag, String message, Throwable throwable);
    }

    public static Logger logger = new AndroidLogAdapter();
    public final String tag;

    public EventBus(String tag) {
        this.tag = tag;
    }

    public void log(int level, String method, String message, Throwable throwable) {
        logger.log(level, tag, method + " " + message, throwable);
    }
}
