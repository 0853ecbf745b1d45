/*
 * Keys are Long ids. sizeOf is not overridden, so LruCache counts each entry as 1 toward maxSize.
 */
package common.cache;

import android.util.LruCache;

/**
 * Keeps up to maxSize view holders by id, dropping the least recently used.
 */
public class HolderCache<T> extends LruCache<Long, T> {
    public HolderCache(int maxSize) {
        super(maxSize);
    }
}
