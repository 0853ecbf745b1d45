/*
 * Receives taps from the bottom bar's items for the product page host. Only the comment and buy
 * handlers act; the check, want and bought callbacks are empty.
 */
package app.pricealert;

import android.view.View;

import com.geetest.onelogin.app.AppUtils;
import com.privinia.core.utilebar.widget.SelteLixItemView;

import app.seltelix.ui.SelteLixCheckListener;

/**
 * The product page's part of its bottom bar; the bar's presenter keeps the want, bought and
 * favourite states itself. "去购买" opens the buy panel at the mall prices, "去分享" the share sheet,
 * "点评" the product's comments.
 */
public class SelteLixActionHandler implements SelteLixCheckListener {
    public final AbstractProductDetailFragment host;

    public SelteLixActionHandler(AbstractProductDetailFragment host) {
        this.host = host;
    }

    @Override
    public void onCheckChanged(boolean isChecked, String text) {
    }

    public void handleWant(SelteLixItemView view) {
    }

    public void handleBought(SelteLixItemView view) {
    }

    public void handleDianPing(SelteLixItemView view) {
        // Needs the host's detailData, so the product must have loaded first.
        AppUtils.openCommentPage(host.getActivity(), host.productHashId, host.detailData.getArticle_channel_id(), "");
    }

    public void handleBuy(View view) {
        // Opens the buy panel only in buy mode: from "bottom_bar", with the tab list, at page 0,
        // with the host's pendingParam as the spec ids. Otherwise it shares.
        if (host.bottomBarFragment != null && host.bottomBarFragment.buyMode) {
            ((WebModuleController) host.presenter3).openModule(host.productHashId, host.pendingParam, "bottom_bar", 1, 0, "price");
        } else {
            host.onShareClick();
        }
    }
}
