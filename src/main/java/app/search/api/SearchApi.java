package app.search.api;

import com.google.gson.JsonObject;

import reactive.stream.Call;

import network.Response;
import network.http.GET;
import network.http.Query2;

/**
 * Endpoints for search; paging and filter values are passed as strings.
 */
public interface SearchApi {

    /**
     * Relative paths resolve against the client's base URL, while the filter and brand paths start
     * with a slash and resolve from the host root.
     */
    @GET("v1/search/search/content")
    Call<Response<String>> searchContent(@Query2("keyword") String keyword
            , @Query2("limit") String limit
            , @Query2("offset") String offset);


    /**
     * Filter ids, price bounds and order are sent as they are given.
     */
    @GET("v1/search/search/product")
    Call<Response<String>> searchProducts(@Query2("keyword") String keyword
            , @Query2("limit") String limit
            , @Query2("offset") String offset
            , @Query2("category_v2_ids") String category_v2_ids
            , @Query2("brand_ids") String brand_ids
            , @Query2("attr_unique_ids") String attr_unique_ids
            , @Query2("min_price") String min_price
            , @Query2("max_price") String max_price
            , @Query2("order") String order);


    /**
     * Returns raw JSON without the Response wrapper, so no status check can be made on it.
     */
    @GET("/v1/search/search/product_filter")
    Call<JsonObject> getProductFilter(@Query2("page_id") String page_id);


    @GET("/v1/cms/baike/sort_brand")
    Call<JsonObject> getSortBrand(@Query2("page_id") String page_id);


}
