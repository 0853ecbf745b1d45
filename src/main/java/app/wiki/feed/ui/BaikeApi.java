/*
 * Retrofit endpoint declarations for the feed: the index list with page_id fixed in the path,
 * brand sort data parsed into a Gson JsonObject, and the filtered list. The two list calls return
 * the raw body as a String inside Response, leaving parsing and status checks to the caller.
 */
package app.wiki.feed.ui;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BaikeApi {

    @GET("/v1/cms/baike/index_lists?page_id=7")
    Observable<Response<String>> getBaikeList(@Query("list_style") String style);

    @GET("/v1/cms/baike/sort_brand")
    Observable<JsonObject> getSortBrand(@Query("page_id") String pageId);

    /**
     * Retrofit leaves out any query parameter whose value is null.
     */
    @GET("/v1/cms/baike/ajax_index_lists")
    Observable<Response<String>> getFilteredList(@Query("category_ids") String category_ids,
                                           @Query("brand_ids") String brand_ids,
                                           @Query("attr_ids") String attr_ids,
                                           @Query("order") String order,
                                           @Query("min_price") String min_price,
                                           @Query("max_price") String max_price,
                                           @Query("offset") String offset,
                                           @Query("list_style") String style);
}
