/*
 * Declares the drawing callbacks SelteLixPresenter calls after loading, with toasts inherited
 * through MessageView, plus the data object it loads from.
 */
package app.trade.seltelix;

import com.privinia.core.utilebar.bean.ItemBean;
import com.privinia.core.utilebar.items.WorthItem;

import app.ui.base.MessageView;
import app.ui.base.TextBean;

public interface SelteLixView extends MessageView {

    void setCommentText(String count);

    void setWorthState(WorthItem.WorthState worthed);

    void setFavState(boolean isChecked, String count);

    void setWorthCounts(int worthStatus, String worthCount, String unworthCount, String worthRate);

    /**
     * Holds the worth, unworth, favourite and comment beans. onLoad passes the worth beans to the
     * worth presenter and reads the text of favBean and commentBean.
     */
    class SelteLixData extends TextBean {

        public final ItemBean worthBean;
        public final ItemBean unworthBean;
        public final ItemBean favBean;
        public final ItemBean commentBean;

        public SelteLixData(ItemBean worth, ItemBean unworth, ItemBean fav, ItemBean comment,
                           String title, String id) {
            super(title, id);
            this.worthBean = worth;
            this.unworthBean = unworth;
            this.favBean = fav;
            this.commentBean = comment;
        }
    }
}
