/*
 * The fallback feed holder that BaseCellAdapter creates when the registry has no holder for a view
 * type. It finds its title view once, when it is built, and binding only sets the text and the
 * click.
 */
package app.client.common.feed;

import android.view.ViewGroup;
import android.widget.TextView;

import com.privinia.client.bjxq.R;
import com.privinia.zzkit.holders.beans.FeedHolderBean;

import app.core.user.login.LoginHelper;
import app.holder.item.BaseViewHolder;

/**
 * Plain feed card for a cell type that no holder is registered for: shows the item's title; a tap
 * opens where its redirect_data leads.
 */
public class CellHolder extends BaseViewHolder<FeedHolderBean, String> {
    public final TextView titleView;

    public CellHolder(ViewGroup parent) {
        super(parent, R.layout.item_feed_cell);
        titleView = itemView.findViewById(R.id.cell_title);
    }

    /**
     * Item events are ignored; this card reacts only to taps through the redirect click.
     */
    @Override
    public void dispatch(app.holder.item.ItemEvent<FeedHolderBean, String> event) {
    }

    @Override
    public void onBindItem(FeedHolderBean data) {
        // A null item shows an empty title, and null redirect data is passed on for the click.
        titleView.setText(data == null ? "" : data.getArticle_title());
        LoginHelper.bindRedirectClick(itemView.getContext(), itemView, data == null ? null : data.getRedirect_data());
    }
}
