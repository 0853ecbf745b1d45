/*
 * WebModuleController calls these on the main thread once a request ends.
 */
package app.pricealert;

import com.privinia.core.product_detail.bean.WikiBuyInfoBea;
import com.privinia.core.product_detail.bean.WikiNounInfoBean;
import com.privinia.core.product_detail.bean.WikiProductAttrBean;
import com.privinia.core.product_detail.bean.WikiProductDetailBean;

/**
 * The product page as its controller (WebModuleController) drives it.
 */
public interface ProductDetailView {
    /**
     * loadProduct calls this and then onDataLoaded.
     */
    void bindDetailData(WikiProductDetailBean.DetailDataBean detailData);

    void onDataLoaded();

    /**
     * Used only when loadProduct fails; the other requests call showNetError.
     */
    void onNetError();

    void showNetError();

    void showAttrPanel(WikiProductAttrBean.DataBean data, int which);

    void showNounPanel(WikiNounInfoBean.DataBean data);

    /**
     * propertyValue receives the tab type the buy panel should open at.
     */
    void showBuyInfo(WikiBuyInfoBea.DataBean data, String from, String propertyValue);
}
