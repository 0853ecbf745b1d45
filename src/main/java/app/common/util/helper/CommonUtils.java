/*
 * Holds static helpers only.
 */
package app.common.util.helper;

import android.util.Log;

import java.util.Map;

import app.util.view.helper.DialogFactory;

/**
 * Small helpers of the detail pages: request parameter maps and debug log lines.
 */
public class CommonUtils {

    /**
     * A modifiable map of the key/value pairs, e.g. ("url", url).
     */
    @SuppressWarnings("unchecked")
    public static <V> Map<String, V> mapOf(Object... keysAndValues) {
        // Delegates to DialogFactory.mapOf; the double cast only retypes the map's values to V.
        return (Map<String, V>) (Map<String, ?>) DialogFactory.mapOf(keysAndValues);
    }

    /**
     * Logs the message followed by the subject at debug level under the tag.
     */
    public static void logMessage(String message, Object subject, String tag) {
        // The subject is added to the message's end with no separator; a null subject prints as
        // "null".
        Log.d(tag, message + subject);
    }
}
