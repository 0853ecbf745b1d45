package app.cache;

/**
 * A named key-value store: reads as SharedPreferences, and each put is stored at once.
 */
public interface MCache extends CacheEditor {
}
