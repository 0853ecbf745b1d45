/*
 * Synchronized set of keys still loading; markCached drops one, and an absent key is a no-op.
 * Iterating the set needs a lock on the set itself.
 */
package app.kit.base.cache;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The original images being loaded, by their URL; one that reached the image cache is done.
 */
public class ImageCache {
    public static final Set<String> loadingKeys = Collections.synchronizedSet(new HashSet<>());

    public static void markCached(String key) {
        loadingKeys.remove(key);
    }
}
