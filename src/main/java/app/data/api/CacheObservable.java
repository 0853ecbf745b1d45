package app.data.api;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import u3464.u3794.u183d.u183d.u18bd.u3794_2.u3a58_2;
import u3464.u3794.u2d8d_2;
import u3464.u3794.ua39_2;

import app.preload.PreloadManagers;

public class CacheObservable implements u2d8d_2<JsonObject> {

    public final String cacheKey;

    public CacheObservable(CacheApiImpl.ReportPoster poster, String cacheKey) {
        this.cacheKey = cacheKey;
    }

    @Override
    public void subscribe(ua39_2<JsonObject> emitter) throws Exception {
        u3a58_2<JsonObject> impl = (u3a58_2<JsonObject>) emitter;
        // Skips the cache lookup entirely if the emitter is already disposed.
        if (!impl.㩘()) {
            String cacheData = PreloadManagers.get().find(cacheKey).content;
            JsonObject data;
            try {
                data = new Gson().fromJson(cacheData, JsonObject.class);
            } catch (Exception e) {
                data = new JsonObject();
            }
            impl.onNext(data);
            impl.onComplete();
        }
    }
}
