package app.cache;

import com.privinia.core.zzcache.MCacheImpl;

public class AppPrefs {
    /**
     * A single shared instance, created when AppPrefs is first loaded.
     */
    public static final CacheEditor cache = new MCacheImpl(null);

    /**
     * The same store, under the name the editor and filter screens use.
     */
    public static final CacheEditor prefs = cache;
}
