/*
 * Declares the callbacks the bottom bar presenter uses to show want and bought states and to
 * signal onTradeDone, plus the data object that holds its beans.
 */
package app.trade.bottombar;

import com.privinia.core.utilebar.bean.ItemBean;

import app.ui.base.TextBean;
import app.ui.base.seltelix.SelteLixContract;

public interface BottomBarView extends SelteLixContract {

    void onTradeDone();

    void setBoughtState(boolean isChecked, String count, boolean animate);

    void setWantState(boolean isChecked, String count, boolean animate);

    /**
     * Carries the want, bought and trade beans alongside the title and id passed to TextBean.
     */
    class BottomBarData extends TextBean {
        public final ItemBean wantBean;
        public final ItemBean boughtBean;
        public final ItemBean tradeBean;

        public BottomBarData(ItemBean want, ItemBean bought, ItemBean trade, String title,
                             String id) {
            super(title, id);
            this.wantBean = want;
            this.boughtBean = bought;
            this.tradeBean = trade;
        }
    }

}
