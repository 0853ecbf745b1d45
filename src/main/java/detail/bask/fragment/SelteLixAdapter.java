/*
 * Adapts the bottom bar's SelteLixActions callbacks to BaskDetailFragment, forwarding each event
 * to a page method. The thumb-up and favorite toggles pass Chinese labels for the new state.
 */
package detail.bask.fragment;

import com.privinia.core.utilebar.widget.SelteLixItemView;

import app.ui.base.seltelix.SelteLixActions;

public class SelteLixAdapter implements SelteLixActions {

    public final BaskDetailFragment page;

    public SelteLixAdapter(BaskDetailFragment page) {
        this.page = page;
    }

    @Override
    public void onCommentButtonClick() {
        page.onBottomBarShow();
    }

    @Override
    public void onShareClick(SelteLixItemView view) {
        page.refreshLayout();
    }

    @Override
    public void onCommentClick(SelteLixItemView view) {
        page.onRefreshDone();
    }

    @Override
    public void onThumbUpChanged(boolean thumb_up) {
        page.onArticleIdChanged(thumb_up ? "赞" : "取消赞");
    }

    @Override
    public void onFavoriteChanged(boolean favorite) {
        // Filled with the share view's on-screen x and y; only x is passed on, with the view's
        // width.
        int[] location = new int[2];
        page.shareView.getLocationOnScreen(location);
        page.favorite = favorite ? 1 : 0;
        // The favorite flag, 1 or 0, is pushed through updateFavorite only while muted is set.
        // muted is then cleared, so a second toggle never calls updateFavorite.
        if (page.muted) {
            page.updateFavorite(page.favorite);
        }
        page.muted = false;
        page.onItemClick(favorite ? "收藏" : "取消收藏", page.shareView, location[0], page.shareView.getWidth());
    }
}
