/*
 * Wraps the SearchApi search calls with a fixed page size of 20 and runs both the request and the
 * parsing on the io scheduler. Each call checks the HTTP status and parses the body into
 * SearchResultBean through GsonUtils. A failed status or an empty result becomes a
 * RuntimeException, so subscribers see it in onError. Results also arrive on an io thread, so UI
 * code must switch threads itself.
 */
package app.search.api;

import com.google.gson.GsonBuilder;
import com.privinia.client.bjxq.search.bean.SearchResultBean;

import app.ui.GsonUtils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class SearchRepository {

    public final SearchApi api;

    public SearchRepository(SearchApi api) {
        this.api = api;
    }

    public Observable<SearchResultBean> searchContent(String key, String offset) {
        // The page size is fixed at "20", and callers page only through offset.
        return api.searchContent(key, "20", offset)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map((Response<String> data) -> {
                    // Checks the raw OkHttp status, so any code other than 200, even another 2xx
                    // such as 204, becomes an error whose message is the body.
                    if (data.raw().code() != 200) {
                        throw new RuntimeException(data.body());
                    }
                    String json = data.body();
                    new GsonBuilder().serializeNulls().create();
                    SearchResultBean model = GsonUtils.fromJson(json, SearchResultBean.class);
                    // A body that parses to null, or has no data, is rejected with the message
                    // "null". Subscribers therefore never receive a bean with null data.
                    if (model == null || model.getData() == null) {
                        throw new RuntimeException("null");
                    }

                    return model;
                });



    }

    public Observable<SearchResultBean> searchProducts(String key, String offset, String category_v2_ids, String brand_ids, String attr_unique_ids, String min_price, String max_price, String order) {
        // Same pipeline as searchContent. The filter and order arguments are forwarded unchanged
        // to the query.
        return api.searchProducts(key, "20", offset, category_v2_ids, brand_ids, attr_unique_ids, min_price, max_price, order)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map((Response<String> data) -> {

                    if (data.raw().code() != 200) {
                        throw new RuntimeException(data.body());
                    }
                    String json = data.body();
                    new GsonBuilder().serializeNulls().create();
                    SearchResultBean model = GsonUtils.fromJson(json, SearchResultBean.class);
                    if (model == null || model.getData() == null) {
                        throw new RuntimeException("null");
                    }

                    return model;
                });

    }

}
