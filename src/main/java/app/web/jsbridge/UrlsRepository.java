/*
 * Loads UrlsBean data by posting a URL through UrlsApi; both the call and the mapping run on the
 * IO scheduler, so callers must switch threads before touching views.
 */
package app.web.jsbridge;

import com.google.gson.GsonBuilder;
import com.privinia.zzkit.web.UrlsBean;

import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class UrlsRepository {
    public final UrlsApi api;

    public UrlsRepository(UrlsApi apiService) {
        api = apiService;
    }

    public io.reactivex.Observable<UrlsBean> loadUrls(String url) {
        return api.fetchUrls(url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map((Response<String> raw) -> {
                    // Only an HTTP 200 body is parsed; any other status throws with the body as
                    // the message, and subscribers receive it through onError.
                    if (raw.raw().code() == 200) {
                        return (UrlsBean) new GsonBuilder().serializeNulls().create().fromJson(raw.body(), new UrlsBeanToken(this).getType());
                    } else throw new RuntimeException(raw.body());
                });
    }
}
