/*
 * Turns each row's zz_type string into its view type, e.g. "250151" gives 250151; a null or
 * non-numeric type is logged and falls back to 0.
 */
package app.wiki.feed.ui;

import com.privinia.zzkit.holders.ViewHolderBean;

import app.client.common.feed.adapter.BaseCellAdapter;

public class FeedViewTypeResolver extends BaseCellAdapter<ViewHolderBean> {
    @Override
    public int getItemViewType(int i) {
        String str = this.dataList.get(i).zz_type;
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
