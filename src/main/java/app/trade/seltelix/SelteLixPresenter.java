/*
 * Loads and updates the favourite, worth and comment state of the trade utility bar. The
 * constructor builds worth and favourite presenters from the model's data source and view state,
 * so the model must be non-null. onLoad binds them and pushes formatted counts to the view.
 * onWorthSelected and onFavoriteChanged react to user choices: they toast and update the view, and
 * for favourites they also call the action service and cache the choice per user.
 */
package app.trade.seltelix;

import android.text.TextUtils;

import com.privinia.core.utilebar.items.FavoriteItem;
import com.privinia.core.utilebar.items.WorthItem;
import com.privinia.zzkit.bean.BaseBean;

import app.core.user.login.LoginHelper;
import app.data.api.CacheApiImpl;
import app.data.api.UserActionApi;
import app.detail.Contracts;
import app.core.detail.widget.trade.BaseItemView;
import app.ui.base.BasePresenter;
import app.core.detail.widget.trade.ItemPresenter;
import app.core.detail.widget.trade.ItemView;
import app.ui.base.ViewContract;
import app.ui.base.ViewState;

public class SelteLixPresenter extends BasePresenter<SelteLixView, SelteLixView.SelteLixData,
        SelteLixState> {
    public final FavoriteItem.FavoritePresenter fav;
    public final WorthItem.WorthPresenter worth;

    public SelteLixPresenter(SelteLixView view, ViewContract<SelteLixView.SelteLixData, SelteLixState> model) {
        super(view, model);
        Contracts dataSource = model.getDataSource();
        ViewState vs = model.getViewState();
        this.worth = new WorthItem.WorthPresenter(dataSource, vs);
        this.fav = new FavoriteItem.FavoritePresenter(dataSource, vs);
    }

    @Override
    public void onLoad() {
        worth.bindState(model.getViewState());
        fav.bindState(model.getViewState());
        SelteLixView.SelteLixData bean = getBean();
        if (bean == null) {
            return;
        }
        try {
            int favCount = fav.getFavCount(getTitle(), bean.favBean.text);
            // A checked favBean forces the checked state; otherwise the favourite presenter
            // decides by title.
            if (bean.favBean.checked) {
                view.setFavState(true, formatCount(favCount));
            } else {
                view.setFavState(fav.isFavorited(getTitle()), formatCount(favCount));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each section has its own try, so a failing favourite or worth lookup still leaves the
        // comment count drawn.
        try {
            int worthCount = worth.getWorthCount(getTitle(),
                    getBean() != null ? getBean().worthBean : null);
            int unworthCount = worth.getUnworthCount(getTitle(),
                    getBean() != null ? getBean().unworthBean : null);
            String worthRatio = worth.formatCounts(worthCount, unworthCount);
            view.setWorthCounts(worth.getWorthStatus(getTitle()), formatCount(worthCount),
                    formatCount(unworthCount), worthRatio);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Negative counts clamp to 0, and an empty formatted result shows "0". For example,
            // "-3" becomes 0, while non-numeric text throws and the catch shows "0".
            String comment = formatCount(
                    Math.max(Integer.parseInt(getBean().commentBean.text), 0));
            view.setCommentText(TextUtils.isEmpty(comment) ? "0" : comment);
        } catch (Exception e) {
            e.printStackTrace();
            view.setCommentText("0");
        }
    }

    public final void onWorthSelected(WorthItem.WorthState state) {
        // Ordinals 0 to 3 each pick a toast, and any other ordinal shows none. Either way the
        // state is applied and onLoad reruns, so the counts reload.
        switch (state.ordinal()) {
            case 0:
                view.showToast("已点值");
                break;
            case 1:
                view.showToast("已点不值");
                break;
            case 2:
                view.showToast("已取消点值");
                break;
            case 3:
                view.showToast("已取消点不值");
                break;
        }

        try {
            view.setWorthState(state);
            onLoad();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * GestureDetector2 passes the checked flag, the current count text, and the title and subtitle
     * as id and source.
     */
    public void onFavoriteChanged(boolean isFav, String str, String id, String source) {
        ItemPresenter favPresenter = this.fav;
        if (favPresenter == null) {
            return;
        }
        ItemView itemView = favPresenter.view;
        if (itemView != null) {
            BaseItemView favView = (FavoriteItem.FavoriteView) itemView;
            ViewState viewState = favView.viewState;
            if (viewState != null) {
                // When a view state is present, the choice goes to createFavorite or
                // destroyFavorite through the scheduler transform, and results reach the API's
                // actionObserver.
                if (isFav) {
                    UserActionApi api = (UserActionApi) viewState;
                    api.service.createFavorite(id, source).compose((io.reactivex.ObservableTransformer<BaseBean, BaseBean>) UserActionApi::applySchedulers).subscribe(api.actionObserver);
                } else {
                    UserActionApi api = (UserActionApi) viewState;
                    api.service.destroyFavorite(id, source).compose((io.reactivex.ObservableTransformer<BaseBean, BaseBean>) UserActionApi::applySchedulers).subscribe(api.actionObserver);
                }
            }
            Contracts cacheApi = favView.cacheApi;
            // The cache key joins the user id and item id; for example, user 42 and item abc give
            // 42_fav_abc.
            if (cacheApi != null) {
                ((CacheApiImpl) cacheApi).createSelteLixCache();
                // Remember the favorite state per user and item.
                ((CacheApiImpl.SelteLixCache) ((CacheApiImpl) favView.cacheApi).createSelteLixCache()).cache.putBoolean(LoginHelper.getUserId() + "_fav_" + id, isFav);
            }
        }
        // Without a view, the method stops after the request and cache write; otherwise a toast
        // confirms the change.
        if (this.view == null) {
            return;
        } else if (isFav) {
            view.showToast("收藏成功");
        } else {
            view.showToast("取消收藏成功");
        }
        try {
            int parseInt = Integer.parseInt(str);
            // The shown count moves by one and clamps at 0: "5" unchecked gives 4, and "0"
            // unchecked gives 0. Non-numeric text is shown unchanged by the catch.
            this.view.setFavState(isFav, formatCount(Math.max(parseInt + (isFav ? 1 : -1), 0)));
        } catch (Exception e3) {
            e3.printStackTrace();
            this.view.setFavState(isFav, str);
        }
    }

}
