/*
 * Gives every OkHttp call its own CommonParamsListener, built from a sequential ID starting at 1,
 * the request URL and the start time from System.nanoTime.
 */
package app.net.retrofit;

import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.HttpUrl;

/**
 * 用于生成请求ID
 */
public final class RequestIdFactory implements EventListener.Factory {

    public final AtomicLong nextId = new AtomicLong(1L);

    @Override
    public EventListener create(Call call) {
        // getAndIncrement is atomic, so calls started at the same time on different threads still
        // get distinct IDs.
        long id = nextId.getAndIncrement();
        HttpUrl url = call.request().url();
        return new CommonParamsListener(id, url, System.nanoTime());
    }
}
