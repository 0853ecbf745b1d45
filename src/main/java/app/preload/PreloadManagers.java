/*
 * Process-wide cache: preload parses a payload and puts it in a concurrent map under its id, and
 * find reads it back without ever returning null.
 */
package app.preload;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;

/**
 * Keeps detail-page payloads in memory, keyed by the payload's "id" (else "article_id"), so a
 * detail page can open from what a list already holds.
 */
public class PreloadManagers {

    public static final PreloadManagers instance = new PreloadManagers();

    /**
     * Concurrent because preload's callable runs on whatever scheduler the caller subscribes on,
     * while find may run on another thread.
     */
    public final Map<String, PreloadItem> items = new ConcurrentHashMap<>();

    public static PreloadManagers get() {
        return instance;
    }

    /**
     * Stores the payload; emits true once stored, false when it holds no id to key it by.
     */
    public Observable<Boolean> preload(String content, PreloadItem.Source source) {
        // fromCallable defers the work, so nothing is stored until the observable is subscribed. A
        // parse error or a payload that is not an object arrives as onError.
        return Observable.fromCallable(() -> {
            JsonObject json = JsonParser.parseString(content).getAsJsonObject();
            // A present "id" wins even when it is JSON null, which then gives false without trying
            // "article_id".
            JsonElement id = json.has("id") ? json.get("id") : json.get("article_id");
            if (id == null || id.isJsonNull()) {
                return false;
            }
            // A later payload with the same id replaces the earlier one.
            items.put(id.getAsString(), new PreloadItem(id.getAsString(), content, source));
            return true;
        });
    }

    /**
     * The payload stored under key, or an item with no content when there is none.
     */
    public PreloadItem find(String key) {
        PreloadItem item = items.get(key);
        return item != null ? item : new PreloadItem(key, null, null);
    }
}
