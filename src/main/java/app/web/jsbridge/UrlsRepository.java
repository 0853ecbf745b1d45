package app.web.jsbridge;

import com.google.gson.GsonBuilder;
import com.privinia.zzkit.web.UrlsBean;

import u3464.u3794.u17a1.u3794_2;

import u3660.u1b2c;

public class UrlsRepository {
    public final UrlsApi api;

    public UrlsRepository(UrlsApi apiService) {
        api = apiService;
    }

    public u3464.u3794.u3464_2<UrlsBean> loadUrls(String url) {
        return api.fetchUrls(url)
                .㞔(u3794_2.㞔())
                .㩘(u3794_2.㞔())
                .ᢽ((u1b2c<String> raw) -> {
                    if (raw.㩘.ᢽ == 200) {
                        return (UrlsBean) new GsonBuilder().serializeNulls().create().fromJson(raw.㞔, new UrlsBeanToken(this).getType());
                    } else throw new RuntimeException(raw.㞔);
                });
    }
}
