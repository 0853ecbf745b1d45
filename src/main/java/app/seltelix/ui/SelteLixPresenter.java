/*
 * Presenter for the utility bar that hands each action to a BottomBarPresenter, which reaches the
 * data source through a SelteLixDelegate adapter. Want and bought clicks forward to the controller
 * and then reload. Favorite changes only forward.
 */
package app.seltelix.ui;

import app.trade.bottombar.BottomBarPresenter;
import app.ui.base.BasePresenter;
import app.ui.base.ViewContract;

public class SelteLixPresenter extends BasePresenter<SelteLixView, SelteLixView.SelteLixInfo, SelteLixCheckListener> {

    public BottomBarPresenter controller;

    public SelteLixPresenter(SelteLixView view, ViewContract<SelteLixView.SelteLixInfo, SelteLixCheckListener> dataSource) {
        super(view, dataSource);
        // No controller is built when the data source is null.
        if (dataSource != null) {
            controller = new BottomBarPresenter(view, new SelteLixDelegate(this, dataSource));
        }
    }

    public void onBuyClick() {
        // Any exception from the controller is printed and swallowed, so onLoad still runs after a
        // failed click.
        try {
            controller.onBoughtClicked();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        onLoad();
    }

    public void onWantClick() {
        try {
            controller.onWantClicked();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        onLoad();
    }

    @Override
    public void onLoad() {
        try {
            controller.onLoad();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void onFavChanged(boolean isFav, String favCountText) {
        try {
            controller.updateFavorite(isFav, favCountText);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
