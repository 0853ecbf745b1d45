/*
 * Builds the detail page's network requests and hands fetched detail data to the cache. Each
 * request method fills a string parameter map and returns the API client's Observable of
 * JsonObject without subscribing, so the caller owns threading and subscription. The api field is
 * cast to app.data.api.ApiClient and listener to CacheApiImpl, so both must be those types at run
 * time or the calls throw ClassCastException.
 */
package app.detail.haojia;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import app.data.api.CacheApiImpl;
import app.detail.ApiClient;
import app.detail.Contracts;
import io.reactivex.Observable;

/**
 * 文章仓库
 */
public class ArticleRepository implements PreloadHolder {
    public final ApiClient api;
    public final Contracts listener;

    public ArticleRepository(ApiClient api, Contracts listener) {
        this.api = api;
        this.listener = listener;
    }

    public Observable<JsonObject> getVipAllowance(String articleId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("article_id", articleId);
        return ((app.data.api.ApiClient) api).requestPost("/lijin/vip_allowance", params, JsonObject.class);
    }

    public Observable<JsonObject> getNewbornZone(String articleId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("article_id", articleId);
        return ((app.data.api.ApiClient) api).requestPost("/lijin/newborn_zone", params, JsonObject.class);
    }
    /**
     * pageType is sent under the imgmode key, and articleId as its decimal string, so 12345
     * becomes "12345"; hashcode and h5hash go in unchanged.
     */
    public Observable<JsonObject> getDetail(long articleId, String hashcode, String h5hash, int pageType) {
        Map<String, String> params = new HashMap<>();
        params.put("imgmode", String.valueOf(pageType));
        params.put("hashcode", hashcode);
        params.put("h5hash", h5hash);
        params.put("article_id", String.valueOf(articleId));
        return ((app.data.api.ApiClient) api).requestGet("https://union-api.deals.example/v1/cms/youhui/detail_client",
                params, JsonObject.class);
    }

    public void cacheDetail(JsonObject detailJson, int articleChannel) {
        ((CacheApiImpl.ReportPoster) ((CacheApiImpl) listener).createPoster()).postReport(detailJson, articleChannel);
    }

    public void clearPreload(String h5Hash) {
    }
}
