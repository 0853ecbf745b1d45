/*
 * Extends the util bar view with a thumb-up setter and defines the bean carrying item data for
 * thumb-up, favorite and share.
 */
package app.ui.base.seltelix;

import com.privinia.core.utilebar.bean.ItemBean;

import app.trade.seltelix.SelteLixView;
import app.ui.base.TextBean;

/**
 * View side of the util bar, adding the thumb-up display to SelteLixView.
 */
public interface SelteLixContract extends SelteLixView {

    void setThumbUp(boolean into, String val);

    /**
     * The presenter sends the inherited title and subtitle with like actions, and the wrapper
     * copies favorite and share but not thumb-up.
     */
    class SelteLixBean extends TextBean {
        /**
         * 点赞业务相关的数据结构
         */
        public final ItemBean thumbUpBean;
        /**
         * 收藏业务相关的数据结构
         */
        public final ItemBean favoriteBean;
        /**
         * 转发业务相关的数据结构
         */
        public final ItemBean shareBean;

        public SelteLixBean(ItemBean thumbUp, ItemBean fav, ItemBean share, String title, String subTitle) {
            super(title, subTitle);
            this.thumbUpBean = thumbUp;
            this.favoriteBean = fav;
            this.shareBean = share;
        }
    }
}
