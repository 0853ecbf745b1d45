/*
 * Merges SharedPreferences reads and Editor writes into one interface type.
 */
package app.cache;

import android.content.SharedPreferences;

public interface CacheEditor extends SharedPreferences, SharedPreferences.Editor {
}
