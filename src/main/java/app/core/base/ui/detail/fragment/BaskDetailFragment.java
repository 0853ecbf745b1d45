/*
 * Hosts an article detail page that renders server-provided HTML in a web view and connects it to
 * native dialogs, comment entry, sharing and video mute state. showDetail is the main path. It
 * caches the detail as JSON and builds a DetailWebClient carrying share data and an image list
 * with any video first. It then sets the header, bottom bar, follow frame and action buttons from
 * the data's flags, and loads the HTML with hidden inputs added by getUserAgentTag. Page script
 * reaches native code through handleJsEvent, and native changes go back through the client's
 * session bridge, as in pushNewComment and updateVoiceOrDuration. Fields such as detailData,
 * webView, presenter, favorite and articleId are inherited and shared by all these methods.
 */
package app.core.base.ui.detail.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.client.android.community.R;
import com.privinia.client.android.community.content.BaskCouponCodeDialog;
import com.privinia.client.android.community.content.BaskTipsDialog;
import com.privinia.core.compat.common.cache.DetailDataSaveBean;
import com.privinia.core.detail_dianping.bean.BaskDetailBean;
import com.privinia.core.detail_js.DetailWebViewClientBean;
import com.privinia.core.detail_js.bean.ImgPlatformBean;
import com.privinia.core.detail_js.bean.ShareOnLineBean;
import com.privinia.core.module_comment_library.comment_dialog.bean.SendCommentParam;
import com.privinia.zzkit.bean.BaskVideoEvent;
import com.privinia.zzkit.bean.RouterParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import androidx.fragment.app.FragmentTransaction;

import io.reactivex.disposables.Disposable;

import com.geetest.onelogin.app.AppUtils;

import app.core.user.login.LoginHelper;
import app.image.request.ImageRequest;
import app.social.sdk.SocialFeaturesManager;
import app.util2.ToastUtils;
import app.widget.web.WebViewHelper;
import app.jsbridge.JsBridgeMarker;
import app.jsbridge.invoke.JsHandlerMarker;
import app.jsbridge.impl.WebViewJsCaller;
import app.jsbridge.impl.JsMessageSender;
import app.data.api.CacheApiImpl;
import app.data.api.RedirectRouter;
import app.data.api.UserActionApi;
import app.data.core.AppContextHolder;
import app.report.ui.ChannelReportDialog;
import app.core.common.log.AppLogger;
import share.sheet.ShareSheetLauncher;
import detail.bask.fragment.DianPingPresenter;
import app.detail.ApiClient;
import app.detail.Contracts;
import app.detail.Navigator;
import detail.util.DetailFlags;
import detail.util.DetailUtils;
import app.detail.web.DetailWebClient;
import rennotor.RennoTor;
import rennotor.navigator.impl.NavigatorProvider;
import app.ui.base.ViewState;
import app.ui.base.seltelix.CommentSelteLixFragment;
import app.account.event.LoginEvent;
import app.ui.GsonUtils;
import app.util.DeviceUtils;

/**
 * Extends a base detail fragment with the same simple name, so the base type has to be written
 * with its full package name; onScroll from GestureDetector2 always returns false, so scroll
 * events are never consumed here.
 */
public class BaskDetailFragment extends detail.bask.fragment.BaskDetailFragment implements GestureDetector2 {

    /**
     * Cancelled by disposeSubscription on pause and whenever a comment dialog is opened; null
     * means there is nothing to cancel.
     */
    public Disposable disposable;
    /**
     * Created on first use by the "pick_up_coupon" JS action and then reused, as is couponDialog.
     */
    public BaskTipsDialog tipsDialog;
    /**
     * Replaced with a new instance on every tap of moreView; onLoginStateChanged and
     * updateFavorite update it only while its inner Dialog exists.
     */
    public ChannelReportDialog bottomDialog;
    public BaskCouponCodeDialog couponDialog;
    /**
     * Set by createDataModel; onLoginStateChanged, getCurrentUserId and getUserAgentTag cast it to
     * CacheApiImpl, so createDataModel must keep returning that type or those casts throw
     * ClassCastException.
     */
    public Contracts dataModel2;

    public BaskDetailFragment() {
        new Handler();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs again whenever the view is recreated, and EventBus throws if the same
        // subscriber registers twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        new HashMap<>();
    }

    @Override
    public void onStart() {
        super.onStart();
        long l = System.currentTimeMillis() / 1000L;
    }

    @Override
    public void onResume() {
        super.onResume();
        // webView may not exist yet if the detail has not been shown; the same null guard applies
        // in onPause and onDestroy.
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
        // Leaving the screen also cancels any pending subscription.
        disposeSubscription();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            WebViewHelper.destroy(webView);
        }
        if (presenter != null) {
            // presenter is assumed to be a DianPingPresenter; each receiver is unregistered only
            // when both it and the presenter's context are set.
            DianPingPresenter dianPingPresenter = (DianPingPresenter) presenter;
            if (dianPingPresenter.context != null && dianPingPresenter.netStateReceiver != null) {
                dianPingPresenter.context.unregisterReceiver(dianPingPresenter.netStateReceiver);
            }
            if (dianPingPresenter.context != null && dianPingPresenter.volumeReceiver != null) {
                dianPingPresenter.context.unregisterReceiver(dianPingPresenter.volumeReceiver);
            }
        }
        // Pairs with the registration in onViewCreated.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStateChanged(LoginEvent event) {
        // Runs on the main thread after a login change. Only a logged-in user with favorite still
        // 0 triggers a lookup of the local favourite cache, keyed by the article id as text.
        // Example: articleId 123 becomes key "123"; if that key is cached, favorite becomes 1 and
        // an open report dialog is updated to show it.
        if (LoginHelper.isLoggedIn() && favorite == 0) {
            Contracts.Router cache = ((CacheApiImpl) dataModel2).createSelteLixCache();
            String key = articleId + "";
            favorite = ((CacheApiImpl.SelteLixCache) cache).isFavorited(key) ? 1 : 0;
            if (bottomDialog != null && bottomDialog.getDialog() != null) {
                bottomDialog.updateCollectState(favorite, true);
            }
        }
    }

    @Override
    public void showDetail(BaskDetailBean.DataBean data) {
        detailData = data;
        // A null payload shows the empty state and skips everything else, including the web view
        // setup.
        if (detailData == null) {
            pageStatusLayout.showEmpty();
        } else {
            // Any failure while caching is swallowed so rendering continues; the stored bean is
            // keyed by typeGoodIdMode and holds the whole detail as a JSON string.
            try {
                saveBean = AppUtils.loadCache(dataModel, typeGoodIdMode);
                saveBean = new DetailDataSaveBean();
                saveBean.setTypegoodidmode(typeGoodIdMode);
                saveBean.setDetail_json(GsonUtils.toJson(detailData));
                AppUtils.saveCache(dataModel, saveBean);
            } catch (Exception e) {
            }
            if (detailData != null) {
                DetailWebViewClientBean bean = new DetailWebViewClientBean();
                // channel_id is parsed as numeric text; a null or non-numeric value leaves the
                // bean's channel id unset and the rest of showDetail still runs.
                try {
                    bean.setChannleId(Integer.parseInt(detailData.getChannel_id()));
                } catch (NumberFormatException ignored) {
                }
                // The source info is passed to the client as a JSON string, not as an object.
                bean.setFrom(GsonUtils.toJson(getFromSource()));
                bean.setuHome(fromUhome);
                bean.setArticle_content_img_list(detailData.getContent_img_list());
                bean.setArticle_url(detailData.getArticle_url());
                bean.setArticle_id(detailData.getArticle_id());
                bean.setNeedPushPop(true);
                bean.setShareOnLineBean(buildShareBean());
                List<ImgPlatformBean> list = detailData.getImage_info();
                // A missing image list becomes an empty one so the video entry below can still be
                // added.
                if (list == null) {
                    list = new ArrayList<>();
                }
                // A video with a non-empty source becomes an entry flagged is_video 1, with its
                // cover, tags and size, inserted at index 0 so it comes before every image.
                // Example: images [A, B] plus a video V give [V, A, B].
                if (detailData.getVideo_data() != null && !TextUtils.isEmpty(detailData.getVideo_data().getVideo_source())) {
                    ImgPlatformBean b = new ImgPlatformBean();
                    b.setIs_video(1);
                    b.setVideo_url(detailData.getVideo_data().getVideo_source());
                    b.setVideo_image(detailData.getVideo_data().getVideo_image());
                    b.setTag_info(detailData.getVideo_data().getTag_info());
                    b.setWidth(detailData.getVideo_data().getVideo_width());
                    b.setHeight(detailData.getVideo_data().getVideo_height());
                    list.add(0, b);

                }

                bean.setShaiwu_imge_list(list);
                // The client gets this fragment as host, function listener and scroll callback,
                // and is attached before loadHtml runs further down so the page's callbacks reach
                // it.
                webViewClient = new DetailWebClient(createNavigator(), createContentSource(),
                        getContext(), bean, webView, getFromSource(), this);
                webViewClient.setFunListener(this);
                webViewClient.setScrollCallback(this);
                webView.setWebViewClient(webViewClient);
                webView.setfullsrceenFrame(fullscreenLayout);
                DianPingPresenter dianPingPresenter = (DianPingPresenter) presenter;
                // Fullscreen stays on unless the presenter's detail has a particular video type
                // and the device API level is below is_full_screen. Example: is_full_screen 29
                // turns it off on API 28 but not on API 30; a value of 0 never turns it off.
                boolean fullscreenSupport = true;
                if (dianPingPresenter.detailData != null) {
                    int isFullScreen = dianPingPresenter.detailData.getIs_full_screen();
                    BaskDetailBean.VideoDataBean videoData = dianPingPresenter.detailData.getVideo_data();
                    String videoType = videoData == null ? "" : videoData.getVideo_type();
                    if (Build.VERSION.SDK_INT < isFullScreen && "bilibili".equals(videoType)) {
                        fullscreenSupport = false;
                    }
                }
                webView.setFullscreenSupport(fullscreenSupport);
                // The presenter keeps the same client instance as the web view.
                dianPingPresenter.webViewClient = webViewClient;
            }
            updateTitleBar();
            // The bottom bar is looked up by tag first, so repeated showDetail calls or a restored
            // state reuse one instance instead of adding a second; commitAllowingStateLoss lets
            // the add go through even after state has been saved.
            bottomBarFragment = (CommentSelteLixFragment) getChildFragmentManager().findFragmentByTag("bask_detail_bottom_bar");
            if (bottomBarFragment == null) {
                bottomBarFragment = new CommentSelteLixFragment();
            }
            if (!bottomBarFragment.isAdded()) {
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                fragmentTransaction.add(com.privinia.core.detail_dianping.R.id.bottom_layout, bottomBarFragment, "bask_detail_bottom_bar");
                fragmentTransaction.commitAllowingStateLoss();
            }
            headerLayout.setVisibility(View.VISIBLE);
            // The bar and follow frame are hidden for content flagged is_outside_caiji "1" or when
            // fromUhome is 1. Otherwise the bar shows only when is_show_interaction is "1" and
            // is_outside_caiji is "0", and the follow frame keeps its state.
            boolean isOutDianping = false;
            if (((DianPingPresenter) presenter).detailData != null
                    && TextUtils.equals(((DianPingPresenter) presenter).detailData.getIs_outside_caiji(), "1")) {
                isOutDianping = true;
            }
            if (isOutDianping || fromUhome == 1) {
                bottomLayout.setVisibility(View.GONE);
                frameFollow.setVisibility(View.GONE);
            } else {
                if (TextUtils.equals("1", data.getIs_show_interaction()) && TextUtils.equals("0", data.getIs_outside_caiji())) {
                    bottomLayout.setVisibility(View.VISIBLE);
                } else {
                    bottomLayout.setVisibility(View.GONE);
                }
            }
            // With is_show_up_interaction "1", share is always shown and more is shown unless
            // is_show_interaction is "0"; with any other value both are hidden.
            if (TextUtils.equals("1", data.getIs_show_up_interaction())) {
                if (TextUtils.equals("0", data.getIs_show_interaction())) {
                    moreView.setVisibility(View.GONE);
                } else {
                    moreView.setVisibility(View.VISIBLE);
                }
                shareView.setVisibility(View.VISIBLE);
            } else {
                moreView.setVisibility(View.GONE);
                shareView.setVisibility(View.GONE);
            }
            // getUserAgentTag returns the page HTML with hidden inputs added, which is what gets
            // loaded here.
            webView.loadHtml(getUserAgentTag());
            updateVideoState();
            // Without user data, the whole author row and follow frame are hidden.
            if (data.getUser_data() != null) {
                avatarView.setVisibility(View.VISIBLE);
                userNameView.setVisibility(View.VISIBLE);
                authIconView.setVisibility(View.VISIBLE);
                BaskDetailBean.UserDataBean userData = data.getUser_data();
                ImageRequest.Builder avatarBuilder = new ImageRequest.Builder(avatarView);
                avatarBuilder.fallback = userData.getAvatar();
                // The same default drawable serves as both placeholder and error image, and the
                // avatar corners are rounded with radius 15.
                avatarBuilder.placeholderResId = avatarBuilder.errorResId = com.privinia.core.detail_dianping.R.drawable.loading_avatar_default;
                avatarBuilder.setRadius(15);
                avatarBuilder.into(avatarView);
                userNameView.setText(userData.getNickname());
                BaskDetailBean.AuthorRoleBean roleBean = userData.getAuthor_role();
                // The official badge loads only when the author role has a non-empty icon URL, and
                // it has no placeholder or error drawable (0).
                if (roleBean != null && !TextUtils.isEmpty(roleBean.getOfficial_auth_icon())) {
                    ImageRequest.Builder iconBuilder = new ImageRequest.Builder(authIconView);
                    iconBuilder.fallback = roleBean.getOfficial_auth_icon();
                    iconBuilder.placeholderResId = 0;
                    iconBuilder.errorResId = 0;
                    iconBuilder.into(authIconView);
                } else {
                    authIconView.setVisibility(View.GONE);
                }
                // Follow is hidden for anonymous articles, for a missing author id, or when the
                // author is the logged-in user.
                if (TextUtils.equals(userData.getArticle_anonymous(), "1")
                        || TextUtils.isEmpty(data.getUser_data().getUser_privinia_id())
                        || TextUtils.equals(getCurrentUserId(), data.getUser_data().getUser_privinia_id())) {
                    frameFollow.setVisibility(View.GONE);
                }
            } else {
                avatarView.setVisibility(View.GONE);
                userNameView.setVisibility(View.GONE);
                authIconView.setVisibility(View.GONE);
                frameFollow.setVisibility(View.GONE);
            }
            // addViewTo is called only when the follow frame is still visible after all the checks
            // above.
            if (frameFollow.getVisibility() == View.VISIBLE) {
                addViewTo(frameFollow);
            }
            // The child's onResume is called directly here, outside the fragment manager's own
            // lifecycle calls.
            bottomBarFragment.onResume();
        }
    }

    public final void disposeSubscription() {
        // The field is not cleared, so later calls dispose the same subscription again, which
        // RxJava disposables ignore.
        if (disposable != null) {
            disposable.dispose();//强制终止
        }
    }

    public void pushNewComment(Map<String, String> obj) {
        // The comment goes to the page only for channels matched by either DetailUtils check and
        // only when the JS bridge exists. The caller's map is changed in place: the logged-in
        // user's avatar and nickname are added. It is wrapped as
        // {"action":"push_new_comment","newComment":{...}} and sent as the single argument of
        // "peformAction". Any exception, including missing user info, is printed and dropped.
        if (obj == null || detailData == null) {
            return;
        }

        if (webViewClient != null && webViewClient.getSessionInfo() != null
                && (DetailUtils.isSpecialTypeSet(detailData.getChannel_id()) || DetailUtils.isSpecialType80(detailData.getChannel_id()))) {
            JsBridgeMarker bridge = webViewClient.getSessionInfo();
            if (bridge != null) {
                try {
                    Map<String, Object> map = new HashMap<>();
                    map.put("action", "push_new_comment");
                    obj.put("headimg", LoginHelper.getUserInfo().getAvatar());
                    obj.put("display_name", LoginHelper.getUserInfo().getNickname());
                    map.put("newComment", obj);

                    String param0 = new Gson().toJson(map);
                    String[] params = new String[]{param0};

                    JsHandlerMarker channel = ((JsMessageSender) bridge).jsBridge;
                    if (channel == null) {
                        return;
                    }
                    ((WebViewJsCaller) channel).callJs("peformAction", params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void handleJsEvent(String action, Map<String, Object> callParam, String callback) {
        // Dispatches actions sent by page script; "tag_more" and any unknown action do nothing,
        // and the cases that need callParam return early when it is null.
        switch (action) {
            case "tag_more":
                break;
            case "lift_comments":
                if (getActivity() != null) {
                    // The dialog is opened on the UI thread, and only when the params contain
                    // article_hash_id; the comment targets channel "80" and uses the title, or ""
                    // when there is no detail. pushNewComment receives the sent comment.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callParam == null || !callParam.containsKey("article_hash_id")) {
                                return;
                            }
                            SendCommentParam param = new SendCommentParam(articleId, String.valueOf(80), detailData != null ? detailData.getTitle() : "", "0", 0);
                            param.setReplay_from(fromPush ? SendCommentParam.FROM_PUSH : SendCommentParam.FROM_ARTICLE_REPLAY);
                            AppUtils.showCommentDialog(getChildFragmentManager(), param, null, BaskDetailFragment.this::pushNewComment);
                            disposeSubscription();
                        }
                    });
                }
                break;
            case "reading_length":
                if (callParam == null) {
                    return;
                }
                try {
                    if (isAdded() && callParam.get("content_length") != null) {
                        // content_length is in dp and is converted to pixels for scrollThreshold;
                        // a value that fails to parse resets the threshold to 0.
                        scrollThreshold = DeviceUtils.dpToPx(context, Float.parseFloat(String.valueOf(callParam.get("content_length"))));
                    }
                } catch (Exception e) {
                    scrollThreshold = 0.0F;
                }
                try {
                    if (isAdded() && callParam.get("header_length") != null) {
                        DeviceUtils.dpToPx(context, Float.parseFloat(String.valueOf(callParam.get("header_length"))));
                    }
                } catch (Exception e) {
                }
                break;
            case "pick_up_coupon":
                if (callParam == null) {
                    return;
                }
                try {
                    // coupon_info is serialized back to JSON and parsed as an object. A
                    // pickup_type of "2" shows the code dialog with its right button hidden, "3"
                    // shows the tips dialog with desc, and other types are ignored. Dialogs
                    // already showing are not shown again, and any failure is swallowed.
                    JsonObject obj = GsonUtils.parseJsonObject(AppUtils.toJsonString(callParam.get("coupon_info")));
                    String type = getJsonString(obj, "pickup_type");
                    if ("2".equals(type)) {
                        if (getActivity() == null) {
                            return;
                        }
                        if (couponDialog == null) {
                            couponDialog = new BaskCouponCodeDialog(requireActivity(), R.style.common_dialog);
                        }
                        if (!couponDialog.isShowing()) {
                            couponDialog.showCoupon(getJsonString(obj, "code"), null, null);
                            couponDialog.setRightButtonVisible(false);
                        }
                    } else if ("3".equals(type)) {
                        if (getContext() == null) {
                            return;
                        }
                        if (tipsDialog == null) {
                            tipsDialog = new BaskTipsDialog(requireActivity(), R.style.common_dialog);
                        }
                        if (!tipsDialog.isShowing()) {
                            tipsDialog.show();
                            tipsDialog.showTips(null, getJsonString(obj, "desc"));
                        }
                    }
                } catch (Exception e) {
                }
                break;
            case "muted_record":
                if (callParam != null && callParam.containsKey("muted")) {
                    // The global flag becomes true only when muted is exactly "1";
                    // updateVoiceOrDuration later reports this flag back to the page.
                    DetailFlags.enableJs = "1".equals((String) callParam.get("muted"));
                    AppLogger.d("DianPingFragment", "前端更改状态为 = " + (DetailFlags.enableJs ? "静音" : "非静音"));
                }
                break;
        }
    }

    public ShareOnLineBean buildShareBean2() {
        // Returns null when no detail is loaded. The share image doubles as the image for other
        // share targets, and the moments title is the separate title followed directly by the
        // description.
        if (detailData == null) return null;
        ShareOnLineBean share_on__bean = new ShareOnLineBean();
        share_on__bean.setShare_pic(detailData.getShare_pic());
        share_on__bean.setShare_title(detailData.getShare_title());
        share_on__bean.setArticle_url(detailData.getArticle_url());
        share_on__bean.setOther_pic_share(share_on__bean.getShare_pic());
        share_on__bean.setShare_title_other(detailData.getShare_title_other());
        share_on__bean.setShare_title_separate(detailData.getShare_title_separate());
        share_on__bean.setShare_pyq_title(detailData.getShare_title_separate() + detailData.getDescription());
        share_on__bean.setDescription(detailData.getDescription());
        share_on__bean.setShare_wxapp_url(detailData.getShare_wxapp_url());
        share_on__bean.setWx_mini_program_id(detailData.getWx_mini_program_id());
        share_on__bean.setWxapp_share_pic(detailData.getWxapp_share_pic());
        return share_on__bean;
    }

    public static String getJsonString(JsonObject obj, String key) {
        // Returns "" for a null object, a missing key, an empty value, or a value getAsString
        // cannot convert. For example, a JSON null, object or array throws and is caught.
        if (obj != null && obj.has(key)) {
            try {
                String val = obj.get(key).getAsString();
                if (!TextUtils.isEmpty(val)) {
                    return val;
                }
            } catch (Exception e) {

            }
        }
        return "";
    }

    @Override
    public void updateVideoState() {
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The base class handles the click first; the analytics call at the end runs for every
        // view, not only the two handled here.
        super.onClick(v);
        if (v == moreView) {
            // Needs detailData to be loaded. The report dialog starts with the current favourite
            // state, and its listener mutes.
            bottomDialog = new ChannelReportDialog(getActivity(), detailData.getArticle_id(), detailData.getChannel_id(), detailData.getReport_option());
            bottomDialog.updateCollectState(favorite, true);

            bottomDialog.setListener(view -> mute());
            bottomDialog.show(getChildFragmentManager());

        } else if (v == shareView) {
            try {
                ShareSheetLauncher.LauncherHolder.INSTANCE.launcher.showFromFragment(this, buildShareBean2(), null);
            } catch (Exception e) {
                // A failure to open the share sheet is logged, not thrown.
                AppLogger.e("DianPingFragment", e.getMessage());
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateVoiceOrDuration(BaskVideoEvent event) {
        // Handles three cases. A null event, as sent by onPageReady, reports the global mute flag
        // as "1" or "0". An event with a duration reports only the duration. Any other event
        // reports its own muted value. The map is sent as "time_muted_record" only when the
        // session bridge exists.
        Map<String, String> map = new HashMap<>(2);
        if (event == null) {
            map.put("muted", DetailFlags.enableJs ? "1" : "0");
        } else if (!TextUtils.isEmpty(event.getDuration())) {
            map.put("duration", event.getDuration());
            AppLogger.d("DianPingFragment", "大图返回到详情页 = " + ("1".equals(event.getMuted()) ? "静音" : "非静音") + " duration = " + event.getDuration());
        } else {
            map.put("muted", event.getMuted());
            AppLogger.d("DianPingFragment", "大图更改为= " + ("1".equals(event.getMuted()) ? "静音" : "非静音"));
        }
        if (webViewClient != null && webViewClient.getSessionInfo() != null) {
            webViewClient.getSessionInfo().sendMessage("peformAction", "module_detail_common", "time_muted_record", map);
        }
    }

    @Override
    public void onItemClick(String type, View view, int groupPosition, int childPosition) {
        throw null;
    }

    @Override
    public Navigator createNavigator() {
        // Needs detailData. article_channel_id goes through Integer.valueOf, so a null or
        // non-numeric value throws NumberFormatException here, unlike the guarded channel_id parse
        // in showDetail.
        return RedirectRouter.withParams(new RouterParams(detailData.getArticle_id(), Integer.valueOf(detailData.getArticle_channel_id())));
    }

    @Override
    public ApiClient createContentSource() {
        // Returns the shared ApiClient singleton, not a new client.
        return app.data.api.ApiClient.getInstance();

    }

    @Override
    public void updateFavorite(int favorite) {
        // The second argument is whether the dialog is currently showing; nothing happens before
        // the dialog has been created.
        if (bottomDialog != null && bottomDialog.getDialog() != null) {
            bottomDialog.updateCollectState(favorite, bottomDialog.getDialog().isShowing());
        }
    }

    @Override
    public ViewState createViewState() {
        // A new UserActionApi is made on every call.
        return new UserActionApi();
    }

    @Override
    public String getCurrentUserId() {
        // dataModel2 must already be a CacheApiImpl, as createDataModel makes it, or the cast
        // throws; the id returned comes from LoginHelper.
        CacheApiImpl.UserHomeNavigator navigator = (CacheApiImpl.UserHomeNavigator) ((CacheApiImpl) dataModel2).createNavigator();

        return LoginHelper.getUserId();
    }

    @Override
    public String getUserAgentTag() {
        // Returns the page HTML, not a user-agent string. Every "</body>" is replaced with the
        // hidden inputs followed by "</body>", and the result is stored back into detailData.
        // Example: "<body>x</body>" becomes "<body>x<input .../>...</body>". HTML without
        // "</body>" is returned unchanged.
        CacheApiImpl.UserHomeNavigator navigator = (CacheApiImpl.UserHomeNavigator) ((CacheApiImpl) dataModel2).createNavigator();
        // hidden inputs read by the page script: user id, device id and whether WeChat / QQ are installed
        String hiddenInputs = String.format("<input type='hidden' id='user_privinia_id' value='%1$s'/><input type='hidden' id='device_id' value='%2$s'/><input type='hidden' id='J_has_wechat' value='%3$s'><input type='hidden' id='J_has_qq' value='%4$s'>",
                LoginHelper.getUserId(), DeviceUtils.getDeviceId(AppContextHolder.context),
                SocialFeaturesManager.getInstance().isAppInstalled(getActivity(), 1) ? "1" : "0",
                !SocialFeaturesManager.getInstance().isAppInstalled(getActivity(), 3) ? "0" : "1");
        String html5_content = detailData.getHtml5_content();
        if (html5_content.contains("</body>")) {
            detailData.setHtml5_content(html5_content.replace("</body>", hiddenInputs + "</body>"));
        }
        return detailData.getHtml5_content();
    }

    @Override
    public Contracts createDataModel() {
        // Creates the model on first call and returns the same instance afterwards.
        if (dataModel2 == null) {
            dataModel2 = new CacheApiImpl();
        }
        return dataModel2;
    }

    @Override
    public void onArticleIdChanged(String articleId) {

    }

    @Override
    public void updateTitleBar() {
    }

    @Override
    public void refreshLayout() {
        // Opens the share sheet with the same share bean as the share button and logs any failure.
        try {
            ShareSheetLauncher.LauncherHolder.INSTANCE.launcher.showFromFragment(this, buildShareBean2(), null);
        } catch (Exception e) {
            AppLogger.e("DianPingFragment", e.getMessage());
        }
    }

    @Override
    public void openUserProfile(String id) {
        // Empty or null ids are ignored; otherwise the user home route opens with the id passed as
        // the "id" extra.
        if (!TextUtils.isEmpty(id)) {
            ((NavigatorProvider) RennoTor.getNavigator())
                    .buildFromPath("/user/user_home").postcard
                    .withString("id", id)
                    .navigation();
        }
    }

    @Override
    public void onRefreshDone() {
        // The comment list opens only while data is loaded and the fragment has a context.
        if (detailData != null && context != null) {
            // Opens the comment page for this article's id and channel, with an empty last
            // argument.
            String article_id = detailData.getArticle_id();
            String channel_id = detailData.getChannel_id();
            AppUtils.openCommentPage(getActivity(), article_id, channel_id, "");
        }
    }

    @Override
    public void onBottomBarShow() {
        // Needs detailData. Comments can be written only when open_comment is exactly "open",
        // which opens a channel "80" comment dialog whose send callback wraps this fragment. Any
        // other value shows the comments-closed toast at text size 14.
        if ("open".equals(detailData.getOpen_comment())) {
            SendCommentParam param = new SendCommentParam(articleId, String.valueOf(80), detailData.getTitle(), "0", 0);
            param.setReplay_from(fromPush ? SendCommentParam.FROM_PUSH : SendCommentParam.FROM_ARTICLE_REPLAY);
            AppUtils.showCommentDialog(getChildFragmentManager(), param, null, new CommentSendCallback(this));
            disposeSubscription();
        } else {
            ToastUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.detail_closecomment), 14.0F);
        }
    }

    @Override
    public void onPageReady() {
        // Once the page is ready, the current global mute state is pushed to it through the
        // null-event path.
        updateVoiceOrDuration(null);
    }

    @Override
    public void addViewTo(ViewGroup container) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        int direction = distanceY > 0.0F ? 1 : distanceY == 0.0F ? 0 : -1;
        return false;
    }
}
