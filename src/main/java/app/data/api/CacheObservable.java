/*
 * Emits the preloaded JSON stored under a key once, then completes. On subscribe it looks up the
 * entry in PreloadManagers and parses its content with Gson. Nothing is emitted if the subscriber
 * has already disposed.
 */
package app.data.api;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableEmitter;

import app.preload.PreloadManagers;

public class CacheObservable implements ObservableOnSubscribe<JsonObject> {

    public final String cacheKey;

    public CacheObservable(CacheApiImpl.ReportPoster poster, String cacheKey) {
        this.cacheKey = cacheKey;
    }

    @Override
    public void subscribe(ObservableEmitter<JsonObject> emitter) throws Exception {
        ObservableEmitter<JsonObject> impl = emitter;
        if (!impl.isDisposed()) {
            String cacheData = PreloadManagers.get().find(cacheKey).content;
            JsonObject data;
            try {
                data = new Gson().fromJson(cacheData, JsonObject.class);
            } catch (Exception e) {
                // Malformed content reaches subscribers as an empty object rather than as an
                // error.
                data = new JsonObject();
            }
            impl.onNext(data);
            impl.onComplete();
        }
    }
}
