/*
 * Shows one article detail page in a WebView inside a layout of its own, and answers the callbacks
 * the base detail fragment raises: results, scrolling, sharing, video, coupons and image taps.
 * onDetailResult stores the article JSON in articleJson. Later callbacks read ids, share data,
 * video info and coupons from it, so most of them need that result to have arrived first. A
 * SuperPlayerView is built on demand in onExtraHook and laid over the WebView. The scroll
 * callbacks pause and resume it, and closeVideo tears it down and tells the page through
 * webViewClient. Two RxJava requests are held in fields and disposed in onDestroy, and the
 * fragment receives EventBus login events between onCreate and onDestroy.
 */
package app.fentarel.guide;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.privinia.core.detail_fentarel.R;
import com.privinia.core.detail_js.DetailWebView;
import com.privinia.core.detail_js.bean.ShareOnLineBean;
import com.privinia.core.fentarel.bean.ArticleLinkBean;
import com.privinia.core.fentarel.bean.RelevantProductBean;
import com.privinia.core.fentarel.dialog.CouponCodeDialog;
import com.privinia.core.fentarel.dialog.TipsDialog;
import com.privinia.core.module_comment_library.comment_dialog.bean.SendCommentParam;
import com.privinia.zzkit.bean.DetailActivtiyBean;
import com.privinia.zzkit.bean.RouterParams;
import com.privinia.zzkit.bean.VideoInfo;
import com.privinia.zzkit.view.ProgressDialog;
import com.privinia.zzkit.view.image_browser.ImageBrowserActivity;
import com.privinia.zzkit.view.video.SuperPlayerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import app.report.ui.ReportDialogFragment;
import app.data.api.ApiClient;
import app.data.api.CacheApiImpl;
import app.data.api.RedirectRouter;
import app.data.api.UserActionApi;
import app.detail.Contracts;
import app.detail.Navigator;
import app.detail.haojia.BaseDetailFragment;
import app.fentarel.guide.sheet.SelectionGuideDialog;
import app.ui.GsonUtils;
import app.ui.base.ViewState;
import app.util.DeviceUtils;
import detail.webview.qrcode.WebViewPool;
import share.sheet.ShareSheetLauncher;
import social.callback.TextResultListener;
import app.ui.ToastUtils;

import androidx.fragment.app.FragmentActivity;
import com.geetest.onelogin.app.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.core.user.login.LoginHelper;
import app.account.event.LoginEvent;
import app.common.util.NetworkStatusUtil;
import share.util.FilterRepository;
import app.core.common.log.AppLogger;
import app.data.core.AppContextHolder;
import app.util.view.helper.DialogFactory;

/**
 * Many BaseDetailFragment overrides here are empty or return null or zero. The working logic sits
 * in the result, scroll, share, video and event-track callbacks.
 */
public class FentarelDetailFragment extends BaseDetailFragment {

    /**
     * Null whenever no video is open. onExtraHook creates it and closeVideo releases it and sets
     * it back to null, so every null check on it means "is a video showing".
     */
    public SuperPlayerView playerView;
    public JsonObject articleJson;
    public int screenHeight;
    /**
     * Set only when onScrollBottom pauses a playing video and cleared when onScrollTop resumes it.
     * Scrolling back up therefore resumes only a video this fragment paused itself.
     */
    public boolean wasPlayingBeforePause = false;

    public String articleId;
    /**
     * Holds the share-picture request. It is disposed before each new share request and again in
     * onDestroy.
     */
    public Disposable disposable;
    /**
     * Holds the related-products request from the show_dialog event. It is disposed in onDestroy.
     */
    private Disposable relatedDisposable;
    /**
     * The last coupon or activity entry, set by onActionResult or by the coupon-id lookup in
     * pick_up_coupon.
     */
    public DetailActivtiyBean activityBean;

    public ReportDialogFragment reportDialog;

    public CouponCodeDialog couponCodeDialog;
    public TipsDialog tipsDialog;
    public ProgressDialog progressDialog;
    /**
     * Rebuilt on each onExtraHook as full width by screenHeight. The player is added to the
     * WebView with these params.
     */
    public ViewGroup.LayoutParams videoLayoutParams;


    // 锁定时滚动到底部不暂停播放
    public boolean isPlayLocked = false;

    /**
     * Sets the window dim amount to zero so the content behind the window is not darkened. The
     * isRegistered check is needed because EventBus throws if the same subscriber is registered
     * twice.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            getActivity().getWindow().setDimAmount(0);
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This base layout is not the returned view. It is nested into main_layout of a second
        // inflated layout, and that second layout's root is what onCreateView returns.
        View view = inflater.inflate(R.layout.fragment_detail_fentarel_base, container, false);

        toolBarHelper = view.findViewById(R.id.toolbar_helper);
        ImageView shareImg = toolBarHelper.findViewById(R.id.iv_share);
        ImageView ivMore = toolBarHelper.findViewById(R.id.iv_more);



        // 适配状态栏高度
        if (toolBarHelper.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) toolBarHelper.getLayoutParams();
            Context context = this.context;

            int statusBarHeight = 0;
            String resourceId = "status_bar_height";
            String resourceType = "dimen";
            String resourceNamespace = "android";
            Resources resources = context.getResources();

            // getIdentifier returns 0 when the system dimen is not found. statusBarHeight then
            // stays 0, and the toolbar gets no top margin.
            int resourceIdentifier = resources.getIdentifier(resourceId, resourceType, resourceNamespace);

            if (resourceIdentifier > 0) {
                 statusBarHeight = resources.getDimensionPixelSize(resourceIdentifier);
            }

            lp.topMargin = statusBarHeight;
        }

        toolBarHelper.setCallback(toolBarCallback);


        frameLayout = view.findViewById(R.id.frame_layout);
        errorLayout = view.findViewById(R.id.error_layout);
        gujiaLayout = view.findViewById(R.id.layout_gujia);
        bottomLayout = view.findViewById(R.id.bottom_layout);
        ViewStub stub = view.findViewById(R.id.viewstub_discount_effect);

        // Pool path: takes a pending WebView if one exists and points its MutableContextWrapper at
        // this fragment's context. A new WebView is enqueued so the pool holds one for the next
        // page.
        if (useWebViewPool()) {
            WebViewPool instance = WebViewPool.getInstance();
            Context context = getContext();
            DetailWebView webview = instance.pendingWebViews.poll();
            if (webview == null) {
                MutableContextWrapper contextWrapper = new MutableContextWrapper(context);
                webview = new DetailWebView(contextWrapper);
                webview.setmActivity(context);
            } else {
                // This cast relies on pooled WebViews being built on a MutableContextWrapper,
                // which is how both creation paths here build them.
                MutableContextWrapper contextWrapper = (MutableContextWrapper) webview.getContext();
                contextWrapper.setBaseContext(context);
                webview.setmActivity(context);
            }

            webView = webview;
            DetailWebView poolWebView = new DetailWebView(new MutableContextWrapper(this.context));
            WebViewPool.getInstance().enqueue(poolWebView);
        } else {
            webView = new DetailWebView(context);
        }

        // LOAD_DEFAULT lets the WebView use its cache according to the HTTP cache headers. The
        // hardware layer renders the WebView on the GPU.
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        frameLayout.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        initBottomBar();

        videoFrameLayout = view.findViewById(R.id.video_frame_layout);

        // container is passed with attachToRoot false, so it only supplies layout params, and the
        // fragment manager attaches the returned root.
        View rootView = inflater.inflate(com.privinia.core.fentarel.R.layout.fragment_fentarel_detail, container, false);
        ViewGroup mainLayout = rootView.findViewById(com.privinia.core.fentarel.R.id.main_layout);
        mainLayout.addView(view);

        // Kept so the video player can be sized to the full screen height in onExtraHook.
        screenHeight = AppUtils.getScreenHeight(getActivity());

        return rootView;
    }

    /**
     * The requests are disposed before super.onDestroy. A late response therefore never reaches
     * showFromFragment, the progress dialog or SelectionGuideDialog on a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (relatedDisposable != null && !relatedDisposable.isDisposed()) {
            relatedDisposable.dispose();
        }

        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Refreshes the favorite state only after a login and only while favState is still 0. It reads
     * the local cache keyed by goodId as a string, so goodId 123 is looked up as "123".
     * createDataModel below returns a CacheApiImpl, which this cast expects.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStateChanged(LoginEvent event) {
        // 用户登录成功后，刷新登录用户的动态信息
        if (LoginHelper.isLoggedIn()) {
            if (favState == 0) {
                CacheApiImpl.SelteLixCache selteLixCache = (CacheApiImpl.SelteLixCache) ((CacheApiImpl) dataModel).createSelteLixCache();
                StringBuilder builder = new StringBuilder();
                builder.append(goodId);
                builder.append("");
                favState = selteLixCache.isFavorited(builder.toString()) ? 1 : 0;
                // The report dialog is updated only when it has been created and already holds a
                // Dialog. Otherwise the new favState is applied the next time onPageLoading builds
                // it.
                if (reportDialog != null && reportDialog.getDialog() != null) {
                    reportDialog.updateCollectState(favState, true);
                }
            }
        }
    }


    @Override
    public void onDetailResult(JsonObject data) {
        // Every later callback that reads articleJson depends on this assignment having happened.
        this.articleJson = data;
        this.articleId = AppUtils.getString(data, "article_id");
    }

    @Override
    public void onPageLoading() {
        // Needs articleJson to be set already. The report_option array is serialized back to a
        // string and parsed into a typed list, and the dialog starts with the current favState.
        List bean = GsonUtils.fromJsonType(new Gson().toJson(articleJson.getAsJsonArray("report_option")), new ReportOptionListToken(this).getType());
        reportDialog = new ReportDialogFragment(getActivity(), AppUtils.getString(articleJson, "article_id"), bean);
        reportDialog.updateCollectState(favState, true);
        // Closing through the dialog's listener marks the page load as done.
        reportDialog.setListener(view -> markLoadDone());
        reportDialog.show(getChildFragmentManager());
    }

    @Override
    public void setPageStatus(JsonObject data) { }

    @Override
    public void onScrollTop() {
        // Resumes only when a player exists and this fragment paused it on scroll. It then clears
        // the flag so a second scroll to the top does nothing.
        if (playerView != null && wasPlayingBeforePause) {
            playerView.onResume();
            wasPlayingBeforePause = false;
        }
    }

    @Override
    public Navigator createDetailConfig() {
        // onEventTrack casts this result to RedirectRouter when it routes a coupon's
        // redirect_data.
        RouterParams item = new RouterParams(AppUtils.getString(articleJson, "article_id"), AppUtils.getString(articleJson, "article_channel_id"));
        return RedirectRouter.withParams(item);
    }

    @Override
    public Object createListener() {
        return null;
    }

    @Override
    public void onRedirectNeeded(JsonObject data) { }

    @Override
    public void initWebView() { }

    @Override
    public boolean useWebViewPool() {
        // Returning false sends onCreateView down the branch that builds a new DetailWebView.
        return false;
    }

    @Override
    public void bindWebView() { }

    @Override
    public void onHashLoaded(String hash) { }

    @Override
    public void onWorthToast(String toast) {
        // Empty or null text shows no toast.
        if (!TextUtils.isEmpty(toast)) {
            ToastUtils.showPlainToast(getContext(), toast);
        }
    }

    @Override
    public void onBottomBarShown() { }

    @Override
    public void onLoadDone() { }

    @Override
    public void onRedirectResult(JsonObject data) { }

    @Override
    public void setBottomBarEnabled(boolean enabled) { }

    @Override
    public void showRelatedList() { }

    @Override
    public JsonObject buildItemData(JsonArray data) {
        return null;
    }

    @Override
    public String buildRedirectUrl(JsonObject data, String hash, JsonObject context, String fromPush) {
        return null;
    }

    @Override
    public void onTitleReady() {
        AppUtils.openCommentPage(getActivity(), articleId, AppUtils.getString(articleJson, "article_channel_id"), "");
    }

    @Override
    public void onPriceLoaded() {
        // Closes any open video with behavior "0". Per setPlayStatus, "1" means the video played
        // to its end.
        closeVideo("0");
    }

    @Override
    public void onShareUrl(String shareUrl) {

        // Offline, it shows only a warning toast. Online, share data is built from articleJson.
        // The mini-program branch needs both a share URL and a program id, and it fetches a share
        // picture before the share sheet opens.
        if (NetworkStatusUtil.isConnected()) {
            ShareOnLineBean shareOnLineBean = FilterRepository.toShareBean(articleJson);

            TextResultListener listener = new ShareCallbackListener(this);

            // 小程序分享
            if (!TextUtils.isEmpty(shareOnLineBean.getShare_wxapp_url()) && !TextUtils.isEmpty(shareOnLineBean.getWx_mini_program_id())) {
                if (getContext() != null) {
                    // A single ProgressDialog is created lazily and reused across shares. It is
                    // skipped while getContext() is null.
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(getContext());
                    }
                    progressDialog.show();
                }

                HashMap<String, String> paramMap = new HashMap<>();
                paramMap.put("article_id", AppUtils.getString(articleJson, "article_id"));

                // Any earlier share-picture request still running is disposed, so repeated taps
                // open only one share sheet.
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }

                // subscribeOn runs the request on the io scheduler, and observeOn delivers both
                // the result and the error on the main thread. The order of these two calls does
                // not change that.
                disposable = ApiClient.getInstance()
                        .requestGet("https://union-api.deals.example/v1/cms/youhui_modul/create_wxapp_share_pic", paramMap, JsonObject.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(result -> {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            // A missing "data" object leaves the picture as an empty string. The
                            // share sheet is still shown.
                            JsonObject data = AppUtils.getJsonObject(result, "data");
                            String wxappSharePic = "";
                            if (data != null) {
                                wxappSharePic = AppUtils.getString(data, "wxapp_share_pic");
                            }
                            shareOnLineBean.setWxapp_share_pic(wxappSharePic);
                            ShareSheetLauncher.getInstance().showFromFragment(FentarelDetailFragment.this, shareOnLineBean, listener);
                        }, throwable -> {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            // On failure the sheet is shown anyway, just without a share picture.
                            ShareSheetLauncher.getInstance().showFromFragment(FentarelDetailFragment.this, shareOnLineBean, listener);
                        });
            } else {
                ShareSheetLauncher.getInstance().showFromFragment(FentarelDetailFragment.this, shareOnLineBean, listener);
            }
        } else {
            ToastUtils.showWarningToast(getContext(), getResources().getString(com.privinia.core.fentarel.R.string.toast_network_error));
        }

    }

    @Override
    public void onTagResult(String dialogType, JsonObject data) { }

    @Override
    public void onTabDataLoaded(JsonObject data, JsonObject context, String filters) { }

    @Override
    public void onScrollBottom() {
        // A play state of 1 is treated as playing. The video is paused and marked for resume only
        // while isPlayLocked is false.
        if (playerView != null) {
            if (playerView.getPlayState() == 1) {
                if (!isPlayLocked) { // 仅在未锁定时才暂停
                    playerView.onPause();
                    wasPlayingBeforePause = true;
                }
            }
        }
    }

    @Override
    public String processHtml(String html, FragmentActivity activity) {

        // The page receives the height of the top bar in dp: status bar pixels converted to dp,
        // plus 56. For a 24 dp status bar the hidden input's value is "80.0", because adding a
        // float to an int string-concatenates as a float.
        int statusBarHeight = DeviceUtils.getStatusBarHeight(activity);

        float dp = DeviceUtils.pxToDp(activity, statusBarHeight);

        // 导航条高度：分享工具条高度，计算单位 dp
        int toolbarHeight = 56;
        String bindContent = "<input type='hidden' id='J_topbar_height' value='" +
                (dp + toolbarHeight) +
                "'>";
        // The 49px spacer and the hidden input are inserted before every "</body>", since replace
        // swaps all occurrences. HTML with no "</body>" comes back as an empty string.
        if (html.contains("</body>")) {
            // 底部工具条占用49px
            html =  html.replace("</body>",
                    "<div style=\"width: 100%; height: 49px; background: #f5f5f5;\"></div>" +
                            bindContent +
                            "</body>");
        } else {
            html = "";
        }
        return html;
    }

    @Override
    public void hideBottomBar() { }

    @Override
    public void refreshWorthState() { }

    @Override
    public void onExtraHook() {
        // Does nothing until the article JSON exists. video_info must then be present as a JSON
        // object.
        if (articleJson == null) {
            return;
        }

        JsonObject videoInfoJson = articleJson.get("video_info").getAsJsonObject();
        VideoInfo videoInfo = GsonUtils.fromJsonObject(videoInfoJson, VideoInfo.class);

        // A player left over from an earlier call is reused. Only a new one is registered as a
        // lifecycle observer and given the fullscreen callback.
        if (playerView == null) {
            playerView = new SuperPlayerView(getContext());
            getLifecycle().addObserver(playerView);
            playerView.setPlayerViewCallback(playerCallback);
            // If width or height is not a number, the exception is printed. The player keeps its
            // default size and playback still starts.
            try {
                int width = Integer.parseInt(videoInfo.getWidth());
                int high = Integer.parseInt(videoInfo.getHigh());
                playerView.setVideoWidth(width);
                playerView.setVideoHeight(high);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        videoLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight);

        playerView.prepareAndPlay(videoInfo.getPlay_url());

        // Adds the player to the WebView only when it has no parent, so a reused player is not
        // added twice.
        if (playerView.getParent() == null) {
            webView.addView(playerView, videoLayoutParams);
        }

        // Tells the page a video started, through the same module and action names that closeVideo
        // uses for close_video.
        if (webViewClient != null) {
            webViewClient.getSessionInfo().sendMessage(
                    "peformAction",
                    "module_detail_fentarel",
                    "play_video",
                    null);
        }

        // On mobile data a warning toast is shown through the application context, after playback
        // has already been started.
        if (LoginHelper.isMobileData(getActivity())) {
            Application app = AppContextHolder.context;
            String message = app.getResources().getString(com.privinia.core.fentarel.R.string.video_net_mobile_work);
            ToastUtils.showToast(app, message);
        }
    }

    /**
     * Created once per fragment instance and passed to each new player in onExtraHook.
     */
    public final SuperPlayerView.PlayerViewCallback playerCallback = new VideoFullscreenListener(this);

    /**
     * Tells the page how the video ended ("1" when it played to its end) and closes it.
     */
    public static void setPlayStatus(FentarelDetailFragment fragment, String behavior) {
        // Static entry point that takes the fragment explicitly and forwards to closeVideo.
        fragment.closeVideo(behavior);
    }

    /**
     * Does nothing unless both the player and the WebView exist. The player is released before it
     * is removed from the WebView, then the page gets close_video with the behavior value.
     * playerView is nulled so the next onExtraHook builds a fresh player.
     */
    public final void closeVideo(String behavior) {
        if (playerView != null && webView != null) {
            playerView.release();
            webView.removeView(playerView);

            if (webViewClient != null) {
                Map<String, Object> params = DialogFactory.mapOf("behavior", behavior);
                webViewClient.getSessionInfo().sendMessage(
                        "peformAction",
                        "module_detail_fentarel",
                        "close_video",
                        params);
            }

            playerView = null;
        }
    }

    @Override
    public ViewState createToBuyModel() {
        return new UserActionApi();
    }

    @Override
    public void setBottomTab(int position) {
        // Passes position as the collect state and the dialog's current visibility as the second
        // flag. It runs only once the report dialog holds a Dialog.
        if (reportDialog != null && reportDialog.getDialog() != null) {
            reportDialog.updateCollectState(position, reportDialog.getDialog().isShowing());
        }
    }

    @Override
    public void resetScroll() {

    }

    @Override
    public Contracts createDataModel() {
        return new CacheApiImpl();
    }

    @Override
    public app.detail.ApiClient createDetailModel() {
        return new ApiClient();
    }

    @Override
    public int getPageType() {
        return 0;
    }

    @Override
    public void refreshDataModel() { }

    @Override
    public List<JsonObject> parseToBuyList(JsonArray tobuyArray) {

        // Returns null for a null or empty array. If every entry is filtered out, it returns an
        // empty list instead.
        if (tobuyArray == null || tobuyArray.size() == 0) {
            return null;
        }

        List<JsonObject> rs = new ArrayList<>();
        JsonElement element;

        // Non-object elements are skipped. Each kept object goes through ArticleLinkBean and back
        // to JSON, so only fields that bean maps survive. For [weixin link, other link, 5] the
        // result holds one object.
        for (int i = 0; i < tobuyArray.size(); i++) {
            element = tobuyArray.get(i);
            if (element.isJsonObject()) {
                ArticleLinkBean articleLink = GsonUtils.fromJsonObject(element.getAsJsonObject(), ArticleLinkBean.class);
                // 微信快捷下单的链接不展示
                if ("weixin".equals(articleLink.getDirect_link_type())) {
                    AppLogger.log("fentarel_detail_fragment", "微信快捷下单不展示");
                    continue;
                }
                JsonObject tbJsonObject = GsonUtils.parseJsonObject(GsonUtils.toJson(articleLink));
                rs.add(tbJsonObject);
            }
        }
        return rs;
    }

    @Override
    public void onErrorMessage(String errorMsg) { }

    @Override
    public void onActionResult(int actionType, JsonObject data, int position) {
        // A null bean leaves activityBean and the shared handler untouched. The handler singleton
        // is created on first use.
        DetailActivtiyBean bean = GsonUtils.fromJsonObject(data, DetailActivtiyBean.class);
        if (bean != null) {
            activityBean = bean;
            if (CouponClickHandler.INSTANCE == null) {
                CouponClickHandler.INSTANCE = new CouponClickHandler();
            }
            CouponClickHandler.INSTANCE.handleItemClick(getContext(), articleJson, activityBean, actionType, position);
        }
    }

    @Override
    public void onEventTrack(String event, Map<String, Object> params, String extra) {
        // event must be non-null, because a switch on a null String throws NullPointerException.
        switch (event) {
            case "open_image_fentarel":
                // 图片打开
                if (articleJson != null) {
                    // Opens the image browser only when both img_list and current_pic_url are
                    // present. img_list is comma-separated, so "a.jpg,b.jpg" becomes a two-item
                    // list, and an empty img_list adds no list extra.
                    if (params.get("img_list") != null && params.get("current_pic_url") != null) {
                        String img_list = (String) params.get("img_list");
                        String current_pic_url = (String) params.get("current_pic_url");

                        if (getActivity() != null && articleJson != null) {
                            Activity activity = getActivity();
                            String share_title = AppUtils.getString(articleJson, "share_title");
                            String article_url = AppUtils.getString(articleJson, "article_url");
                            String article_price = AppUtils.getString(articleJson, "article_price");
                            String share_pic_title = AppUtils.getString(articleJson, "share_pic_title");
                            String share_title_other = AppUtils.getString(articleJson, "share_title_other");
                            String article_id = AppUtils.getString(articleJson, "article_id");
                            String article_channel_id = AppUtils.getString(articleJson, "article_channel_id");

                            // With no network, a toast is shown and the browser is not opened.
                            if (LoginHelper.isNetworkAvailable(activity)) {
                                if (activity != null) {
                                    Intent intent = new Intent();
                                    intent.setClass(activity, ImageBrowserActivity.class);
                                    if (!TextUtils.isEmpty(img_list)) {
                                        String arr[] = img_list.split(",");
                                        if (arr.length > 0) {
                                            intent.putExtra("imglist", new ArrayList<String>(Arrays.asList(arr)));
                                        }
                                    }
                                    intent.putExtra("image", current_pic_url);
                                    intent.putExtra("goodtitle", share_title);
                                    intent.putExtra("shareUrl", article_url);
                                    intent.putExtra("price", article_price);
                                    intent.putExtra("showshare", true);
                                    intent.putExtra("share_content", share_pic_title);
                                    intent.putExtra("share_others", share_title_other);
                                    intent.putExtra("share_type", 2);
                                    intent.putExtra("exposeId", "");
                                    intent.putExtra("articleId", article_id);
                                    intent.putExtra("articleChannelId", article_channel_id);

                                    activity.startActivity(intent);
                                }
                            } else {
                                ToastUtils.showToast(activity, activity.getResources().getString(com.privinia.zzkit.base.R.string.detail_noconnect_noshowimg));
                            }
                        }
                    }
                }
                break;
            case "lift_comments":
                // 打开评论弹窗
                if (getActivity() != null) {
                    // Builds and shows the comment dialog on the main thread through
                    // runOnUiThread. fromPush selects which reply source is recorded.
                    getActivity().runOnUiThread(() -> {
                        SendCommentParam sendCommentParam = new SendCommentParam(articleId, AppUtils.getString(articleJson, "article_channel_id"), AppUtils.getString(articleJson, "article_title"), "0", 0);
                        sendCommentParam.setReplay_from(fromPush ? SendCommentParam.FROM_PUSH : SendCommentParam.FROM_ARTICLE_REPLAY);
                        AppUtils.showCommentDialog(getChildFragmentManager(), sendCommentParam, null, null);
                    });
                }
                break;
            case "show_dialog":
                // These returns leave onEventTrack directly. Nothing follows the switch, so they
                // act like break.
                if (params == null || params.get("dialog_type") == null) {
                    return;
                }
                if (articleJson == null) {
                    return;
                }
                String dialogType = String.valueOf(params.get("dialog_type"));

                // 打开关联商品底部弹窗
                if ("open_related_products".equals(dialogType)) {
                    // Related products are requested by goodId. hideLoading runs on both success
                    // and failure, and the bottom sheet opens only on success.
                    int goodsIdValue = goodId;
                    setPageStatus(getResources().getColor(android.R.color.transparent));
                    Map<String, String> map = new HashMap<>();
                    map.put("article_id", String.valueOf(goodsIdValue));

                    relatedDisposable = ApiClient.getInstance()
                            .requestGet("https://union-api.deals.example/v1/cms/youhui_modul//youhui_relevant_article", map, RelevantProductBean.class)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(response -> {
                                hideLoading();

                                SelectionGuideDialog dialog = new SelectionGuideDialog();
                                dialog.show(getChildFragmentManager(), response.getData());

                            }, throwable -> {
                                hideLoading();
                            });
                }
                break;
            case "open_comment_module":
                break;
            case "pick_up_coupon":
                // 领券
                if (params != null) {
                    // coupon_info arrives as a JSON string. Its pickup_type chooses the action:
                    // "1" uses the article's coupon list, "2" shows the code dialog, "3" shows the
                    // desc text, and any other value does nothing.
                    String couponInfoStr = (String) params.get("coupon_info");
                    JsonObject couponJson = GsonUtils.parseJsonObject(couponInfoStr);
                    String pickup_type = AppUtils.getString(couponJson, "pickup_type");
                    if ("1".equals(pickup_type)) {
                        // 跳转领券链接
                        if (articleJson == null) {
                            return;
                        }
                        JsonArray article_coupon = articleJson.getAsJsonArray("article_coupon");
                        if (article_coupon != null && article_coupon.size() > 0) {
                            String couponId = AppUtils.getString(couponJson, "coupon_id");
                            // The coupon id is matched against article_coupon. When no entry
                            // matches, activityBean stays null and nothing happens.
                            activityBean = null;
                            for (int i = 0; i < article_coupon.size(); i++) {
                                DetailActivtiyBean bean = GsonUtils.fromJsonObject(article_coupon.get(i).getAsJsonObject(), DetailActivtiyBean.class);
                                if (couponId.equals(bean.getId())) {
                                    activityBean = bean;
                                    break;
                                }
                            }

                            if (articleJson == null || getContext() == null || activityBean == null) {
                                return;
                            }
                            // Type 3 is a code coupon: its subtitle is copied to the clipboard as
                            // the code. Other types follow redirect_data through the router built
                            // by createDetailConfig, and nothing happens when redirect_data is
                            // null.
                            if (activityBean.getType() == 3) {
                                //优惠码的形式
                                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData mClipData = ClipData.newPlainText("coupon", activityBean.getSubtitle());
                                cm.setPrimaryClip(mClipData);

                                String text = "优惠码复制成功！";
                                ToastUtils.showToast(getContext(), text);

                                if ("2".equals(activityBean.getCoupon_type())) {
                                } else if ("4".equals(activityBean.getCoupon_type())) {
                                }

                            } else {
                                if (activityBean.getRedirect_data() != null) {
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    RedirectRouter redirectRouter = (RedirectRouter) this.createDetailConfig();
                                    redirectRouter.routeFromData(activityBean.getRedirect_data(), getActivity());
                                }
                            }
                        }
                    } else if ("2".equals(pickup_type)) {
                        // 展示优惠码弹窗
                        if (getActivity() == null) {
                            return;
                        }
                        // One CouponCodeDialog is created lazily and reused. It opens only when
                        // not already showing, so repeated taps do not stack dialogs.
                        if (couponCodeDialog == null) {
                            couponCodeDialog = new CouponCodeDialog(getActivity(), com.privinia.core.fentarel.R.style.common_dialog);
                        }
                        if (!couponCodeDialog.isShowing()) {
                            String mCode = AppUtils.getString(couponJson, "code");
                            // The copy action copies the code read from coupon_info, not a field
                            // of activityBean. wrapTag returns null here, so the last argument is
                            // null.
                            couponCodeDialog.show(mCode, null, new CouponCodeDialog.DialogType() {
                                @Override
                                public void close_dialog() {
                                }

                                @Override
                                public void copy_code() {
                                    //优惠码的形式
                                    ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                    ClipData mClipData = ClipData.newPlainText("coupon", mCode);
                                    cm.setPrimaryClip(mClipData);

                                    String text = "优惠码复制成功！";
                                    ToastUtils.showToast(getContext(), text);
                                }
                            }, wrapTag(getBottomBarTitle()));
                            couponCodeDialog.setAutoDismiss(false);
                        }
                    } else if ("3".equals(pickup_type)) {
                        if (getActivity() == null) {
                            return;
                        }
                        // 展示desc字段
                        if (tipsDialog == null) {
                            tipsDialog = new TipsDialog(getActivity(), com.privinia.core.fentarel.R.style.common_dialog);
                        }
                        if (!tipsDialog.isShowing()) {
                            tipsDialog.show();
                            tipsDialog.setContent("", AppUtils.getString(couponJson, "desc"));
                        }
                    }
                }

                break;
            default:
                break;
        }
    }

    @Override
    public String registerTag(String tag) {
        // These three tag methods return null. The coupon code dialog receives wrapTag's null.
        return null;
    }

    @Override
    public String wrapTag(String name) {
        return null;
    }

    @Override
    public String getSourceTag() {
        return null;
    }
}
