package app.seltelix.ui;

import com.privinia.core.utilebar.bean.ItemBean;

import app.trade.bottombar.BottomBarView;

/**
 * Bottom-bar view contract reused for the util bar; adds only the SelteLixInfo data type.
 */
public interface SelteLixView extends BottomBarView {
    class SelteLixInfo extends BottomBarData {
        /**
         * Passes every argument straight to BottomBarData; holds no extra state of its own.
         */
        public SelteLixInfo(ItemBean wantBean, ItemBean boughtBean, ItemBean tradeBean,
                           String favText, String commentText) {
            super(wantBean, boughtBean, tradeBean, favText, commentText);
        }
    }
}
