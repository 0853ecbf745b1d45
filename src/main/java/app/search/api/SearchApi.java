/*
 * Retrofit interface for the search endpoints, each returning an RxJava Observable. The two search
 * calls return Response<String> so callers can check the status and parse the body themselves. The
 * filter and brand calls return a Gson JsonObject directly.
 */
package app.search.api;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SearchApi {

    @GET("v1/search/search/content")
    Observable<Response<String>> searchContent(@Query("keyword") String keyword
            , @Query("limit") String limit
            , @Query("offset") String offset);


    /**
     * Retrofit leaves out a query parameter whose value is null, so unused filters can be passed
     * as null.
     */
    @GET("v1/search/search/product")
    Observable<Response<String>> searchProducts(@Query("keyword") String keyword
            , @Query("limit") String limit
            , @Query("offset") String offset
            , @Query("category_v2_ids") String category_v2_ids
            , @Query("brand_ids") String brand_ids
            , @Query("attr_unique_ids") String attr_unique_ids
            , @Query("min_price") String min_price
            , @Query("max_price") String max_price
            , @Query("order") String order);


    /**
     * The leading slash resolves against the host root, which drops any path segment in the base
     * URL.
     */
    @GET("/v1/search/search/product_filter")
    Observable<JsonObject> getProductFilter(@Query("page_id") String page_id);


    @GET("/v1/cms/baike/sort_brand")
    Observable<JsonObject> getSortBrand(@Query("page_id") String page_id);


}
