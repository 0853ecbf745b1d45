/*
 * Fetches feed pages from the API as raw JSON text and turns each reply into a ResponseBean of
 * ViewHolderBeans. Both loaders map the text through parse and subscribe on the io scheduler. The
 * request and the parsing therefore run off the main thread, and subscribers must switch threads
 * themselves before touching views.
 */
package app.home.feature;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.privinia.core.lego.base.ResponseBean;
import com.privinia.zzkit.holders.ViewHolderBean;
import com.privinia.zzkit.holders.beans.ComponentTypeAdapter;

import org.json.JSONObject;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the channel feed and parses each item into the bean class of its zz_type.
 */
public class FilterRepository {
    public final ArticleLoadErrorAction api;
    /**
     * Registering ComponentTypeAdapter for ViewHolderBean sends every element of the data array
     * through that adapter.
     */
    public final Gson gson = new GsonBuilder().registerTypeAdapter(ViewHolderBean.class, new ComponentTypeAdapter()).create();

    public FilterRepository(ArticleLoadErrorAction api) {
        this.api = api;
    }

    /**
     * The first page of the channel with the given filters.
     */
    public Observable<ResponseBean<List<ViewHolderBean>>> loadFilterList(String channelId, String articleLevels, String categoryIds,
                                                                        String brandIds, String tagIds, String subChannelIds,
                                                                        String order, String tabId, String listStyle) {
        return api.getFilterList(channelId, articleLevels, categoryIds, brandIds, tagIds, subChannelIds, order, tabId, listStyle)
                .map(this::parse)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Page number page of the channel's feed items with the given filters.
     */
    public Observable<ResponseBean<List<ViewHolderBean>>> loadFilterList(String channelId, String tagIds, String subChannelIds,
                                                                        String order, String tabId, String articleLevels, int page,
                                                                        String categoryIds, String brandIds, String listStyle) {
        // Argument order matches getFilterPage, not the first overload, so callers must follow
        // this signature.
        return api.getFilterPage(channelId, tagIds, subChannelIds, order, tabId, articleLevels, page, categoryIds, brandIds, listStyle)
                .map(this::parse)
                .subscribeOn(Schedulers.io());
    }

    /**
     * The reply's error_code and error_msg; on success its data array as beans.
     */
    public final ResponseBean<List<ViewHolderBean>> parse(String body) throws Exception {
        JSONObject json = new JSONObject(body);
        ResponseBean<List<ViewHolderBean>> response = new ResponseBean<>();
        // optString gives "" for a missing key and converts numbers, so an error_code of 0 sent as
        // a number or as a string both read as "0".
        response.error_code = json.optString("error_code");
        response.error_msg = json.optString("error_msg");
        // On any other code, payload is left unset. When the code is "0", a missing or non-array
        // data field throws, and subscribers receive the exception as onError.
        if ("0".equals(response.error_code)) {
            response.payload = gson.fromJson(json.getJSONArray("data").toString(), new ViewHolderBeanListToken(this).getType());
        }
        return response;
    }
}
