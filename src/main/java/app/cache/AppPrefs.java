/*
 * Exposes one shared CacheEditor, built once as MCacheImpl with a null argument.
 */
package app.cache;

import com.privinia.core.zzcache.MCacheImpl;

public class AppPrefs {
    public static final CacheEditor cache = new MCacheImpl(null);
}
