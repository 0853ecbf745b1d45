/*
 * BrandModule with no-op lifecycle methods whose only work is a product-list GET request returning
 * an Observable of BaskListResponse.
 */
package brand.koubei.bask.list;

import com.privinia.client.android.community.bask.BaskListResponse;

import java.util.Map;

import app.data.api.ApiClient;

public class BrandKoubeiModel implements BrandModule {
    @Override
    public void initialize() {

    }

    @Override
    public void destroy() {

    }

    public io.reactivex.Observable<BaskListResponse> requestProducts(Map<String, String> params) {
        // Writes into the caller's map, replacing any existing limit with 10, so params must be
        // non-null and mutable.
        params.put("limit", "10");
        return ApiClient.getInstance().requestGet("https://union-api.example/v1/cms/pinpai/brand_koubei_product", params, BaskListResponse.class);
    }
}
