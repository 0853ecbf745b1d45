package app.home.feature;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Server API of the home channel feed. Both calls answer the JSON text
 * {"error_code", "error_msg", "data": [items]}.
 */
public interface ArticleLoadErrorAction {

    /**
     * First page of a channel: its header items, the filter tab bar and the first feed items.
     */
    @GET("v1/cms/home/index_lists")
    Observable<String> getFilterList(@Query("page_id") String pageId,
                                     @Query("article_levels") String articleLevels,
                                     @Query("category_ids") String categoryIds,
                                     @Query("brand_ids") String brandIds,
                                     @Query("tag_ids") String tagIds,
                                     @Query("data_range") String subChannelIds,
                                     @Query("order") String order,
                                     @Query("tab_id") String tabId,
                                     @Query("list_style") String listStyle);

    /**
     * A later page of a channel's feed items, for the selected tab and filters.
     */
    @GET("v1/cms/home/ajax_index_lists")
    Observable<String> getFilterPage(@Query("page_id") String pageId,
                                     @Query("tag_ids") String tagIds,
                                     @Query("data_range") String subChannelIds,
                                     @Query("order") String order,
                                     @Query("tab_id") String tabId,
                                     @Query("article_levels") String articleLevels,
                                     @Query("page") int page,
                                     @Query("category_ids") String categoryIds,
                                     @Query("brand_ids") String brandIds,
                                     @Query("list_style") String listStyle);
}
