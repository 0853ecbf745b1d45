/*
 * Base fragment for a post detail page shown in a DetailWebView, with a native header and a child
 * bottom bar that shows like, favorite and comment counts. Subclasses supply the data model,
 * content source, navigator and several hooks. onAttach builds a DianPingPresenter from them,
 * onCreate reads the arguments and starts an eight-second request timer, and onViewCreated binds
 * the views and asks the presenter to load the article. The callbacks showDetail and showResult
 * then either cache the detail as JSON and set up the web client, header and page, or fall back to
 * that cache. A "webview_load_finished" event from the page cancels the timer and reveals the
 * content; the receivers registered in onCreate are released in onDestroy.
 */
package detail.bask.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.privinia.core.compat.common.cache.DetailDataSaveBean;
import com.privinia.core.detail_dianping.R;
import com.privinia.core.detail_dianping.bean.BaskDetailBean;
import com.privinia.core.detail_js.DetailWebView;
import com.privinia.core.detail_js.DetailWebViewClient;
import com.privinia.core.detail_js.DetailWebViewClientBean;
import com.privinia.core.detail_js.bean.ImgPlatformBean;
import com.privinia.core.detail_js.bean.ShareOnLineBean;
import com.privinia.core.utilebar.bean.ItemBean;
import com.privinia.core.zzpage.PageStatusLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.data.api.CacheApiImpl;
import app.listener.EventListener;
import app.listener.IntPairListener;
import app.detail.ApiClient;
import app.detail.Contracts;
import app.detail.Navigator;
import detail.util.DetailFlags;
import app.detail.web.DetailWebClient;
import app.ui.base.ViewState;
import app.ui.base.seltelix.CommentSelteLixFragment;
import app.ui.base.seltelix.SelteLixActions;
import app.ui.base.seltelix.SelteLixContract;
import app.image.request.ImageRequest;
import app.widget.web.WebViewHelper;
import app.ui.GsonUtils;
import app.core.common.log.AppLogger;
import com.geetest.onelogin.app.AppUtils;

public abstract class BaskDetailFragment extends Fragment implements BaskCallback, GestureDetector.OnGestureListener, View.OnClickListener, EventListener, IntPairListener, CommentSelteLixFragment.FragmentHost, DetailWebViewClient.OnWebviewClientFunListener {
    public DetailWebView webView;
    public PageStatusLayout pageStatusLayout;
    public DetailDataSaveBean saveBean;
    public String typeGoodIdMode;
    /**
     * Read from the "article_id" argument; stays null when no arguments are given, and is then
     * concatenated into the cache key as the text "null".
     */
    public String articleId;
    public Contracts dataModel;
    public ApiClient contentSource;
    public CommentSelteLixFragment bottomBarFragment;
    public io.reactivex.disposables.Disposable requestDisposable;
    public BaskDetailBean.DataBean detailData;
    public DetailWebViewClient webViewClient;
    /**
     * maxScrollY is the largest scroll position seen so far; scrollOffset follows it only while it
     * is at or below scrollThreshold (see onIntPair).
     */
    public float scrollOffset = 0, maxScrollY = 0, scrollThreshold = 0;
    /**
     * favorite is 1 when the article is favorited and 0 otherwise; when the "fav" argument is
     * missing or 0, onCreate fills it from the local cache.
     */
    public int favorite, intentType, fromUhome = 0;
    public boolean fromPush = false;


    public abstract Contracts createDataModel();

    public abstract void openUserProfile(String userId);

    public abstract String getUserAgentTag();

    public abstract ApiClient createContentSource();

    public abstract Navigator createNavigator();

    public abstract void onPageReady();

    public abstract void refreshLayout();

    public abstract void onItemClick(String data, View v, int extra, int type);

    public abstract void handleJsEvent(String event, Map<String, Object> params, String redirectAction);

    public abstract void onRefreshDone();

    public abstract void updateTitleBar();

    public abstract void onBottomBarShow();

    public abstract void onArticleIdChanged(String s);

    public abstract ViewState createViewState();

    public abstract void updateFavorite(int favorite);

    public abstract void updateVideoState();

    public abstract void addViewTo(ViewGroup layoutFollow);

    public abstract String getCurrentUserId();

    public Object getFromSource() {
        return null;
    }


    public FrameLayout fullscreenLayout, bottomLayout, frameFollow;
    public ConstraintLayout headerLayout;
    public ImageView moreView, shareView, avatarView, authIconView;
    public TextView userNameView;
    public Presenter presenter = null;
    public boolean muted = false;
    public Context context;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        contentSource = createContentSource();
        dataModel = createDataModel();
        presenter = new DianPingPresenter(this.context, this, contentSource, dataModel);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Logs the global default mute state, which is taken from DetailFlags.enableJs.
        AppLogger.log("DianPingFragment", "全局默认的静音状态是 = "
                + (DetailFlags.enableJs ? "静音" : "非静音"));
        if (getArguments() != null) {
            articleId = getArguments().getString("article_id");
            fromPush = getArguments().getBoolean("from_push", false);
            fromUhome = getArguments().getInt("uhome", 0);
            intentType = getArguments().getInt("intent_type", 0);
            favorite = getArguments().getInt("fav", 0);
        }
        // Cache key for this article's saved detail JSON: articleId "123" gives
        // "zhiyoushuo123day".
        typeGoodIdMode = "zhiyoushuo" + articleId + "day";

        DianPingPresenter dianPingPresenter = (DianPingPresenter) presenter;
        // Receivers registered here are unregistered and nulled in onDestroy.
        dianPingPresenter.registerReceivers();

        startRequestTimeout();
        // createDataModel must return a CacheApiImpl whose createSelteLixCache returns a
        // SelteLixCache; otherwise these casts throw ClassCastException.
        if (0 == favorite) {
            CacheApiImpl.SelteLixCache selteLixCache = (CacheApiImpl.SelteLixCache) ((CacheApiImpl) dataModel).createSelteLixCache();
            favorite = selteLixCache.isFavorited(articleId + "") ? 1 : 0;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_detail_bask, container, false);
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        webView = view.findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        // Lets the page start media playback without a user tap.
        settings.setMediaPlaybackRequiresUserGesture(false);
        bottomLayout = view.findViewById(R.id.bottom_layout);
        moreView = view.findViewById(R.id.iv_more);
        shareView = view.findViewById(R.id.iv_share);
        avatarView = view.findViewById(R.id.iv_user_avatar);
        userNameView = view.findViewById(R.id.tv_user_name);
        authIconView = view.findViewById(R.id.iv_auth_icon);
        headerLayout = view.findViewById(R.id.layout_header);
        frameFollow = view.findViewById(R.id.frame_follow);
        fullscreenLayout = view.findViewById(R.id.fm_fullsrceen);

        PageStatusLayout.Builder mBuilder = new PageStatusLayout.Builder(view.getContext());
        View contentView = view.findViewById(R.id.view_content);
        mBuilder.bind(contentView);
        // Retry button on the error view: shows loading again, restarts the eight-second timer and
        // asks the presenter for the article a second time.
        mBuilder.statusLayout.buttonClickListener = () -> {
            pageStatusLayout.showLoading(getResources().getColor(R.color.white));
            startRequestTimeout();
            ((DianPingPresenter) this.presenter).loadArticle(articleId, fromUhome);
        };
        // pageStatusLayout is assigned before loadArticle below, because showDetail and showResult
        // call it.
        pageStatusLayout = mBuilder.statusLayout;
        view.findViewById(R.id.iv_back).setOnClickListener(this);
        userNameView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        moreView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        webView.post(() -> {
            int height = webView.getHeight();
        });

        resetPageStatusColor();
        ((DianPingPresenter) presenter).loadArticle(articleId, fromUhome);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Keeps at most one pending timeout: a running timer is disposed and replaced, so each call
     * restarts the full eight seconds. When the delay ends, a BooleanConsumer bound to this
     * fragment runs on the main thread, unless a "webview_load_finished" event disposes the timer
     * first.
     */
    public final void startRequestTimeout() {
        if (requestDisposable == null || requestDisposable.isDisposed()) {
            requestDisposable = io.reactivex.Observable.just(true)
                    .delay(8, TimeUnit.SECONDS)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new BooleanConsumer(this));
        } else {
            requestDisposable.dispose();
            requestDisposable = io.reactivex.Observable.just(true)
                    .delay(8, TimeUnit.SECONDS)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new BooleanConsumer(this));
        }
    }

    public void resetPageStatusColor() {
        this.pageStatusLayout.showLoading(getResources().getColor(R.color.white));
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The WebView is torn down before the presenter's receivers are released.
            WebViewHelper.destroy(webView);
        }
        if (presenter != null) {
            DianPingPresenter dianPingPresenter = (DianPingPresenter) presenter;
            if (dianPingPresenter.context != null && dianPingPresenter.netStateReceiver != null) {
                dianPingPresenter.context.unregisterReceiver(dianPingPresenter.netStateReceiver);
                // Released once: a subclass that unregisters again finds none.
                dianPingPresenter.netStateReceiver = null;
            }
        }
        // The same release for the volume receiver: it is unregistered only if it is still set,
        // then nulled.
        if (presenter != null && ((DianPingPresenter) presenter).context != null && ((DianPingPresenter) presenter).volumeReceiver != null) {
            ((DianPingPresenter) presenter).context.unregisterReceiver(((DianPingPresenter) presenter).volumeReceiver);
            ((DianPingPresenter) presenter).volumeReceiver = null;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (webView == null) {
            return;
        }
        // intentType 1 asks the page, once it has loaded, to scroll to its comment module; any
        // exception while sending is logged and the rest still runs.
        if (intentType == 1) {
            try {
                Map<String, Object> map = new HashMap<>();
                map.put("scroll_type", "scroll_to_comment");
                if (webViewClient != null && webViewClient.getSessionInfo() != null) {
                    webViewClient.getSessionInfo().sendMessage("peformAction", "module_detail_common", "scroll_to_module", map);
                }
            } catch (Exception e) {
                AppLogger.log("DianPingFragment", e.getMessage());
            }
        }
        AppLogger.log("DianPingFragment", "页面加载完成通知前端 = "
                + (DetailFlags.enableJs ? "静音" : "非静音"));
        // Runs after any scroll request, so the subclass hook and the network status report see a
        // finished page.
        onPageReady();
        ((DianPingPresenter) presenter).reportNetworkStatus();
    }

    @Override
    public void showDetail(BaskDetailBean.DataBean dataBean) {
        detailData = dataBean;
        if (dataBean == null) {
            pageStatusLayout.showNetError();
            return;
        }
        try {
            saveBean = AppUtils.loadCache(dataModel, typeGoodIdMode);
            saveBean = new DetailDataSaveBean();
            saveBean.setTypegoodidmode(typeGoodIdMode);
            saveBean.setDetail_json(GsonUtils.toJson(detailData));
            // Cache failures are swallowed, so the page still renders when saving fails.
            AppUtils.saveCache(dataModel, saveBean);
        } catch (Exception ignored) {
        }

        if (detailData != null) {
            DetailWebViewClientBean clientBean = new DetailWebViewClientBean();
            // The channel id string is parsed as an integer; a null or non-numeric value leaves
            // the bean's channel id unset and the rest of showDetail still runs.
            try {
                clientBean.setChannleId(Integer.parseInt(detailData.getChannel_id()));
            } catch (NumberFormatException ignored) {
            }
            clientBean.setFrom(GsonUtils.toJson(getFromSource()));
            clientBean.setuHome(fromUhome);
            clientBean.setArticle_content_img_list(detailData.getContent_img_list());
            clientBean.setArticle_url(detailData.getArticle_url());
            clientBean.setArticle_id(detailData.getArticle_id());
            clientBean.setNeedPushPop(true);
            // buildShareBean reads detailData, which was assigned at the top of this method, so
            // the share data matches this detail.
            clientBean.setShareOnLineBean(buildShareBean());
            List<ImgPlatformBean> image_info = detailData.getImage_info();
            if (image_info == null) {
                image_info = new ArrayList<>();
            }
            // A video with a non-empty source is put at index 0, ahead of the images; for example
            // two images plus a video give the list [video, image1, image2].
            if (detailData.getVideo_data() != null && !TextUtils.isEmpty(detailData.getVideo_data().getVideo_source())) {
                ImgPlatformBean imgPlatformBean = new ImgPlatformBean();
                imgPlatformBean.setIs_video(1);
                imgPlatformBean.setVideo_url(detailData.getVideo_data().getVideo_source());
                imgPlatformBean.setVideo_image(detailData.getVideo_data().getVideo_image());
                imgPlatformBean.setTag_info(detailData.getVideo_data().getTag_info());
                imgPlatformBean.setWidth(detailData.getVideo_data().getVideo_width());
                imgPlatformBean.setHeight(detailData.getVideo_data().getVideo_height());
                image_info.add(0, imgPlatformBean);
            }
            clientBean.setShaiwu_imge_list(image_info);
            this.webViewClient = new DetailWebClient(createNavigator(), createContentSource(), getContext(), clientBean, this.webView, getFromSource(), this);
            this.webViewClient.setFunListener(this);
            this.webViewClient.setScrollCallback(this);
            this.webView.setWebViewClient(this.webViewClient);
            webView.setfullsrceenFrame(fullscreenLayout);
            DianPingPresenter dianPingPresenter = (DianPingPresenter) presenter;
            boolean fullscreenSupport;
            if (dianPingPresenter.detailData != null) {
                // Example: is_full_screen 0 never blocks fullscreen, because SDK_INT is never
                // below 0; is_full_screen 30 on SDK 28 blocks it for that video type only.
                int isFullScreen = dianPingPresenter.detailData.getIs_full_screen();
                BaskDetailBean.VideoDataBean videoData = dianPingPresenter.detailData.getVideo_data();
                String videoType = videoData == null ? "" : videoData.getVideo_type();
                // bilibili videos only go fullscreen from the SDK level given by is_full_screen on
                fullscreenSupport = !(Build.VERSION.SDK_INT < isFullScreen && "bilibili".equals(videoType));
            } else {
                // Without presenter detail data, fullscreen is always allowed.
                fullscreenSupport = true;
            }
            webView.setFullscreenSupport(fullscreenSupport);
            ((DianPingPresenter) presenter).webViewClient = webViewClient;
        }
        updateTitleBar();
        // The bottom bar is looked up by tag, so a second call, such as after a retry or the cache
        // fallback, reuses the same child fragment instead of adding another.
        bottomBarFragment = (CommentSelteLixFragment) getChildFragmentManager().findFragmentByTag("bask_detail_bottom_bar");
        if (bottomBarFragment == null) {
            bottomBarFragment = new CommentSelteLixFragment();
        }
        if (!bottomBarFragment.isAdded()) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.bottom_layout, bottomBarFragment, "bask_detail_bottom_bar");
            transaction.commit();
        }
        headerLayout.setVisibility(View.VISIBLE);
        boolean isvisible;
        DianPingPresenter dianPingPresenter = (DianPingPresenter) presenter;
        // isvisible is true for a detail flagged is_outside_caiji "1", read from the presenter's
        // copy of the detail and not from dataBean.
        isvisible = null != dianPingPresenter.detailData && TextUtils.equals(dianPingPresenter.detailData.getIs_outside_caiji(), "1");
        // The bottom bar shows only when that flag is not set, the page was not opened with uhome
        // 1, and dataBean has is_show_interaction "1" and is_outside_caiji "0"; in every other
        // case it is hidden, and the first two cases also hide the follow area.
        if (!isvisible && fromUhome != 1) {
            if (TextUtils.equals("1", dataBean.getIs_show_interaction()) && TextUtils.equals("0", dataBean.getIs_outside_caiji())) {
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                bottomLayout.setVisibility(View.GONE);
            }
        } else {
            bottomLayout.setVisibility(View.GONE);
            frameFollow.setVisibility(View.GONE);
        }
        // With is_show_up_interaction "1", share is shown and more is shown unless
        // is_show_interaction is "0"; any other value hides both.
        if (TextUtils.equals("1", dataBean.getIs_show_up_interaction())) {
            if (TextUtils.equals("0", dataBean.getIs_show_interaction())) {
                moreView.setVisibility(View.GONE);
            } else {
                moreView.setVisibility(View.VISIBLE);
            }
            shareView.setVisibility(View.VISIBLE);
        } else {
            moreView.setVisibility(View.GONE);
            shareView.setVisibility(View.GONE);
        }
        webView.loadHtml(getUserAgentTag());
        updateVideoState();
        if (dataBean.getUser_data() != null) {
            avatarView.setVisibility(View.VISIBLE);
            userNameView.setVisibility(View.VISIBLE);
            authIconView.setVisibility(View.VISIBLE);
            BaskDetailBean.UserDataBean user_data = dataBean.getUser_data();
            ImageRequest.Builder avatarRequest = new ImageRequest.Builder(avatarView);
            avatarRequest.fallback = user_data.getAvatar();
            // The default avatar drawable is used both while loading and on error; the avatar URL
            // is passed as the fallback.
            avatarRequest.errorResId = avatarRequest.placeholderResId = R.drawable.loading_avatar_default;
            avatarRequest.setRadius(15);
            avatarRequest.into(avatarView);
            userNameView.setText(user_data.getNickname());
            BaskDetailBean.AuthorRoleBean author_role = user_data.getAuthor_role();
            if (author_role != null && !TextUtils.isEmpty(author_role.getOfficial_auth_icon())) {
                ImageRequest.Builder authRequest = new ImageRequest.Builder(authIconView);
                authRequest.fallback = author_role.getOfficial_auth_icon();
                authRequest.errorResId = 0;
                authRequest.placeholderResId = 0;
                authRequest.into(authIconView);
            } else {
                authIconView.setVisibility(View.GONE);
            }

            // Follow is hidden for anonymous posts, posts without an author id, and the current
            // user's own posts; otherwise frameFollow keeps the visibility it already had.
            if (TextUtils.equals(user_data.getArticle_anonymous(), "1") || TextUtils.isEmpty(dataBean.getUser_data().getUser_privinia_id())) {
                frameFollow.setVisibility(View.GONE);
            } else if (TextUtils.equals(getCurrentUserId(), dataBean.getUser_data().getUser_privinia_id())) {
                frameFollow.setVisibility(View.GONE);
            }
        } else {
            avatarView.setVisibility(View.GONE);
            userNameView.setVisibility(View.GONE);
            authIconView.setVisibility(View.GONE);
            frameFollow.setVisibility(View.GONE);
        }

        // The subclass fills the follow area only when the checks above left it visible.
        if (frameFollow.getVisibility() == View.VISIBLE) {
            addViewTo(frameFollow);
        }
        // The bottom bar's onResume is called directly so it refreshes with the new detail; the
        // add transaction above is committed asynchronously.
        bottomBarFragment.onResume();
    }

    @Override
    public void showResult(BaskDetailBean bean) {
        // error_code 1 closes the screen; any other result, including null, falls back to the
        // cached detail.
        if (bean != null && bean.getError_code() == 1) {
            requireActivity().finish();
            return;
        }
        // fall back to the cached detail of this article
        DetailDataSaveBean cachedBean = AppUtils.loadCache(dataModel, typeGoodIdMode);
        if (cachedBean != null) {
            // A cached entry whose JSON parses to null shows the network error view instead of an
            // empty page.
            detailData = GsonUtils.fromJson(cachedBean.getDetail_json(), BaskDetailBean.DataBean.class);
            if (detailData == null) {
                pageStatusLayout.showNetError();
                return;
            }
            showDetail(detailData);
        } else {
            pageStatusLayout.showNetError();
        }
    }

    @Override
    public SelteLixActions getActionHandler() {
        return new SelteLixAdapter(this);
    }

    public ShareOnLineBean buildShareBean() {
        // Returns null when no detail is loaded, so callers must handle a missing share bean.
        if (null == detailData) return null;
        ShareOnLineBean bean = new ShareOnLineBean();
        bean.setShare_pic(detailData.getShare_pic());
        bean.setShare_title(detailData.getShare_title());
        bean.setArticle_url(detailData.getArticle_url());
        bean.setOther_pic_share(bean.getShare_pic());
        bean.setShare_title_other(detailData.getShare_title_other());
        bean.setShare_title_separate(detailData.getShare_title_separate());
        // The timeline title is the separate share title with the description appended and no
        // separator: "Title" and "Desc" give "TitleDesc".
        bean.setShare_pyq_title(detailData.getShare_title_separate() + detailData.getDescription());
        bean.setDescription(detailData.getDescription());
        bean.setShare_wxapp_url(detailData.getShare_wxapp_url());
        return bean;
    }

    public void mute() {
        muted = true;
        bottomBarFragment.clickFavorite();
    }

    @Override
    public ViewState getViewState() {
        return createViewState();
    }

    @Override
    public Contracts getDataSource() {
        return dataModel;
    }

    @Override
    public SelteLixContract.SelteLixBean getBean() {
        // Like state comes from the local cache; favorite state comes from the favorite field,
        // which onCreate may itself have filled from that cache.
        CacheApiImpl.SelteLixCache selteLixCache = (CacheApiImpl.SelteLixCache) ((CacheApiImpl) dataModel).createSelteLixCache();
        boolean isLike = selteLixCache.isLiked(articleId);
        boolean isFavorite = 1 == favorite;
        // Each count is "0" until a detail is loaded; the comment item is never marked active.
        ItemBean likes = new ItemBean(null == detailData ? "0" : detailData.getLove_rating_count(), isLike);
        ItemBean favorIte = new ItemBean(null == detailData ? "0" : detailData.getArticle_collection(), isFavorite);
        ItemBean commentCount = new ItemBean(null == detailData ? "0" : detailData.getComment_count(), false);
        return new SelteLixContract.SelteLixBean(likes, favorIte, commentCount, String.valueOf(articleId), "80");
    }

    @Override
    public void onIntPair(int pair1, int pair2) {
        if (maxScrollY < pair1) {
            maxScrollY = pair1;
        }
        if (scrollOffset <= scrollThreshold) {
            scrollOffset = maxScrollY;
        }
    }

    @Override
    public void onEvent(String event, Map<String, Object> params, String redirectAction) {
        // The first switch turns the event name into an index: a hash match is confirmed with
        // equals, because different strings can share a hash. Unknown names leave c at 65535 and
        // go to default. event must be non-null, since hashCode is called on it.
        char c = 65535;
        switch (event.hashCode()) {
            case -388794907:
                if (event.equals("webview_load_finished")) {
                    c = 1;
                }
                break;
            case 1452123266:
                if (event.equals("show_videos_toast")) {
                    c = 0;
                }
                break;
        }

        switch (c) {
            case 0:
                // Turns on the ad flag only when the page sends is_videos_toast as the string "1";
                // any other value leaves the flag as it was.
                if (params != null && params.containsKey("is_videos_toast") && TextUtils.equals((String) params.get("is_videos_toast"), "1")) {
                    DetailFlags.enableAd = true;
                }
                break;
            case 1:
                // The page reported that loading finished, so the pending timeout is cancelled
                // before the content replaces the loading view.
                if (requestDisposable != null && !requestDisposable.isDisposed()) {
                    requestDisposable.dispose();
                }
                if (pageStatusLayout != null) {
                    pageStatusLayout.showContent();
                }
                break;

            default:
                // Every other event goes to the subclass.
                handleJsEvent(event, params, redirectAction);
        }
    }

    /**
     * The gesture callbacks do nothing and return false, so no gesture is consumed here.
     */
    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getActivity() == null) {
            return;
        }
        // Portrait clears fullscreen and forces the status bar to show; landscape does the
        // reverse. Any other orientation leaves the window flags unchanged.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Every path, including the early returns, tracks the click exactly once.
        if (v.getId() == R.id.iv_back) {
            requireActivity().finish();
        } else if (v.getId() == R.id.iv_user_avatar || v.getId() == R.id.tv_user_name) {
            if (detailData != null && detailData.getUser_data() != null && getActivity() != null) {
                // Anonymous posts, posts without an author id and is_outside_caiji "1" posts never
                // open a profile.
                if (TextUtils.equals(detailData.getUser_data().getArticle_anonymous(), "1") || TextUtils.isEmpty(detailData.getUser_data().getUser_privinia_id())) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                if (TextUtils.equals(detailData.getIs_outside_caiji(), "1")) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                openUserProfile(detailData.getUser_data().getUser_privinia_id());
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }
}
