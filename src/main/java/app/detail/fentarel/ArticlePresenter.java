/*
 * Starts the article detail, new-user and VIP-allowance requests through an ArticleRepository and
 * routes each result to consumers that update the DetailView. Each request kind has its own
 * Disposable, and a new call of that kind disposes the previous one first, so only the latest
 * response reaches the view. Once data is available, handleLinkLimit and handleArticleLinks pick
 * one view action from the article JSON, and that action may start loadByHash or loadWithData. The
 * newUserPriceShown flag is set by JsActionRunnable and changes that choice.
 */
package app.detail.fentarel;

import app.detail.haojia.ArticleRepository;
import app.detail.haojia.DetailDataConsumer;
import app.detail.haojia.DetailHashCheckConsumer;
import app.detail.haojia.DetailView;
import app.detail.haojia.ErrorConsumer;
import app.detail.haojia.ErrorPageConsumer;
import app.detail.haojia.PreloadHolder;
import app.detail.haojia.VipResultConsumer;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.privinia.core.detail_fentarel.R;

import app.data.api.CacheApiImpl;
import app.data.api.CacheApiImpl.UserHomeNavigator;
import app.detail.ApiClient;
import app.detail.Contracts;
import app.core.user.login.LoginHelper;
import com.geetest.onelogin.app.AppUtils;
import io.reactivex.disposables.Disposable;

public class ArticlePresenter implements ArticleContract {
    
    public DetailView view;
    /**
     * Always an ArticleRepository, built in the constructor; the load methods rely on this when
     * they cast it back.
     */
    public PreloadHolder model;
    public Contracts dataSource;
    public Context context;
    
    public Disposable articleRequest;
    public Disposable cacheRequest;
    public Disposable dataRequest;
    public Disposable hashRequest;
    
    /**
     * Set to true by PreloadSuccessConsumer and back to false by PreloadErrorConsumer.
     */
    public boolean hasPreloaded = false;
    /**
     * Set by the show_new_user_price page action; once it is true, handleArticleLinks sends pages
     * that have no link list and no matching coupon down the new-user path.
     */
    public boolean newUserPriceShown = false;
    public long passThroughTime;
    public boolean isLijinTanchu = false;

    /**
     * Keeps how long the last detail request took.
     */
    public static void passThroughTime(ArticlePresenter presenter, long time) {
        presenter.passThroughTime = time;
    }
    
    public ArticlePresenter(DetailView view, ApiClient api, Contracts ds, Context ctx) {
        this.view = view;
        this.dataSource = ds;
        this.context = ctx;
        this.model = new ArticleRepository(api, ds);
    }
    
    public void loadArticle(long abTest, String articleId, String extra, int requestType) {
        Log.d("fentarel_detail_tag_10.0", "接口请求的hashcode = " + articleId + "，接口请求的h5Hash = " + extra);
        
        // Cancels a detail request that is still in flight, so its late result cannot overwrite
        // this one.
        disposeQuietly(articleRequest);
        
        // Taken before subscribing and passed to both consumers, so success and failure measure
        // elapsed time from the same start.
        long startTime = System.currentTimeMillis();
        
        articleRequest = ((ArticleRepository) model).getDetail(abTest, articleId, extra, requestType)
                .subscribe(new DetailHashCheckConsumer(ArticlePresenter.this, startTime, articleId, extra),
                        new ErrorPageConsumer(ArticlePresenter.this, startTime));
    }
    
    /**
     * Success goes to DetailDataConsumer together with newHash; failure goes to LoadFailConsumer.
     * handleArticleLinks calls this with an empty hash.
     */
    public void loadByHash(String articleId, String newHash) {
        view.refreshWorthState();
        disposeQuietly(hashRequest);
        hashRequest = ((ArticleRepository) model).getNewbornZone(articleId)
                .subscribe(new DetailDataConsumer(ArticlePresenter.this, newHash), new LoadFailConsumer(ArticlePresenter.this));
    }
    
    /**
     * Passes redirectData to VipResultConsumer along with the allowance result; failures go to
     * ErrorConsumer.
     */
    public void loadWithData(String articleId, JsonObject redirectData) {
        view.refreshWorthState();
        disposeQuietly(dataRequest);
        dataRequest = ((ArticleRepository) model).getVipAllowance(articleId)
                .subscribe(new VipResultConsumer(ArticlePresenter.this, redirectData), new ErrorConsumer(ArticlePresenter.this));
    }
    
    /**
     * Copies selected fields into a new object and nests the share fields under shareOnLineBean;
     * some keys are renamed, for example article_pic becomes other_pic_share. isNeedPushPop is
     * always true.
     */
    public JsonObject buildArticleJson(JsonObject data, String source) {
        JsonObject articleJson = new JsonObject();
        articleJson.addProperty("channleId", AppUtils.getString(data, "article_channel_id"));
        articleJson.addProperty("article_title", AppUtils.getString(data, "article_title"));
        articleJson.addProperty("article_url", AppUtils.getString(data, "article_url"));
        articleJson.addProperty("article_id", AppUtils.getString(data, "article_id"));
        articleJson.addProperty("isNeedPushPop", true);
        articleJson.addProperty("from", source);
        
        JsonObject shareInfo = new JsonObject();
        shareInfo.addProperty("share_pic", AppUtils.getString(data, "share_pic"));
        shareInfo.addProperty("share_title", AppUtils.getString(data, "share_title"));
        shareInfo.addProperty("article_url", AppUtils.getString(data, "article_url"));
        shareInfo.addProperty("other_pic_share", AppUtils.getString(data, "article_pic"));
        shareInfo.addProperty("share_title_other", AppUtils.getString(data, "share_title_other"));
        shareInfo.addProperty("share_title_separate", AppUtils.getString(data, "share_title_separate"));
        shareInfo.addProperty("share_sub_title", AppUtils.getString(data, "share_sub_title"));
        shareInfo.addProperty("description", AppUtils.getString(data, "description"));
        shareInfo.addProperty("share_wxapp_url", AppUtils.getString(data, "share_wxapp_url"));
        articleJson.add("shareOnLineBean", shareInfo);
        articleJson.addProperty("fentarel_content_ab_test", AppUtils.getString(data, "fentarel_content_abtest_actual"));
        
        return articleJson;
    }
    
    /**
     * Null data is ignored. A positive article_link_limit stops the link flow: a logged-in user
     * sees user_rank_low formatted with the limit and 0 (limit 3 gives 3 and 0), and a logged-out
     * user gets showWorthCount(101). A limit of 0 or less goes to handleArticleLinks.
     */
    public void handleLinkLimit(JsonObject data) {
        if (data == null) return;
        int limit = AppUtils.getInt(data, "article_link_limit");
        if (limit > 0) {
            UserHomeNavigator navigator = (UserHomeNavigator) ((CacheApiImpl) dataSource).createNavigator();
            if (LoginHelper.isLoggedIn()) {
                UserHomeNavigator nav = (UserHomeNavigator) ((CacheApiImpl) dataSource).createNavigator();
                if (limit > 0) {
                    context.getResources().getString(R.string.user_rank_low);
                    String msg = String.format(
                            context.getResources().getString(R.string.user_rank_low), limit, 0);
                    view.showErrorMessage(msg);
                    return;
                }
                handleArticleLinks(data);
            } else {
                view.showWorthCount(101);
            }
        } else {
            handleArticleLinks(data);
        }
    }
    
    /**
     * Picks one outcome in priority order: a non-empty article_link_list goes to the related list;
     * otherwise, for yh_type quan, the first coupon with target_coupon 1 and coupon_type 4 opens
     * the recommend panel; otherwise the new-user flag or redirect_data decides, and with neither
     * of them nothing is shown.
     */
    public final void handleArticleLinks(JsonObject data) {
        JsonArray links = AppUtils.getJsonArray(data, "article_link_list");
        if (links != null && links.size() != 0) {
            view.showRelatedList(links);
        } else {
            if ("quan".equals(AppUtils.getString(data, "yh_type"))) {
                JsonArray coupons = AppUtils.getJsonArray(data, "article_coupon");
                if (coupons != null && coupons.size() > 0) {
                    for (int i = 0; i < coupons.size(); i++) {
                        JsonObject c = coupons.get(i).getAsJsonObject();
                        if ("1".equals(AppUtils.getString(c, "target_coupon")) &&
                                "4".equals(AppUtils.getString(c, "coupon_type"))) {
                            view.showRecommendPanel(0, c, 0);
                            return;
                        }
                    }
                }
            }
            // The new-user request needs login; a logged-out user gets showWorthToast with an
            // empty string and showWorthCount(103).
            if (newUserPriceShown) {
                UserHomeNavigator nav = (UserHomeNavigator) ((CacheApiImpl) dataSource).createNavigator();
                if (LoginHelper.isLoggedIn()) {
                    loadByHash(AppUtils.getString(data, "article_id"), "");
                } else {
                    view.showWorthToast("");
                    view.showWorthCount(103);
                }
                return;
            }
            JsonObject redirect = AppUtils.getJsonObject(data, "redirect_data");
            if (redirect != null) {
                // A non-empty VIP price means the allowance is fetched first, which needs login
                // (otherwise showWorthCount(104)); with no price the redirect dialog opens
                // directly.
                String vipPrice = AppUtils.getString(data, "vip_allowance_price");
                if (!TextUtils.isEmpty(vipPrice)) {
                    UserHomeNavigator nav = (UserHomeNavigator) ((CacheApiImpl) dataSource).createNavigator();
                    if (!LoginHelper.isLoggedIn()) {
                        view.showWorthCount(104);
                    } else {
                        loadWithData(AppUtils.getString(data, "article_id"), redirect);
                    }
                } else {
                    view.showRedirectDialog(redirect, null, null, null);
                }
            }
        }
    }
    
    /**
     * Null-safe and skips handles that are already disposed, so it can be called on slots that
     * were never set.
     */
    public final void disposeQuietly(Disposable d) {
        if (d != null && !d.isDisposed()) {
            d.dispose();
        }
    }
}
