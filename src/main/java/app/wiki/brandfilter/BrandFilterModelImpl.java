/*
 * Model for the brand category filter: its lifecycle hooks are empty, and it fetches one level of
 * categories with a GET request through the shared ApiClient.
 */
package app.wiki.brandfilter;

import com.privinia.core.module_wiki.filter.FilterResponse;

import java.util.Map;

import app.data.api.ApiClient;
import io.reactivex.Observable;

public class BrandFilterModelImpl implements BrandFilterModel {
    @Override
    public void initialize() {

    }

    @Override
    public void destroy() {

    }

    /**
     * The presenter supplies brand_id, level and cate_id in params, and the result is parsed as
     * FilterResponse.
     */
    public Observable<FilterResponse> loadCategories(Map<String, String> params) {
        return ApiClient.getInstance().requestGet("https://union-api.example/v1/cms/brand/category_relat", params, FilterResponse.class);
    }
}
