/*
 * Title row holder whose content comes entirely from the inflated layout; it binds no data and
 * handles no events.
 */
package brand.koubei.bask.list;

import android.view.ViewGroup;

import com.privinia.zzkit.holders.beans.FeedHolderBean;

import app.holder.item.BaseViewHolder;
import app.holder.item.ItemEvent;

public class TitleHolder extends BaseViewHolder<FeedHolderBean, String> {

    public TitleHolder(BaskListAdapter adapter, ViewGroup parent, int layout) {
        super(parent, layout);
    }

    @Override
    public void onBindItem(FeedHolderBean data) {
    }

    @Override
    public void dispatch(ItemEvent event) {
    }
}
