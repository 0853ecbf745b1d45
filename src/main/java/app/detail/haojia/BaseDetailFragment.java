/*
 * Shows one article detail page: a web view renders the article HTML, with a toolbar, a retry and
 * status layer, and a child bottom action bar around it. onAttach stores the context, onCreate
 * reads the arguments and builds the data model and presenter, onCreateView builds the views, and
 * onActivityCreated starts an 8-second timer, a cache preload and the network load. The presenter
 * answers through the DetailView callbacks. showTop stores the article fields that later callbacks
 * read and wires the web view client, while showBottom loads the HTML and showRelatedList picks a
 * purchase route. Subclasses supply the abstract hooks, and onIntPair fades the toolbar and status
 * bar as the page scrolls.
 */
package app.detail.haojia;

import app.detail.fentarel.ArticleContract;
import app.detail.fentarel.JsActionRunnable;
import app.detail.fentarel.PreloadErrorConsumer;
import app.detail.fentarel.PreloadSuccessConsumer;
import app.detail.fentarel.ArticlePresenter;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.privinia.core.detail_fentarel.R;
import com.privinia.core.detail_fentarel.helper.ToolBarHelper;
import com.privinia.core.detail_js.DetailWebView;
import com.privinia.core.detail_js.DetailWebViewClient;
import com.privinia.core.utilebar.bean.ItemBean;
import com.privinia.core.zzpage.PageStatusLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.util.view.helper.DialogFactory;
import app.data.api.CacheApiImpl;
import app.data.api.CacheObservable;
import app.data.api.NoOpRunnable;
import app.data.api.NoOpTask;
import app.data.api.RedirectRouter;
import app.detail.ApiClient;
import app.detail.Contracts;
import app.detail.Navigator;
import detail.result.ActivityResultListener;
import detail.result.ResultFragment;
import app.detail.web.DetailWebClient;
import app.core.detail.haojia.tobuy.ToBuyContract;
import app.core.detail.haojia.tobuy.ToBuyFragment;
import app.ui.base.ViewState;
import app.trade.seltelix.GestureDetector2;
import app.trade.seltelix.SelteLixState;
import app.trade.seltelix.SelteLixView;
import detail.webview.qrcode.WebViewPool;
import app.listener.EventListener;
import app.listener.IntPairListener;
import app.ui.ToastUtils;
import app.core.user.login.LoginHelper;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import com.geetest.onelogin.app.AppUtils;

public abstract class BaseDetailFragment extends Fragment implements DetailView, EventListener, GestureDetector2.SelteLixHost, IntPairListener, DetailWebViewClient.OnWebviewClientFunListener, PageStatusLayout.ButtonClickListener {
    /**
     * Null until showTop stores the presenter's article; showPreload, submitOrder,
     * submitRedirectData, showRelatedList and getBean read fields such as article_id and
     * redirect_data from it.
     */
    public JsonObject articleData;
    public int channelId;
    public DetailWebViewClient webViewClient;
    public Contracts dataModel;
    public GestureDetector2 bottomBarFragment;
    public PageStatusLayout pageStatusLayout;
    public FrameLayout videoFrameLayout;
    /**
     * Both hashes start empty for the first loadArticle call and are replaced by the article's
     * hashcode and h5hash in showTop; a retry in onButtonClick sends empty strings again.
     */
    public String hashCode = "";
    public String h5Hash = "";
    /**
     * From the "goodid" argument; it keys the cache preload, the article load, the favorite lookup
     * and the worth status in getBean.
     */
    public int goodId;
    /**
     * From the "fav" argument; 0 makes onCreate consult the local favorite cache, and 1 marks the
     * collect item as selected in getBean.
     */
    public int favState;
    public FrameLayout frameLayout, errorLayout, bottomLayout;
    public JsonObject detailData;
    public ToBuyFragment toBuyFragment;
    /**
     * The pending 8-second timer from startTimeout, kept so a restart can dispose the earlier one
     * first.
     */
    public Disposable timerDisposable;
    public boolean fromPush = false;

    public ToolBarHelper toolBarHelper;

    /**
     * Set in onAttach, so it is ready before onCreate builds the presenter and before onCreateView
     * reads resources.
     */
    public Context context;

    public ArticleContract presenter;
    public DetailWebView webView;
    /**
     * From argument "a" (default 0); 1 registers this fragment as the client's fun listener in
     * showTop and makes onPageFinished ask the page to scroll to the comment module.
     */
    public int scrollTarget;
    /**
     * From "play_type", default -1; updateBottomBar calls onBottomBarShown only for 0 or 1.
     */
    public int playType = -1;
    /**
     * With the initial zero threshold, onIntPair copies lastScrollOffset here only while this
     * value is not above the threshold, so it freezes at the first positive offset seen.
     */
    public float scrollOffsetMax = 0f;
    /**
     * Largest top offset onIntPair has received; it never decreases.
     */
    public float lastScrollOffset = 0f;
    public float scrollThreshold = 0f;
    /**
     * Faded out by updateBottomBar and made visible again by a retry in onButtonClick.
     */
    public View gujiaLayout;
    /**
     * Adapters holding this fragment, handed to the to-buy sheet in showRelatedList.
     */
    public ToBuyContract.Listener toBuyListener = new WorthCallbackAdapter(this);
    public ToBuyContract.Callback toBuyCallback = new ContentListenerAdapter(this);
    /**
     * Set only by markLoadDone.
     */
    public boolean isLoadDone = false;
    /**
     * Result listener attached to each ResultFragment that showWorthCount adds.
     */
    public final ActivityResultListener detailConfig = new ActivityResultHandler(this);
    public final ToolBarHelper.ToolBarCallback toolBarCallback = new ToolBarListener(this);

    /**
     * Called from updateBottomBar when playType is 0 or 1.
     */
    public abstract void onBottomBarShown();


    public abstract void onPageLoading();


    public void onExtraHook() {
    }

    /**
     * Runs when the page asks to play its video without Wi-Fi or video info; the page keeps its
     * own poster then.
     */
    public void showVideoFallback() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_detail_fentarel_base, container, false);
        toolBarHelper = inflate.findViewById(R.id.toolbar_helper);
        final ImageView ivShare = toolBarHelper.findViewById(R.id.iv_share);
        final ImageView ivMore = toolBarHelper.findViewById(R.id.iv_more);
        // The top margin is set only for ConstraintLayout params; when the system
        // status_bar_height dimen is missing the margin is 0, otherwise the toolbar sits below the
        // status bar.
        if (toolBarHelper.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            int identifier = this.context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            ViewGroup.MarginLayoutParams marginLayoutParams = (ConstraintLayout.LayoutParams) toolBarHelper.getLayoutParams();
            int statusBarHeight = 0;
            if (identifier > 0) {
                statusBarHeight = this.context.getResources().getDimensionPixelSize(identifier);
            }
            marginLayoutParams.topMargin = statusBarHeight;
        }
        toolBarHelper.setCallback(toolBarCallback);
        frameLayout = inflate.findViewById(R.id.frame_layout);
        errorLayout = inflate.findViewById(R.id.error_layout);
        gujiaLayout = inflate.findViewById(R.id.layout_gujia);

        bottomLayout = inflate.findViewById(R.id.bottom_layout);

        ViewStub stubTag = inflate.findViewById(R.id.viewstub_discount_effect);
        // Read once per view creation; true takes the web view from the shared pool.
        if (useWebViewPool()) {
            WebViewPool pool = WebViewPool.getInstance();
            Context activity = getContext();
            // Reuse a pooled web view when one is waiting, otherwise create one.
            DetailWebView webView = pool.pendingWebViews.poll();
            if (webView == null) {
                webView = new DetailWebView(new MutableContextWrapper(activity));
                webView.setmActivity(activity);
            } else {
                ((MutableContextWrapper) webView.getContext()).setBaseContext(activity);
                webView.setmActivity(activity);
            }
            this.webView = webView;
            // Queues a fresh view for the next detail page, so each page taken from the pool puts
            // one back.
            WebViewPool.getInstance().enqueue(new DetailWebView(new MutableContextWrapper(context)));
        } else {
            this.webView = new DetailWebView(context);
        }

        // Standard cache mode: cached responses are used while still valid.
        this.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        this.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // -1 is MATCH_PARENT in both directions, so the web view fills the frame.
        frameLayout.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        initBottomBar();
        videoFrameLayout = inflate.findViewById(R.id.video_frame_layout);
        return inflate;
    }

    public void initBottomBar() {
        // Looks the bar up by tag first, so a bar restored by the child fragment manager is reused
        // rather than added twice.
        bottomBarFragment = (GestureDetector2) getChildFragmentManager().findFragmentByTag("fentarel_detail_bottom_bar");
        if (bottomBarFragment == null) {
            bottomBarFragment = new GestureDetector2();
        }
        if (!bottomBarFragment.isAdded()) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.bottom_layout, bottomBarFragment, "fentarel_detail_bottom_bar");
            // Allowing state loss keeps the commit from throwing when the fragment's state is
            // already saved.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Called by showRedirect after a redirect is routed.
     */
    public abstract void refreshDataModel();

    public abstract boolean useWebViewPool();

    public abstract void hideBottomBar();

    /**
     * Receives the stored articleData when the first related item's direct_link_type is "duihuan".
     */
    public abstract void onRedirectNeeded(JsonObject redirect_data);

    public abstract void initWebView();


    public abstract void bindWebView();

    /**
     * Its result chooses the route in showRelatedList: exactly one item starts a direct purchase
     * flow, and any other count opens the to-buy sheet.
     */
    public abstract List<JsonObject> parseToBuyList(JsonArray inputArray);

    public abstract void onDetailResult(JsonObject jsonObject);

    public abstract void onShareUrl(String jumpUrl);

    public abstract void resetScroll();

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reports the hidden state to the analytics tracker.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    public void onArticleLoaded(JsonObject data) {
    }


    public abstract void onWorthToast(String toastStr);


    public abstract void setBottomTab(int videoDetail);

    public abstract Navigator createDetailConfig();

    public abstract ApiClient createDetailModel();

    public abstract void onScrollTop();

    public abstract void onHashLoaded(String ivComment);

    /**
     * Returns the bar's trade button text, or "" while the bar or its button does not exist yet.
     */
    public String getBottomBarTitle() {
        GestureDetector2 barFragment = bottomBarFragment;
        if (barFragment != null) {
            TextView tradeButton = barFragment.tradeButton;
            if (tradeButton != null) {
                return tradeButton.getText().toString();
            }
        }
        return "";
    }


    public abstract void setBottomBarEnabled(boolean enable);

    public abstract ViewState createToBuyModel();

    public abstract Contracts createDataModel();


    public abstract void onPriceLoaded();

    public abstract String getSourceTag();


    public abstract void onRedirectResult(JsonObject jsonObject);

    public abstract void onTitleReady();

    public abstract void onScrollBottom();

    public abstract JsonObject buildItemData(JsonArray allTitleAdObjects);

    public abstract String buildRedirectUrl(JsonObject redirectData, String sourceType, JsonObject product, String title);

    public abstract int getPageType();

    public abstract String registerTag(String tag);

    public abstract String wrapTag(String tag);

    public abstract void onEventTrack(String eventName, Map<String, Object> mapData, String hashData);

    public abstract void onActionResult(int doAction, JsonObject commentResultBean, int commentType);

    public abstract void onLoadDone();

    public abstract Object createListener();

    public abstract void onTagResult(String tag, JsonObject tagData);

    public abstract void onTabDataLoaded(JsonObject tabData, JsonObject itemData, String tabName);


    @Override
    public void onPageFinished(WebView webView, String str) {
        // Runs after each page load; it asks the page script to scroll to the comment module only
        // when scrollTarget is 1 and a session exists, and a failure is printed so the load
        // callback does not throw.
        if (this.scrollTarget == 1 && this.webView != null) {
            try {
                Map<String, String> maps = new HashMap<>();
                maps.put("scroll_type", "scroll_to_comment");
                if (this.webViewClient != null && this.webViewClient.getSessionInfo() != null) {
                    this.webViewClient.getSessionInfo().sendMessage("peformAction", "module_detail_common", "scroll_to_module", maps);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Identity by default; showBottom passes the HTML through here before loading it, so
     * subclasses can rewrite it.
     */
    public String processHtml(String htmlContent, FragmentActivity activity) {
        return htmlContent;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Only reports the view creation to the analytics tracker.
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Toolbar clicks stay off until onIntPair sees a nonzero scroll offset.
        this.toolBarHelper.setViewClickAble(false);

        // Wraps errorLayout in a status layout whose retry button calls onButtonClick on this
        // fragment.
        PageStatusLayout.Builder builder = new PageStatusLayout.Builder(this.context);
        builder.bind(this.errorLayout);
        builder.statusLayout.buttonClickListener = this;
        this.pageStatusLayout = builder.statusLayout;
        this.pageStatusLayout.showContent();
        String faxian = "faxian" + goodId + "day";
        // The timer starts before either load, so its consumer fires after 8 seconds even if the
        // load is slow.
        startTimeout();

        // Load the cached article content first.
        ArticlePresenter articlePresenter = (ArticlePresenter) presenter;
        long cacheId = goodId;
        // Disposes any earlier cache request before starting a new one.
        articlePresenter.disposeQuietly(articlePresenter.cacheRequest);
        // Reaches the cache poster through the presenter's repository; the cached article is read
        // under goodId as a string, and the success and error consumers report back to the
        // presenter.
        CacheApiImpl.ReportPoster contentCache = (CacheApiImpl.ReportPoster) ((CacheApiImpl) ((ArticleRepository) articlePresenter.model).listener).createPoster();
        articlePresenter.cacheRequest = Observable.create(new CacheObservable(contentCache, String.valueOf(cacheId)))
                .subscribe(new PreloadSuccessConsumer(articlePresenter), new PreloadErrorConsumer(articlePresenter));
        ((ArticlePresenter) this.presenter).loadArticle(this.goodId, this.hashCode, this.h5Hash, getPageType());
    }

    /**
     * The argument is passed straight to showLoading; the callers here pass the white color
     * resource.
     */
    public void setPageStatus(int statusCode) {
        this.pageStatusLayout.showLoading(statusCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            // Zero dim amount keeps the window from dimming what is behind it.
            getActivity().getWindow().setDimAmount(0f);
        }

        // Missing arguments leave goodId and favState at 0 and fromPush false, while scrollTarget
        // defaults to 0 and playType to -1.
        if (getArguments() != null) {
            goodId = getArguments().getInt("goodid");
            favState = getArguments().getInt("fav");
            fromPush = getArguments().getBoolean("from_push");
            String string = getArguments().getString("stag_67");
            scrollTarget = getArguments().getInt("a", 0);
            playType = getArguments().getInt("play_type", -1);
        }
        registerTag("fentarel_tiwen");
        registerTag("fentarel_detail");
        // The data model is created before the presenter, which receives it; later casts expect it
        // to be a CacheApiImpl.
        this.dataModel = createDataModel();
        this.presenter = new ArticlePresenter(this, createDetailModel(), this.dataModel, this.context);


        // When the arguments gave no favorite state, the local favorite cache decides it from a
        // key built from goodId.
        if (favState == 0) {

            favState = ((CacheApiImpl.SelteLixCache) ((CacheApiImpl) this.dataModel).createSelteLixCache()).isFavorited(DialogFactory.buildKey(new StringBuilder(), this.goodId, "")) ? 1 : 0;
        }
    }

    /**
     * Fades the layout to transparent over 150 ms; false hides the bottom bar through the
     * subclass, and true shows the network error page.
     */
    public final void updateBottomBar(boolean z) {
        if (gujiaLayout != null) {
            gujiaLayout.animate().alpha(0).setDuration(150).setListener(new FadeOutListener(this)).start();
        }
        if (!z) {
            hideBottomBar();
        } else {
            showErrorPage();
        }
        if (playType == 0 || playType == 1) {
            onBottomBarShown();
        }
    }

    @Override
    public void showPreload(JsonObject jsonObject) {
        // The bottom bar is shown before its contents are filled in.
        bottomLayout.setVisibility(View.VISIBLE);
        String showInteraction = AppUtils.getString(articleData, "is_show_interaction");
        onArticleLoaded(jsonObject);
        String string = AppUtils.getString(jsonObject, "direct_link_title");
        // An empty direct_link_title falls back to the default label.
        if (TextUtils.isEmpty(string)) {
            string = "直达链接";
        }

        if (bottomBarFragment.tradeButton != null) {
            // The bar is refreshed before its button text is set, so the refresh does not
            // overwrite the new label.
            bottomBarFragment.refresh();
            bottomBarFragment.tradeButton.setText(string);
        }

        // Only "1" for is_show_interaction shows the toolbar buttons; any other value, including a
        // missing one, collapses the bar's switcher and hides the more view.
        if (!"1".equals(showInteraction)) {
            bottomBarFragment.collapseSwitcher();
            toolBarHelper.hideMoreView();
        } else {
            toolBarHelper.showButtons();
        }
    }

    @Override
    public void showLoading() {
        // Loading is shown on a white background.
        setPageStatus(getResources().getColor(R.color.white));
    }

    /**
     * The reply of the new-user price request: its redirect is followed as any redirect reply.
     */
    @Override
    public void showDialog(JsonObject response, String articleId) {
        onRedirectResponse(response, articleId);
    }

    @Override
    public void hideLoading() {
        pageStatusLayout.showContent();
    }

    @Override
    public ViewState getViewState() {
        // Builds a new model through the subclass on every call.
        return createToBuyModel();
    }

    @Override
    public Contracts getDataSource() {
        return this.dataModel;
    }


    @Override
    public void showWorthToast(String toast) {
        onWorthToast(toast);
    }


    @Override
    public void showErrorMessage(String str) {
        // Shows the server's message unchanged as a toast.
        ToastUtils.showPlainToast(context, str);
    }

    @Override
    public void refreshWorthState() {
        this.pageStatusLayout.showLoading(this.getResources().getColor(R.color.white));
    }

    @Override
    public void showDefaultError() {
        ToastUtils.showToastResource(context, R.string.toast_network_error);
    }

    @Override
    public void showErrorPage() {
        if (gujiaLayout != null && gujiaLayout.getVisibility() == View.VISIBLE) {
            updateBottomBar(true);
        }
        // The error state hides the toolbar buttons and the bottom bar, then shows the net error
        // view with its retry button.
        toolBarHelper.hideButtons();
        bottomLayout.setVisibility(View.GONE);
        this.pageStatusLayout.showNetError();
    }

    /**
     * Logged-in users load the purchase by the article's article_id; others get an empty worth
     * toast and the login flow with code 103.
     */
    public final void submitOrder() {
        CacheApiImpl.UserHomeNavigator accountInfo = (CacheApiImpl.UserHomeNavigator) ((CacheApiImpl) this.dataModel).createNavigator();
        if (LoginHelper.isLoggedIn()) {
            ((ArticlePresenter) this.presenter).loadByHash(AppUtils.getString(this.articleData, "article_id"), "");
        } else {
            showWorthToast("");
            showWorthCount(103);
        }
    }

    /**
     * A null argument falls back to the article's own redirect_data; when logged out nothing is
     * loaded and the login flow starts with code 104.
     */
    public final void submitRedirectData(JsonObject jsonObject) {
        CacheApiImpl.UserHomeNavigator accountInfo = (CacheApiImpl.UserHomeNavigator) ((CacheApiImpl) this.dataModel).createNavigator();
        if (LoginHelper.isLoggedIn()) {
            if (jsonObject == null) {
                jsonObject = AppUtils.getJsonObject(this.articleData, "redirect_data");
            }
            ((ArticlePresenter) this.presenter).loadWithData(AppUtils.getString(this.articleData, "article_id"), jsonObject);
            return;
        }
        showWorthCount(104);
    }

    /**
     * Routes the redirect data through the navigator into the current activity, then asks the
     * subclass to refresh its data model.
     */
    public final void showRedirect(JsonObject jsonObject, String directLinkTitle, JsonObject itemData, String productTag) {
        String redirectUrl = buildRedirectUrl(jsonObject, directLinkTitle, itemData, productTag);
        Navigator detailConfig = createDetailConfig();
        FragmentActivity lifecycleActivity = getActivity();
        ((RedirectRouter) detailConfig).routeFromData(jsonObject, lifecycleActivity);
        refreshDataModel();
    }

    /**
     * Restarting disposes the previous timer, so only the latest call's timer fires.
     */
    public final void startTimeout() {
        if (this.timerDisposable != null && !this.timerDisposable.isDisposed()) {
            this.timerDisposable.dispose();
        }

        // Emits once after 8 seconds and delivers on the main thread, where VisibilityConsumer can
        // touch views.
        this.timerDisposable = Observable.just(Boolean.valueOf(true)).delay(8L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new VisibilityConsumer(this));
    }

    /**
     * Retry: restores the content view and icons, restarts the timer and reloads the article with
     * empty hashes.
     */
    @Override
    public void onButtonClick() {
        this.pageStatusLayout.showContent();
        this.gujiaLayout.setVisibility(View.VISIBLE);
        this.toolBarHelper.showIcons();
        startTimeout();
        int pageType = getPageType();

        ((ArticlePresenter) this.presenter).loadArticle(this.goodId, "", "", pageType);
    }


    @Override
    public void showRedirectDialog(JsonObject jsonObject, String directLinkTitle, JsonObject itemData, String productTag) {
        showRedirect(jsonObject, directLinkTitle, itemData, productTag);
    }


    @Override
    public void showWorthCount(int invokeFun) {
        Contracts.Store accountInfo = ((CacheApiImpl) this.dataModel).createNavigator();
        ActivityResultListener listener = this.detailConfig;
        CacheApiImpl.UserHomeNavigator accountInfoImpl = (CacheApiImpl.UserHomeNavigator) accountInfo;
        // Does nothing when the fragment is detached or has no fragment manager.
        if (isAdded() && getFragmentManager() != null) {
            FragmentManager fragmentManager = getFragmentManager();
            ResultFragment resultFragment = new ResultFragment();
            resultFragment.setListener(listener);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The tag ends in the current time, so each call adds its own ResultFragment instead
            // of clashing with an earlier one.
            transaction.add(resultFragment, ResultFragment.class.getSimpleName() + System.currentTimeMillis());
            transaction.commit();
            LoginHelper.runAfterLogin(resultFragment.getActivity(), NoOpTask.INSTANCE);
            LoginHelper.runAfterLogin(getActivity(), NoOpRunnable.INSTANCE);
        }
    }


    @Override
    public void showRecommendPanel(int id, JsonObject jsonObject, int isFromWeb) {
        // Forwards the action id, data and type to the subclass hook.
        onActionResult(id, jsonObject, isFromWeb);
    }


    /**
     * Marks the load as done and triggers the bottom bar's favorite action.
     */
    public void markLoadDone() {
        this.isLoadDone = true;
        this.bottomBarFragment.clickFavorite();
    }


    @Override
    public void showContent(JsonObject outUrl) {
        // Routes the redirect with the default direct-link label.
        showRedirect(outUrl, "直达链接", null, null);
    }


    @Override
    public void showBottom(JsonObject alliancePromotion) {
        // The html5_content field is loaded directly into the web view after processHtml.
        String htmlContent = AppUtils.getString(alliancePromotion, "html5_content");
        webView.loadHtml(processHtml(htmlContent, getActivity()));
        toolBarHelper.setTitle("好价详情");
        showPreload(alliancePromotion);
        pageStatusLayout.showContent();
    }


    @Override
    public void showVipDialog(JsonObject jsonObject, JsonObject item, String tag) {
        onTabDataLoaded(jsonObject, item, tag);
    }


    @Override
    public void showMessageDialog(String name, JsonObject jsonObject) {
        onTagResult(name, jsonObject);
    }


    @Override
    public void onRedirectResponse(JsonObject response, String tag) {
        // Example: error_code 5 with a non-empty error_msg shows that message and stops; a
        // non-zero code with an empty message falls through to the data checks.
        if (response != null && AppUtils.getInt(response, "error_code") != 0
                && !TextUtils.isEmpty(AppUtils.getString(response, "error_msg"))) {
            showErrorMessage(AppUtils.getString(response, "error_msg"));
            return;
        }
        JsonObject data = AppUtils.getJsonObject(response, "data");
        if (data == null) {
            return;
        }
        // Only a reply whose data holds redirect_data is routed; otherwise the reply is ignored.
        if (AppUtils.getJsonObject(data, "redirect_data") != null) {
            wrapTag(tag);
            Navigator detailConfig = createDetailConfig();
            JsonObject redirectData = AppUtils.getJsonObject(data, "redirect_data");
            FragmentActivity lifecycleActivity = getActivity();
            ((RedirectRouter) detailConfig).routeFromData(redirectData, lifecycleActivity);
        }
    }


    @Override
    public void showTop(JsonObject data) {
        // A null article is ignored and leaves all earlier state in place.
        if (data == null) {
            return;
        }
        // The subclass sees the new data before articleData and the hashes are replaced.
        onDetailResult(data);

        this.articleData = data;
        this.channelId = AppUtils.getInt(this.articleData, "article_channel_id");
        this.hashCode = AppUtils.getString(this.articleData, "hashcode");
        this.h5Hash = AppUtils.getString(this.articleData, "h5hash");
        // The presenter builds the page data from the article and the subclass's source tag; the
        // web client receives it.
        this.detailData = ((ArticlePresenter) presenter).buildArticleJson(data, getSourceTag());

        this.webViewClient = new DetailWebClient(createDetailConfig(), createDetailModel(), context, this.detailData, this.webView,
                createListener(), this);

        // This fragment receives the scroll callbacks that drive onIntPair.
        this.webViewClient.setScrollCallback(this);
        this.webViewClient.setNetErrorCallBack(new NetErrorCallback(this));

        // Registers this fragment as the client's fun listener only when the page must scroll to
        // the comments.
        if (this.scrollTarget == 1) {
            this.webViewClient.setFunListener((DetailWebViewClient.OnWebviewClientFunListener) this);
        }

        this.webView.setWebViewClient(this.webViewClient);

        // The subclass hooks run after the client is set on the web view.
        initWebView();
        bindWebView();
    }

    @Override
    public void showRelatedList(JsonArray jsonObject) {
        try {
            // An empty or null array, or a first entry that is not an object, does nothing.
            if (jsonObject == null || jsonObject.size() == 0 || !jsonObject.get(0).isJsonObject()) {
                return;
            }
            JsonObject itemsData = jsonObject.get(0).getAsJsonObject();
            if ("duihuan".equals(AppUtils.getString(itemsData, "direct_link_type"))) {
                onRedirectNeeded(articleData);
                return;
            } else {
                List<JsonObject> itemsList = parseToBuyList(jsonObject);
                // Any count other than one, including a null list, opens the to-buy sheet, reusing
                // a sheet already found under "new_toBuy".
                if (itemsList == null || itemsList.size() != 1) {
                    this.toBuyFragment = (ToBuyFragment) getFragmentManager().findFragmentByTag("new_toBuy");
                    if (this.toBuyFragment == null) {
                        ToBuyFragment toBuyWrappedFragment = new ToBuyFragment();
                        toBuyWrappedFragment.setArguments(new Bundle());
                        this.toBuyFragment = toBuyWrappedFragment;
                    }
                    this.toBuyFragment.setData(itemsList, getActivity());
                    this.toBuyFragment.setListener(this.toBuyListener);
                    this.toBuyFragment.setCallback(this.toBuyCallback);
                    if (!this.toBuyFragment.isAdded()) {
                        this.toBuyFragment.show(getFragmentManager(), "new_toBuy");
                    }
                } else if (((ArticlePresenter) this.presenter).isLijinTanchu && AppUtils.getInt(itemsData, "has_lijin") == 1) {
                    submitOrder();
                } else if (!TextUtils.isEmpty(AppUtils.getString(this.articleData, "vip_allowance_price"))) {
                    submitRedirectData(null);
                } else {
                    showRedirect(itemsData.getAsJsonObject("redirect_data"), AppUtils.getString(itemsData, "direct_link_title"), null, null);
                }
            }
        } catch (Exception e) {
            // Any parsing or fragment error is printed and the tap has no effect.
            e.printStackTrace();
        }

    }


    @Override
    public void refreshBottom() {
        // The subclass decides how the scroll is reset.
        resetScroll();
    }


    @Override
    public void onEvent(String eventName, Map<String, Object> param, String flag) {
        // Events for a detached fragment are dropped.
        if (getActivity() == null) {
            return;
        }
        // The event is handed to the UI thread, so the action can touch views.
        getActivity().runOnUiThread(new JsActionRunnable(this, eventName, param, flag));
    }

    // Tells the page script to refresh its login state.
    public static void refreshLoginStatus(BaseDetailFragment fragment) {
        // Does nothing until showTop has built a client and the client has a session.
        DetailWebViewClient client = fragment.webViewClient;
        if (client != null && client.getSessionInfo() != null) {
            Map<String, String> maps = new HashMap<>();
            CacheApiImpl.UserHomeNavigator registerInfo = (CacheApiImpl.UserHomeNavigator) ((CacheApiImpl) fragment.dataModel).createNavigator();
            if (!TextUtils.isEmpty(null)) {
                maps.put("register_time", null);
            }
            CacheApiImpl.UserHomeNavigator activeInfo = (CacheApiImpl.UserHomeNavigator) ((CacheApiImpl) fragment.dataModel).createNavigator();
            if (!TextUtils.isEmpty(null)) {
                maps.put("active_time", null);
            }
            // Sends a refresh_status action to the page's service router with the collected map.
            fragment.webViewClient.getSessionInfo().sendMessage("peformAction", "service_router", "refresh_status", maps);
        }
    }


    @Override
    public SelteLixState getActionHandler() {
        // Returns a new handler on each call.
        return new WorthStateListener(this);
    }


    @Override
    public SelteLixView.SelteLixData getBean() {
        // Worth status 1 selects the worthy item and 0 the unworthy one; any other value selects
        // neither.
        boolean worth = ((CacheApiImpl.SelteLixCache) ((CacheApiImpl) this.dataModel).createSelteLixCache()).getWorthStatus(String.valueOf(this.goodId)) == 1;
        boolean isUnworth = ((CacheApiImpl.SelteLixCache) ((CacheApiImpl) this.dataModel).createSelteLixCache()).getWorthStatus(String.valueOf(this.goodId)) == 0;
        boolean isFromWeb = 1 == favState;
        ItemBean workItem = new ItemBean(AppUtils.getString(this.articleData, "article_worthy"), worth);
        ItemBean unWorthItem = new ItemBean(AppUtils.getString(this.articleData, "article_unworthy"), isUnworth);
        ItemBean collectItem = new ItemBean(AppUtils.getString(this.articleData, "article_collection"), isFromWeb);
        // The comment item is never selected; the last value is a key built from channelId.
        return new SelteLixView.SelteLixData(workItem, unWorthItem, collectItem, new ItemBean(AppUtils.getString(this.articleData, "article_comment"), false), String.valueOf(this.goodId),
                DialogFactory.buildKey(new StringBuilder(), this.channelId, ""));
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // Click listeners are set again on every resume, once the bar has its worth item.
        if (bottomBarFragment != null && bottomBarFragment.worthItem != null) {
            bottomBarFragment.worthLayout.setOnClickListener(new WorthButtonClickListener(this));
            bottomBarFragment.unworthLayout.setOnClickListener(new SourceClickListener(this));
        }
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onIntPair(int top, int bottom) {
        float alphaRatio;
        // A zero offset means the page is at the top: the toolbar becomes fully transparent and
        // not clickable.
        if (top == 0) {
            toolBarHelper.setViewClickAble(false);
            onScrollTop();
            alphaRatio = 0.0f;
        } else {
            toolBarHelper.setViewClickAble(true);
            // Fade distance is the screen width minus the toolbar height; for example, 1080 - 160
            // = 920, so top 460 gives ratio 0.5.
            float alphaDistance = (float) (context.getResources().getDisplayMetrics().widthPixels - toolBarHelper.getHeight());
            if (getContext() == null) {
                return;
            }
            float ratio = top > 0 ? ((float) top) / alphaDistance : 0.0f;
            // Offsets at or beyond the fade distance clamp to 1 and call onScrollBottom on each
            // such event.
            if (ratio < 1.0f) {
                alphaRatio = ratio;
            } else {
                alphaRatio = 1.0f;
                onScrollBottom();
            }
        }
        // 设置状态栏的透明度
        if (getActivity() != null && getActivity().getWindow() != null) {
            final Window window = getActivity().getWindow();
            // The alpha byte is shifted into the top 8 bits and added to 0xFFFFFF; ratio 0.5 gives
            // 127, so the color is 0x7FFFFFFF, half-transparent white.
            window.setStatusBarColor((Math.min(255, Math.max(0, (int) (alphaRatio * 255))) << 24) + 16777215);
        }

        // 设置ToolBarHelper的透明度
        toolBarHelper.setViewAlpha(alphaRatio);

        // 更新最后的滚动偏移量
        if (lastScrollOffset < top) {
            lastScrollOffset = top;
        }

        // 更新滚动偏移最大值
        if (scrollOffsetMax > scrollThreshold) {
        } else {
            // Example: after offsets 0 and 120, lastScrollOffset is 120 and this sets the maximum
            // to 120; because 120 > 0, later calls leave it there.
            scrollOffsetMax = lastScrollOffset + 0.0f;
        }
    }


    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        // Reports the visibility hint to the analytics tracker.
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisible);
    }


}
