/*
 * Contract through which the brand loader reports failure or loaded data.
 */
package app.brand.detail;

import com.privinia.core.brand_detail.bean.BrandDetailBean;

public interface BrandLoadCallback {
    void onLoadFailed();

    void onLoadSuccess(BrandDetailBean.BrandDataBean data);
}
