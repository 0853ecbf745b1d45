/*
 * Runs the want and bought buttons of the trade bottom bar. The constructor builds want and bought
 * presenters from the model's data source and view state, plus a comment helper that sees the
 * model through BottomBarViewAdapter. onLoad binds both presenters and paints their states without
 * animation. A click submits the action by title and subtitle, then repaints with animation. Every
 * step logs and swallows its own exceptions.
 */
package app.trade.bottombar;

import com.privinia.core.utilebar.items.BoughtItemView;
import com.privinia.core.utilebar.items.WantItemView;

import app.core.user.login.LoginHelper;
import app.data.api.CacheApiImpl;
import app.detail.Contracts;
import app.ui.base.BasePresenter;
import app.ui.base.ViewContract;
import app.ui.base.ViewState;
import app.ui.base.seltelix.CommentSelteLixPresenter;
import app.seltelix.ui.SelteLixCheckListener;

/**
 * Drives the want and bought buttons of the trade bottom bar and hands comment and favourite
 * handling to a CommentSelteLixPresenter.
 */
public class BottomBarPresenter extends BasePresenter<BottomBarView, BottomBarView.BottomBarData, SelteLixCheckListener> {
    public BoughtItemView.BoughtPresenter boughtView;
    public WantItemView.WantPresenter wantView;
    public CommentSelteLixPresenter tradeHelper;

    public BottomBarPresenter(BottomBarView view, ViewContract<BottomBarView.BottomBarData, SelteLixCheckListener> model) {
        super(view, model);
        // With a null model all three helpers stay null, so the click handlers return at once and
        // the refresh methods skip their work.
        if (model != null) {
            ViewState viewState = model.getViewState();
            Contracts dataSource = model.getDataSource();
            wantView = new WantItemView.WantPresenter(dataSource, viewState);
            boughtView = new BoughtItemView.BoughtPresenter(dataSource, viewState);
            tradeHelper = new CommentSelteLixPresenter(view, new BottomBarViewAdapter(this, model));
        }
    }

    public void onWantClicked() {
        if (wantView == null) {
            return;
        }
        // The outer try only guards getDataSource, because the inner catch takes every exception
        // thrown after it.
        try {
            Contracts dataSource = model.getDataSource();
            try {
                ((CacheApiImpl) dataSource).createNavigator();
                // A logged-out user whose title is already wanted gets onTradeDone, and the method
                // returns before submitting or refreshing.
                if (!LoginHelper.isLoggedIn()) {
                    WantItemView.WantPresenter wantPresenter = this.wantView;
                    if (((WantItemView.WantView) wantPresenter.view).isWanted(getTitle())) {
                        view.onTradeDone();
                        return;
                    }
                }
                wantView.submitWant(getTitle(), getSubtitle());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Reached after a submit or after a caught failure, so the button is repainted from stored
        // state either way.
        refreshWant(true);
    }

    /**
     * z is forwarded unchanged as the animate argument of setWantState: clicks pass true and
     * onLoad passes false. The checked flag comes from isWanted(title) and the label from
     * getWantText with the bean's wantBean.
     */
    public final void refreshWant(boolean z) {
        try {
            if (this.wantView != null) {
                BottomBarView bottomBarView = this.view;
                WantItemView.WantPresenter wantPresenter = this.wantView;
                String title = getTitle();
                boolean isWanted = ((WantItemView.WantView) wantPresenter.view).isWanted(title);
                WantItemView.WantPresenter wantPresenter2 = this.wantView;
                String title2 = getTitle();
                bottomBarView.setWantState(isWanted, wantPresenter2.getWantText(title2, ((BottomBarView.BottomBarData) this.getBean()).wantBean), z);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isBought() {
        BoughtItemView.BoughtPresenter boughtPresenter = this.boughtView;
        String title = getTitle();
        CacheApiImpl cacheApiImpl = (CacheApiImpl) ((BoughtItemView.BoughtView) boughtPresenter.view).cacheApi;
        // Only a cached value of exactly 1 counts as bought; for example, 0 or 2 gives false. This
        // assumes boughtView is set, and both callers run it inside a try.
        return ((CacheApiImpl.SelteLixCache) cacheApiImpl.createSelteLixCache()).getWantBought(title) == 1;
    }

    public void onBoughtClicked() {
        if (boughtView == null) {
            return;
        }
        try {
            Contracts dataSource = model.getDataSource();
            try {
                ((CacheApiImpl) dataSource).createNavigator();
                // Mirrors onWantClicked: a logged-out user whose title is already bought gets
                // onTradeDone, with no submit or refresh.
                if (!LoginHelper.isLoggedIn() && isBought()) {
                    view.onTradeDone();
                    return;
                }
                boughtView.submitBought(getTitle(), getSubtitle());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        refreshBought(true);
    }

    @Override
    public void onLoad() {
        // Each block has its own try, so a failing comment helper still lets the want and bought
        // presenters bind and refresh.
        try {
            tradeHelper.onLoad();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            wantView.bindState(model.getViewState());
            boughtView.bindState(model.getViewState());
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        refreshWant(false);
        refreshBought(false);
    }

    /**
     * Passes a favourite result to the comment helper; failures, including a missing helper, are
     * logged.
     */
    public void updateFavorite(boolean isFavorite, String str) {
        try {
            this.tradeHelper.onFavoriteResult(isFavorite, str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape as refreshWant: isBought supplies the checked flag, getBoughtText with the bean's
     * boughtBean supplies the label, and z is the animate flag.
     */
    public final void refreshBought(boolean z) {
        try {
            if (this.boughtView != null) {
                BottomBarView bottomBarView = this.view;
                boolean isBought = isBought();
                BoughtItemView.BoughtPresenter boughtPresenter = this.boughtView;
                String title = getTitle();
                bottomBarView.setBoughtState(isBought, boughtPresenter.getBoughtText(title, ((BottomBarView.BottomBarData) this.getBean()).boughtBean), z);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
