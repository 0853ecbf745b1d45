package app.wiki.feed.ui;

import com.google.gson.JsonObject;

import u3464.u3794.u3464_2;

import u3660.u18bd.u11d4_2;
import u3660.u18bd.u3ffe;
import u3660.u1b2c;

public interface BaikeApi {

    /**
     * page_id is fixed in the path; only the list style varies.
     */
    @u11d4_2("/v1/cms/baike/index_lists?page_id=7")
    u3464_2<u1b2c<String>> getBaikeList(@u3ffe("list_style") String style);

    @u11d4_2("/v1/cms/baike/sort_brand")
    u3464_2<JsonObject> getSortBrand(@u3ffe("page_id") String pageId);

    /**
     * All filter values are sent as strings; offset sets where the next page starts.
     */
    @u11d4_2("/v1/cms/baike/ajax_index_lists")
    u3464_2<u1b2c<String>> getFilteredList(@u3ffe("category_ids") String category_ids,
                                           @u3ffe("brand_ids") String brand_ids,
                                           @u3ffe("attr_ids") String attr_ids,
                                           @u3ffe("order") String order,
                                           @u3ffe("min_price") String min_price,
                                           @u3ffe("max_price") String max_price,
                                           @u3ffe("offset") String offset,
                                           @u3ffe("list_style") String style);
}
