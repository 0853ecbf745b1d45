/*
 * Holds one static map shared across the whole process.
 */
package app.core.kit.progress;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The progress listeners of image downloads, by URL; the image loader's client reports each
 * download's progress to the listener of its URL.
 */
public class UnbindClickListener {
    /**
     * A ConcurrentHashMap can be read and changed from several threads at once. It rejects null
     * URLs and null listeners.
     */
    public static final Map<String, ProgressListener> progressListeners = new ConcurrentHashMap<>();
}
