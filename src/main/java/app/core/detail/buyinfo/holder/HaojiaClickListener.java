/*
 * Built for each coupon with its holder and PopBean; on a click it routes through RedirectRouter
 * using the pop's redirect data.
 */
package app.core.detail.buyinfo.holder;

import android.view.View;

import com.privinia.core.product_detail.bean.ProRealPriceBean;
import com.privinia.zzkit.bean.RouterParams;

import app.data.api.RedirectRouter;
import app.ui.GsonUtils;

/**
 * A tap on a row's coupon: opens the coupon's link.
 */
public class HaojiaClickListener implements View.OnClickListener {
    public final RealPriceViewHolder holder;
    public final ProRealPriceBean.PopBean pop;

    public HaojiaClickListener(RealPriceViewHolder holder, ProRealPriceBean.PopBean pop) {
        this.holder = holder;
        this.pop = pop;
    }

    @Override
    public void onClick(View v) {
        // The redirect data is serialized to JSON and parsed back, which gives routeFromData a
        // JsonObject whatever type getRedirect_data returns. The tapped view supplies the context.
        RedirectRouter.withParams(new RouterParams())
                .routeFromData(GsonUtils.parseJsonObject(GsonUtils.toJson(pop.getRedirect_data())), v.getContext());
    }
}
