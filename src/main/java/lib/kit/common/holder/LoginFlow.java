/*
 * Click listener for a shortcut row held by a RecyclerView.ViewHolder. Each tapped item's data is
 * read as a SmallBannerHolder.ContentBean and routed through RedirectRouter with the bean's id and
 * channel, starting from the holder's activity.
 */
package lib.kit.common.holder;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.privinia.core.lego.widget.ShortcutView;
import com.privinia.core.lego.widget.ShortcutViewGroup;
import com.privinia.zzkit.bean.RouterParams;
import com.privinia.zzkit.holders.SmallBannerHolder;

import app.data.api.RedirectRouter;

/**
 * A tap on a small-banner shortcut opens where its redirect_data leads.
 */
public class LoginFlow implements ShortcutViewGroup.OnItemClickListener {
    public final RecyclerView.ViewHolder holder;

    public LoginFlow(RecyclerView.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onItemClick(ShortcutView.Item item, int position) {
        // Any other data type throws ClassCastException, so items must be built with ContentBean
        // data.
        SmallBannerHolder.ContentBean bean = (SmallBannerHolder.ContentBean) item.data;
        // The item view's context must be an Activity, or this cast fails.
        RedirectRouter.withParams(new RouterParams(bean.id, bean.channel)).routeFromData(bean.redirect_data, (Activity) holder.itemView.getContext());
    }
}
