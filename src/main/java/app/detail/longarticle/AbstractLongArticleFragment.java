/*
 * Loads one long-form article by id, shows its HTML in a web view beneath a banner header, and
 * keeps a local cached copy of the article JSON. onCreate reads the id and favourite state from
 * the arguments, onActivityCreated builds the cache key and calls loadArticle, and the response
 * goes to onArticleLoaded, while request errors go to loadFromCache. Both routes end in
 * bindArticleData, which fills the author row, wires the page bridge and loads the HTML, and in
 * showInteractionFragment, which attaches the bottom interaction bar. Scrolling updates
 * readPosition, and onStop writes it back into the cached JSON. Subclasses supply sharing, extra
 * HTML and favourite-change handling.
 */
package app.detail.longarticle;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.privinia.core.compat.common.cache.DetailDataSaveBean;
import com.privinia.core.detail_js.DetailWebView;
import com.privinia.core.detail_js.DetailWebViewClient;
import com.privinia.core.detail_long_article.HeaderView;
import com.privinia.core.detail_long_article.R;
import com.privinia.core.utilebar.bean.ItemBean;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.core.user.login.LoginHelper;
import app.detail.Contracts;
import app.listener.EventListener;
import app.listener.IntPairListener;
import app.detail.sheet.DetailSheetFragment;
import app.detail.sheet.IndexCallback;
import app.ui.base.seltelix.CommentSelteLixFragment;
import app.ui.base.seltelix.SelteLixActions;
import app.ui.base.seltelix.SelteLixContract;
import app.ui.ToastUtils;
import app.util.DeviceUtils;
import app.image.request.ImageRequest;
import app.widget.web.WebViewHelper;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import com.geetest.onelogin.app.AppUtils;

/**
 * Base fragment for long article detail pages: loads the article (with a local cache fallback),
 * renders it in a web view and hosts the bottom util bar.
 */
public abstract class AbstractLongArticleFragment extends BaskDetailPresenterContract
        implements View.OnClickListener, EventListener, IntPairListener, IndexCallback,
        CommentSelteLixFragment.FragmentHost, SelteLixActions {

    /**
     * Set from the "articleId" argument and used for the request parameters, the cache key and the
     * like and favourite cache lookups.
     */
    public String articleId;

    // UI
    public HeaderView headerView;
    public DetailWebView webView;
    public DetailWebViewClient webViewClient;
    public View loadingView;
    public RelativeLayout loadFailedLayout;
    public Disposable disposable;

    public TextView articleIndexView;

    public ImageView avatarView;
    public TextView nicknameView;
    public LinearLayout userLayout;
    public ImageView authIconView;
    public ImageView moreView;
    public View dnbView;
    public ImageView shareView;

    /**
     * 1 means favourited and 0 means not or unknown; it starts from the "fav" argument, falls back
     * to the local cache, and is later updated by onThumbUpChanged.
     */
    public int favState;
    /**
     * Banner height in pixels, computed as 153/360 of the screen width; onConfigurationChanged
     * compares its new value against this one.
     */
    public int bannerHeight = 0;
    /**
     * Last vertical scroll offset reported through onIntPair; onStop stores it as "readPosition"
     * in the cached article JSON.
     */
    public int readPosition;
    /**
     * Set by markPendingSync so that the next onThumbUpChanged forwards the new state to
     * onFavStateChanged; each thumb-up callback clears it.
     */
    public boolean pendingSync = false;

    public DetailSheetFragment indexDialog;

    /**
     * Cache entry for the current article, replaced whenever the article is loaded or read from
     * cache; onStop persists only while it is non-null.
     */
    public DetailDataSaveBean saveBean;
    public String cacheKey;

    /**
     * Child bar fragment held under the tag "long_detail" inside dnb_view; it stays null until
     * showInteractionFragment runs, so markPendingSync depends on that call.
     */
    public CommentSelteLixFragment longDetailFragment;

    /**
     * Called with the current article JSON when the header is tapped.
     */
    public abstract void openShareDialog(JsonObject data);
    /**
     * Returned HTML is inserted before "</body>" in freshly loaded content; an empty result leaves
     * the content unchanged.
     */
    public abstract String buildExtraHtml(JsonObject data);
    /**
     * Receives the new favState only after markPendingSync has armed pendingSync.
     */
    public abstract void onFavStateChanged(int favState);

    @Override
    public SelteLixActions getActionHandler() { return this; }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The key is built here, after onCreate has read articleId and before loadArticle needs
        // it; an id of "123" gives "article123day".
        cacheKey = "article" + articleId + "day";
        loadArticle();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Same ratio as in onViewCreated; a 1080 px wide screen gives 1080 * 153 / 360 = 459 px.
        int newBannerHeight = (int) (DeviceUtils.getScreenWidth(getActivity()) * 153f / 360);
        if (getActivity() == null || headerView == null || webView == null) {
            return;
        }
        // When the height changed, the page is told the gap between the new banner height and the
        // header's current height in dp; for example 459 px against a 400 px header sends 59 px
        // converted to dp. Otherwise a zero margin is sent.
        if (newBannerHeight != bannerHeight) {
            String js = new StringBuilder()
                    .append("javascript:window.funcForNative('adjustMarginTop' , ")
                    .append(DeviceUtils.pxToDp(getActivity(), newBannerHeight - headerView.getHeight()))
                    .append(")")
                    .toString();
            webView.evaluateJavascript(js, new RedirectCallback(this));
        } else {
            webView.evaluateJavascript("javascript:window.funcForNative('adjustMarginTop' , 0)", new StringCallback(this));
        }
        // The header is resized after the script is built, so getHeight above still reports the
        // old layout.
        headerView.setArticleLongBannerHeigh(newBannerHeight);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            articleId = getArguments().getString("articleId");
            favState = getArguments().getInt("fav");
        }
        // A zero from the arguments is treated as unknown and replaced by the local favourite
        // cache; concatenating with "" turns a null id into the text "null".
        if (favState == 0) {
            boolean isFavorited = contracts.createSelteLixCache().isFavorited(articleId + "");
            favState = isFavorited ? 1 : 0;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    /**
     * Subclasses may override this to inflate another layout.
     */
    public int getLayoutResId() {
        return com.privinia.core.detail_long_article.R.layout.fragment_detail_long;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.webView != null) {
            // The web view is torn down here and the pending load-timeout timer is cancelled
            // below, so neither outlives the fragment.
            WebViewHelper.destroy(this.webView);
        }
        if (this.disposable != null) {
            this.disposable.dispose();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.webView != null) {
            this.webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.webView != null) {
            this.webView.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Both values exist only after a successful load or cache read, so nothing is written
        // before then; the read position is added to the live articleData object itself.
        if (this.articleData != null && this.saveBean != null) {
            this.articleData.addProperty("readPosition", this.readPosition);
            this.saveBean.setDetail_json(this.articleData.toString());
            AppUtils.storeCache(contracts, this.saveBean);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.setOnTouchListener(this);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
        // The header is created in code rather than inflated, and bindArticleData later hands it
        // to webView.loadHtml.
        this.headerView = new HeaderView(getContext());
        if (getActivity() != null) {
            // The initial banner height is stored so onConfigurationChanged can detect a change on
            // rotation.
            int bannerHeight = (int) (DeviceUtils.getScreenWidth(getActivity()) * 153f / 360);
            if (headerView != null) {
                headerView.setArticleLongBannerHeigh(bannerHeight);
            }
            this.bannerHeight = bannerHeight;
        }
        this.webView = view.findViewById(R.id.webview);
        this.moreView = view.findViewById(R.id.iv_more);
        this.shareView = view.findViewById(R.id.iv_share);
        view.findViewById(com.privinia.core.detail_long_article.R.id.iv_back).setOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        this.loadingView = view.findViewById(com.privinia.core.detail_long_article.R.id.view_loading);
        this.nicknameView = view.findViewById(com.privinia.core.detail_long_article.R.id.tv_nickname_t);
        this.avatarView = view.findViewById(com.privinia.core.detail_long_article.R.id.iv_avatar_t);
        this.userLayout = view.findViewById(com.privinia.core.detail_long_article.R.id.ll_user_t);
        this.authIconView = view.findViewById(R.id.iv_auth_icon);
        this.articleIndexView = view.findViewById(R.id.tv_article_index);
        this.loadFailedLayout = view.findViewById(com.privinia.core.detail_long_article.R.id.ry_loadfailed_page);
        this.dnbView = view.findViewById(com.privinia.core.detail_long_article.R.id.dnb_view);

        // Reload runs the whole load again, which restarts the timeout and hides the failure page.
        view.findViewById(com.privinia.core.detail_long_article.R.id.btn_loadfailed_reload).setOnClickListener(v -> {
            loadArticle();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        view.findViewById(com.privinia.core.detail_long_article.R.id.toolbar_line).setVisibility(View.VISIBLE);
        if (headerView != null) {
            headerView.setOnClickListener(v -> {
                // Taps before any article data is bound are only tracked, not acted on.
                if (articleData == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                openShareDialog(articleData);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        userLayout.setOnClickListener(this);
        moreView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        articleIndexView.setOnClickListener(this);
    }

    /**
     * Called on the UI thread for a "storage" praise event from the page; it drives the bar's
     * thumb-up action when the bar exists.
     */
    public void reloadLongDetail() {
        if (longDetailFragment != null) {
            longDetailFragment.clickThumbUp();
        }
    }

    /**
     * Any timeout still running is cancelled first, so repeated reloads never leave two timers
     * that could show the failure page.
     */
    public final void loadArticle() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Show the failure page unless the page finishes loading within 8 seconds
        disposable = Observable.just(true)
                .delay(8, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    // The timer only shows the failure page and leaves the loading view alone; the
                    // "webview_load_finished" event cancels it in onEvent.
                    if (loadFailedLayout != null) {
                        loadFailedLayout.setVisibility(View.VISIBLE);
                    }
                });

        // These views are bound in onViewCreated, which the fragment lifecycle runs before
        // onActivityCreated first calls this method.
        loadingView.setVisibility(View.VISIBLE);
        loadFailedLayout.setVisibility(View.GONE);

        Map<String, String> params = buildArticleParams(articleId);
        // With no client the method stops after showing the loading view, and the failure page
        // appears once the 8-second timer fires.
        if (apiClient == null) return;
        String url = "https://union-api.example/v1/cms/shequ/article_detail";

        // The response is handled on the main thread, and any request error falls back to the
        // cached copy.
        apiClient.requestGet(url, params, JsonObject.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        json -> onArticleLoaded(json),
                        error -> loadFromCache()
                );
    }

    /**
     * Subclasses may override this to send extra query parameters; the base only sends article_id.
     */
    public Map<String, String> buildArticleParams(String articleId) {
        Map<String, String> params = new HashMap<>();
        params.put("article_id", articleId);
        return params;
    }

    /**
     * Three outcomes: a null response or detached fragment falls back to cache, error_code 0 binds
     * data, and any other code shows the server message and closes the screen. Within success, a
     * "cache" flag of 1 means the server sent only counters to merge into the stored copy.
     */
    public void onArticleLoaded(JsonObject json) {
        if (json == null || getActivity() == null) {
            loadFromCache();
        } else if (AppUtils.getInt(json, "error_code") == 0) {
            JsonObject data = json.get("data").getAsJsonObject();
            // Only non-zero counters overwrite cached ones: an article_favorite of 12 replaces the
            // stored value, while 0 keeps it. The merged copy is stored, then shown through
            // loadFromCache.
            if (data != null && AppUtils.getInt(data,"cache") == 1) {
                saveBean  = AppUtils.loadCache(contracts, cacheKey);
                if (saveBean != null) {
                    saveBean.setLast_date(AppUtils.getString(data,"article_update_time"));
                    this.articleData = JsonParser.parseString(saveBean.getDetail_json()).getAsJsonObject();
                    if (articleData != null) {
                        int fav = AppUtils.getInt(data, "article_favorite");
                        if (fav  != 0) this.articleData.addProperty("article_favorite", fav);

                        int commentCount = AppUtils.getInt(data, "article_comment");
                        if (commentCount  != 0) this.articleData.addProperty("article_comment", commentCount);

                        int collect = AppUtils.getInt(data, "article_collection");
                        if (collect  != 0) this.articleData.addProperty("article_collection", collect);
                        saveBean.setDetail_json(articleData.toString());
                        AppUtils.storeCache(contracts, saveBean);
                        loadFromCache();
                    }
                }
            } else if (data != null) {
                // Full article path: the response data becomes articleData and is customised,
                // bound and cached.
                this.articleData = data;
                // Append extra HTML via abstract method
                String extraHtml = buildExtraHtml(articleData);
                String html5 = AppUtils.getString(articleData, "html5_content");
                // String.replace inserts the extra HTML before every "</body>" occurrence, and the
                // result is written back so the cached copy includes it.
                if (!TextUtils.isEmpty(extraHtml) && html5.contains("</body>")) {
                    html5 = html5.replace("</body>",extraHtml + "</body>");
                    articleData.addProperty("html5_content", html5);
                }
                // The bar and bottom margin are set up before binding, so the web view has its
                // final size when the HTML loads.
                showInteractionFragment();
                saveBean  = AppUtils.loadCache(contracts, cacheKey);
                // The previous read position is copied from the old cache entry so a fresh
                // download keeps the reader's place.
                if (saveBean != null && articleData != null && !TextUtils.isEmpty(saveBean.getDetail_json()) ) {
                    JsonObject oldData = JsonParser.parseString(saveBean.getDetail_json()).getAsJsonObject();
                    this.articleData.addProperty("readPosition",AppUtils.getInt(oldData,"readPosition"));
                }
                bindArticleData();
                // A new cache entry replaces the old one, storing the update time, the cache key
                // and the full JSON including readPosition.
                saveBean = new DetailDataSaveBean();
                saveBean.setLast_date(AppUtils.getString(articleData,"article_update_time"));
                saveBean.setTypegoodidmode(cacheKey);
                saveBean.setDetail_json(articleData.toString());
                AppUtils.saveCache(contracts, saveBean);
            } else {
                loadFailedLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // A non-zero error_code is shown to the user as a toast with the server message, and
            // the host activity is finished.
            ToastUtils.showPlainToast(getActivity(), AppUtils.getString(json, "error_msg"));
            getActivity().finish();
        }
        // Runs after every branch, so the loading indicator is hidden whatever the outcome.
        loadingView.setVisibility(View.GONE);
    }

    public void showLoadFailed() {
        if (loadFailedLayout != null) {
            loadFailedLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The flag must be set before the click so that the resulting onThumbUpChanged forwards the
     * state; longDetailFragment must already exist.
     */
    public void markPendingSync() {
        this.pendingSync = true;
        longDetailFragment.clickThumbUp();
    }

    /**
     * Returns false when no contracts are available, otherwise the login state from LoginHelper.
     */
    public boolean isUserLoggedIn() {
        if (contracts != null) {
            contracts.createNavigator();
            contracts.createNavigator();
            return LoginHelper.isLoggedIn();
        }
        return false;
    }


    /**
     * Any exception while reading or binding the cached copy, such as unparsable JSON, ends on the
     * failure page.
     */
    public void loadFromCache() {
        try {
            saveBean  = AppUtils.loadCache(contracts, cacheKey);
            bindCachedData(saveBean);
        } catch (Exception e) {
            loadingView.setVisibility(View.GONE);
            loadFailedLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null entry or unparsable content shows the failure page; otherwise the cached article is
     * bound and the interaction bar is set up.
     */
    public final void bindCachedData(DetailDataSaveBean saveBean) {
        if (saveBean != null) {
            articleData = JsonParser.parseString(saveBean.getDetail_json()).getAsJsonObject();
            bindArticleData();
            if (articleData != null) {
                showInteractionFragment();
            }else{
                loadingView.setVisibility(View.GONE);
                loadFailedLayout.setVisibility(View.VISIBLE);
            }
        }else{
            loadingView.setVisibility(View.GONE);
            loadFailedLayout.setVisibility(View.VISIBLE);
        }
        // Repeated after both branches, so the loading indicator is hidden on every path through
        // this method.
        loadingView.setVisibility(View.GONE);
    }

    /**
     * An "is_show_interaction" value of "1" shows the more button and the bar and leaves 50 dp
     * below the web view; any other value hides them with no margin. The bar fragment is attached
     * in both cases. The web view's layout params must be RelativeLayout params for the cast to
     * work.
     */
    public void showInteractionFragment() {
        String isShowInteraction = AppUtils.getString(articleData, "is_show_interaction");
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) webView.getLayoutParams();
        if ("1".equals(isShowInteraction)) {
            moreView.setVisibility(View.VISIBLE);
            dnbView.setVisibility(View.VISIBLE);
            params.bottomMargin = DeviceUtils.dpToPx(getContext(), 50.0f);

            // The bar is looked up by tag first, so a fragment restored after recreation is reused
            // instead of being added a second time.
            longDetailFragment =  (CommentSelteLixFragment) getChildFragmentManager().findFragmentByTag("long_detail");
            if (longDetailFragment == null) longDetailFragment = new CommentSelteLixFragment();

            // Add comment/favorite bar if not already
            if (!longDetailFragment.isAdded()) {
                FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
                transaction.add(com.privinia.core.detail_long_article.R.id.dnb_view, this.longDetailFragment, "long_detail");
                transaction.commit();
            }
        } else {
            moreView.setVisibility(View.GONE);
            dnbView.setVisibility(View.GONE);
            params.bottomMargin = DeviceUtils.dpToPx(getContext(), 0.0f);
            longDetailFragment =  (CommentSelteLixFragment) getChildFragmentManager().findFragmentByTag("long_detail");
            if (longDetailFragment == null)  longDetailFragment = new CommentSelteLixFragment();
            // Add comment/favorite bar if not already
            if (!longDetailFragment.isAdded()) {
                FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
                transaction.add(com.privinia.core.detail_long_article.R.id.dnb_view, this.longDetailFragment, "long_detail");
                transaction.commit();
            }
        }
        webView.setLayoutParams(params);
    }

    /**
     * Does nothing without article data; otherwise it fills the header, index button and author
     * row, builds the bridge client and loads the HTML.
     */
    public final void bindArticleData() {
        if (articleData == null) return;
        // Header: data from article_pic
        if (headerView != null) {
            headerView.setData(AppUtils.getString(articleData, "article_pic"));
        }

        // Index visibility
        if (!AppUtils.hasValue(articleData, "navigation") && !AppUtils.hasValue(articleData, "product_data")) {
            articleIndexView.setVisibility(View.GONE);
        } else {
            articleIndexView.setVisibility(View.VISIBLE);
        }

        // Builds the data handed to the page bridge; key names such as "channleId" are sent
        // exactly as written here.
        JsonObject jsData = new JsonObject();
        jsData.addProperty("channleId",AppUtils.getString(articleData, "channel_id"));
        jsData.addProperty("article_title",AppUtils.getString(articleData, "article_title"));
        jsData.addProperty("article_url",AppUtils.getString(articleData, "article_url"));
        jsData.addProperty("article_id",AppUtils.getString(articleData, "article_id"));
        jsData.addProperty("isNeedPushPop",false);

        JsonObject shareOnLineBean = new JsonObject();
        shareOnLineBean.addProperty("share_pic",AppUtils.getString(articleData, "share_pic"));
        shareOnLineBean.addProperty("share_title",AppUtils.getString(articleData, "share_title"));
        shareOnLineBean.addProperty("article_url",AppUtils.getString(articleData, "article_url"));
        shareOnLineBean.addProperty("other_pic_share",AppUtils.getString(articleData, "article_pic"));
        shareOnLineBean.addProperty("share_title_other",AppUtils.getString(articleData, "share_title_other"));
        shareOnLineBean.addProperty("share_title_separate",AppUtils.getString(articleData, "share_title_separate"));
        shareOnLineBean.addProperty("share_sub_title",AppUtils.getString(articleData, "share_sub_title"));
        shareOnLineBean.addProperty("description",AppUtils.getString(articleData, "description"));
        shareOnLineBean.addProperty("share_wxapp_url",AppUtils.getString(articleData, "share_wxapp_url"));

        jsData.add("shareOnLineBean",shareOnLineBean);
        jsData.add("article_content_img_list", articleData.get("content_img_list"));
        jsData.add("shaiwu_imge_list", articleData.get("image_info"));

        // A new bridge client is created on every bind; registering this fragment as its scroll
        // callback is what feeds onIntPair.
        webViewClient = new ReadPositionBridge(this,  navigator, apiClient, getActivity(), jsData, webView, null, this);
        webViewClient.setScrollCallback(this);
        webView.setWebViewClient(webViewClient);
        // User info
        boolean isAnonymous = false;
        // The author row is filled only when "user_data" is present; otherwise the else branch
        // hides it.
        if (articleData.has("user_data")  && articleData.get("user_data").getAsJsonObject()!=null ) {
            JsonObject userObject = articleData.get("user_data").getAsJsonObject();
                userLayout.setClickable(true);
                nicknameView.setText(AppUtils.getString(userObject, "nickname"));
                if (articleData != null) {
                    // Tracing every branch, the name and avatar are masked when
                    // "article_anonymous" is "1", whether the viewer is logged in or not and
                    // whether or not they wrote the article.
                    if (isUserLoggedIn() && articleData.get("user_data") != null ) {
                        String userId = AppUtils.getNestedString(articleData, "user_data","user_privinia_id");
                        if (!getCurrentUserId().equals(userId) && ! "1".equals(AppUtils.getNestedString(articleData, "article_anonymous"))) {

                        }else {
                            if ("1".equals(AppUtils.getNestedString(articleData, "article_anonymous"))) {
                                avatarView.setImageResource(R.drawable.default_avatar_circle);
                                nicknameView.setText("匿名用户");
                                userLayout.setClickable(false);
                                isAnonymous = true;
                            }
                        }
                    } else if ("1".equals(AppUtils.getNestedString(articleData, "article_anonymous"))) {
                        avatarView.setImageResource(R.drawable.default_avatar_circle);
                        nicknameView.setText("匿名用户");
                        userLayout.setClickable(false);
                        isAnonymous = true;
                    }
                }

                // Avatar
                if (!isAnonymous) {
                    ImageRequest.Builder avatarRequest = new ImageRequest.Builder(this.avatarView);
                    avatarRequest.fallback = AppUtils.getString(userObject, "avatar");
                    avatarRequest.mode = 3;
                    avatarRequest.errorResId = avatarRequest.placeholderResId = com.privinia.core.compat.R.drawable.loading_avatar_default;
                    avatarRequest.into(avatarView);
                }

                // Author role icon
                this.authIconView.setVisibility(View.VISIBLE);
                String auth_url =  AppUtils.getNestedString(userObject, "author_role","official_auth_icon");
                if (!TextUtils.isEmpty(auth_url)) {
                    ImageRequest.Builder authRequest = new ImageRequest.Builder(this.authIconView);
                    authRequest.fallback = auth_url;
                    authRequest.errorResId = authRequest.placeholderResId = com.privinia.core.compat.R.drawable.loading_image_default;
                    authRequest.into(authIconView);
                } else {
                    this.authIconView.setVisibility(View.GONE);
                }
        } else {
            // Without user data, every author view is hidden and the row cannot be clicked.
            avatarView.setVisibility(View.GONE);
            nicknameView.setVisibility(View.GONE);
            userLayout.setClickable(false);
            authIconView.setVisibility(View.GONE);
        }

        // WebView content
        String html5 = AppUtils.getString(articleData, "html5_content");
        // The HTML is loaded together with the header view built in onViewCreated.
        webView.loadHtml(html5, headerView, 0);
    }

    /**
     * Returns an empty id when no contracts are available, otherwise the id from LoginHelper.
     */
    public String getCurrentUserId() {
        if (contracts != null) {
            contracts.createNavigator();
            contracts.createNavigator();
            return LoginHelper.getUserId();
        }
        return "";
    }

    @Override
    public void onIntPair(int scrollY, int scrollX) {
        // Parallax the header banner and remember the read position
        if (headerView != null && headerView != null && headerView.getScrollView() != null) {
            // The banner moves at 30% of the scroll speed, so a scrollY of 200 shifts it by 60 px.
            headerView.getScrollView().setTranslationY(scrollY * 0.3f);
        }
        // Updated on every scroll and saved to the cache in onStop.
        readPosition = scrollY;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Tapping the author row opens that author's home page, using the id taken from
        // "user_data".
        if (v.getId() == com.privinia.core.detail_long_article.R.id.ll_user_t) {
            if (contracts != null) {
                contracts.createNavigator();
                String userId = AppUtils.getNestedString(articleData, "user_data","user_privinia_id");
                contracts.createNavigator().openUserHome(userId);
            }
        } else if (v.getId() == R.id.tv_article_index) {
            // Show article index dialog
            if (indexDialog == null) {
                indexDialog = new DetailSheetFragment();
                indexDialog.setIndexListener(this);
                indexDialog.setStatsListener(navigator);
            }
            indexDialog.showSheet(getActivity(), getFragmentManager(), articleData);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onIndexSelected(int index) {
        // Jump to index position in webview
        if (webView != null) {
            // Asks the page script to jump to the chosen section; index 2 gives
            // "javascript:fixedNav(2,'android')".
            String js = "javascript:fixedNav(" + index + ",'android')";
            webView.loadUrl(js);
            SensorsDataAutoTrackHelper.loadUrl2(webView, js);
        }
        if (indexDialog != null) indexDialog.dismiss();
    }

    @Override
    public void onEvent(String event, Map<String, Object> params, String extra) {

        // Event names are first mapped to positions; any unknown event stays at -1 and matches no
        // case below.
        int position = -1;
        switch (event) {
            case "praise_click":
                position = 0;
                break;
            case "direct_link":
                position = 1;
                break;
            case "webview_load_failed":
                position = 2;
                break;
            case "webview_load_finished":
                position = 3;
                break;
        }
        switch (position) {
            case 0:
                // "take" sends the current praise state back to the page, and "storage" triggers
                // the bar's thumb-up on the UI thread.
                if (params != null && params.get("type") != null) {
                    if ("take".equals(params.get("type"))) {
                        sendPraiseAction();
                    } else if ("storage".equals(params.get("type")) && this.getActivity() != null) {
                        this.getActivity().runOnUiThread(() -> {
                            reloadLongDetail();
                        });
                    }
                }
                break;
            case 1:
                if (this.articleData != null) {
                    // A direct-link event routes using the article's "redirect_data" object.
                    navigator.routeFromData(AppUtils.getObject(articleData, "redirect_data"),  getActivity());
                }
                break;
            case 2:
                // The failure page is shown on the UI thread because the event may arrive from
                // another thread.
                this.getActivity().runOnUiThread(this::showLoadFailed);
                break;
            case 3:
                // A finished page cancels the 8-second timeout started in loadArticle, so the
                // failure page no longer appears.
                if (this.disposable != null && !this.disposable.isDisposed()) {
                    this.disposable.dispose();
                }
                break;
        }
    }

    /**
     * Sends the current praise status to the page script.
     */
    public final void sendPraiseAction() {
        // Needs a bridge session from the current client; it sends the like state from the local
        // cache, an error_code of "0" and the article's favorite_count.
        if (webViewClient != null && webViewClient.getSessionInfo() != null) {
            if (this.contracts != null) {
                this.contracts.createSelteLixCache();
                boolean isFavorited = this.contracts.createSelteLixCache().isLiked(articleId);
                Map<String, String> props = new HashMap<>();
                props.put("zan_status", isFavorited ? "1" : "0");
                props.put("error_code", "0");
                props.put("favorite_count", String.valueOf(AppUtils.getInt(articleData, "favorite_count")));
                webViewClient.getSessionInfo().sendMessage("peformAction",  "module_detail_common", "praise_click", props);
            }
        }
    }

    @Override
    public void onThumbUpChanged(boolean liked) {
        // The state is always recorded, but it is forwarded to the subclass only when
        // markPendingSync asked for it.
        favState = liked ? 1 : 0;
        if (pendingSync) {
            onFavStateChanged(favState);
        }
        pendingSync = false;
    }

    @Override
    public void onFavoriteChanged(boolean collected) {
        // A favourite change re-sends the praise state so the page stays in step with the bar.
        sendPraiseAction();
    }

    @Override
    public SelteLixContract.SelteLixBean getBean() {
        // Build from current state + articleData counts
        boolean isLiked = contracts.createSelteLixCache().isLiked(articleId);
        boolean isCollected = contracts.createSelteLixCache().isFavorited(articleId);

        ItemBean thumbUp = new ItemBean(AppUtils.getString(articleData, "favorite_count"), isLiked);
        ItemBean favorite = new ItemBean(AppUtils.getString(articleData, "collection_count"), isCollected);
        ItemBean comment = new ItemBean(AppUtils.getString(articleData, "comment_count"), false);

        return new SelteLixContract.SelteLixBean(thumbUp, favorite, comment, articleId,  AppUtils.getString(articleData, "channel_id"));
    }

    @Override
    public Contracts getDataSource() {
        // Gives the bar fragment the same contracts object this fragment uses.
        return this.contracts;
    }
}
