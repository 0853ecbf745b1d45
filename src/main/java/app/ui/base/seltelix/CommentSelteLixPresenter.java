/*
 * Coordinates the comment util bar. Favorite and share logic goes to SelteLixPresenter through a
 * wrapper that hides thumb-up data. Thumb-up state is held in a ThumbUpHolder built from the
 * host's view state and data source. onLoad refreshes both and then shows the bean's like count.
 * onThumbUpResult reports a like change, caches it per user and title, shows a toast and redraws
 * the count.
 */
package app.ui.base.seltelix;

import com.privinia.core.utilebar.items.ThumbUpItem;
import com.privinia.zzkit.bean.BaseBean;

import app.data.api.CacheApiImpl;
import app.data.api.UserActionApi;
import io.reactivex.ObservableTransformer;
import app.detail.Contracts;
import app.trade.seltelix.SelteLixPresenter;
import app.ui.base.BaseModelHolder;
import app.ui.base.BasePresenter;
import app.ui.base.RepoHolder;
import app.ui.base.Repository;
import app.ui.base.ViewContract;
import app.ui.base.ViewState;
import app.core.user.login.LoginHelper;

/**
 * 此P层负责帮助M层和V层传递数据
 */
public class CommentSelteLixPresenter extends BasePresenter<SelteLixContract, SelteLixContract.SelteLixBean, SelteLixActions> {
    /**
     * Holds thumb-up state; onThumbUpResult casts its repo, state and data source to concrete
     * types.
     */
    public final ThumbUpItem.ThumbUpHolder thumbUpHelper;
    /**
     * Handles favorite and share through the wrapper, which keeps the thumb-up bean from it.
     */
    public final SelteLixPresenter favoriteHelper;

    public CommentSelteLixPresenter(SelteLixContract ui, ViewContract<SelteLixContract.SelteLixBean, SelteLixActions> holder) {
        super(ui, holder);
        Contracts dataSource = holder.getDataSource();
        ViewState state = holder.getViewState();
        thumbUpHelper = new ThumbUpItem.ThumbUpHolder(state, dataSource);
        favoriteHelper = new SelteLixPresenter(ui, new SelteLixContractWrapper(this, holder));
    }

    @Override
    public void onLoad() {
        // Each step has its own try, so a failure in favorite loading does not stop the thumb-up
        // state refresh or the count display.
        try {
            favoriteHelper.onLoad();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Replaces the holder's repo state with the model's current one on every load.
            thumbUpHelper.setState(model.getViewState());
        } catch (Exception e) {
            e.printStackTrace();
        }
        SelteLixContract.SelteLixBean bean = getBean();
        // A missing bean leaves the thumb-up display unchanged.
        if (bean == null) return;
        try {
            updateCount(bean.thumbUpBean.text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新点赞
     */
    public final void updateCount(String title) {
        // isLiked is asked with the bean title, the same value onThumbUpResult puts in the cache
        // key.
        boolean into = thumbUpHelper.isLiked(getTitle());

        try {
            // Example: text 9999 with a like becomes 10000 and shows 1.0万, and -3 clamps to 0.
            // Text that is not a number throws here and is shown unchanged.
            int count = Integer.parseInt(title);
            if (into) {
                count++;
            }
            count = Math.max(count, 0);

            title = formatCount(count);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The view is updated even when parsing failed, using the raw text.
            view.setThumbUp(into, title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A failed cast of the repo, state or data source throws out of here before the toast; the
     * fragment's caller catches it, so the host's change callback is skipped.
     */
    public void onThumbUpResult(boolean into, String title) {
        // 上报点赞状态，并把结果记到本地缓存
        BaseModelHolder<?> modelHolder = thumbUpHelper;
        if (modelHolder != null) {
            String beanTitle = getTitle();
            String beanSubtitle = getSubtitle();
            Repository repo = modelHolder.repo;
            if (repo != null) {
                RepoHolder thumbUpRepo = (ThumbUpItem.ThumbUpRepo) repo;
                ViewState state = thumbUpRepo.state;
                if (state != null) {
                    // The like action is sent with "1" when liked and "3" when cleared, run
                    // through UserActionApi's schedulers and delivered to its shared observer.
                    if (into) {
                        UserActionApi actionApi = (UserActionApi) state;
                        actionApi.service.likeAction(beanTitle, beanSubtitle, "1").compose((ObservableTransformer<BaseBean, BaseBean>) UserActionApi::applySchedulers).subscribe(actionApi.actionObserver);
                    } else {
                        UserActionApi actionApi = (UserActionApi) state;
                        actionApi.service.likeAction(beanTitle, beanSubtitle, "3").compose((ObservableTransformer<BaseBean, BaseBean>) UserActionApi::applySchedulers).subscribe(actionApi.actionObserver);
                    }
                }
                Contracts dataSource = thumbUpRepo.dataSource;
                // The cache key joins the user id, _like_ and the bean title; for example, user 42
                // and title c7 give 42_like_c7.
                if (dataSource != null) {
                    ((CacheApiImpl) dataSource).createSelteLixCache();
                    ((CacheApiImpl.SelteLixCache) ((CacheApiImpl) thumbUpRepo.dataSource).createSelteLixCache()).cache.putBoolean(LoginHelper.getUserId() + "_like_" + beanTitle, into);
                }
            }
        }
        // Without a view, nothing is toasted or redrawn, though the action and cache write above
        // have already run.
        if (view == null) return;
        if (into) {
            view.showToast("赞成功");
        } else {
            view.showToast("已取消");
        }

        try {
            updateCount(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onFavoriteResult(boolean favored, String title) {
        try {
            // Forwards the change with the bean title and subtitle; errors are logged, not thrown.
            favoriteHelper.onFavoriteChanged(favored, title, getTitle(), getSubtitle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
