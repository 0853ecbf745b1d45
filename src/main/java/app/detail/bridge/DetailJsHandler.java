/*
 * Receives named calls from a detail page's web view and turns each into a native action: image
 * and video viewers, sharing, small key-value caches, cart actions, a price-history chart,
 * navigation and login. invoke switches on the call name and reads loosely typed values from the
 * data map, falling back to the page's DetailWebViewClientBean where the map lacks them. Replies
 * go back through the dispatcher with the same callId, module and name. Cart results arrive later
 * through sendCartResult, which needs the callbackId saved by the last jd_shoppingcart call.
 * Unknown names go to the page's EventListener on the main thread.
 */
package app.detail.bridge;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.privinia.client.android.socialsdk.bean.ContentShareBaseBean;
import com.privinia.core.detail_js.DetailWebViewClientBean;
import com.privinia.core.detail_js.bean.ImgPlatformBean;
import com.privinia.core.detail_js.bean.ShareOnLineBean;
import com.privinia.core.zzcache.MCacheImpl;
import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.FentarelPriceHistoryBean;
import com.privinia.zzkit.bean.RedirData;
import com.privinia.zzkit.bean.RouterParams;
import com.privinia.zzkit.view.ProgressDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.client.account.session.AccountManager;
import detail.util.DetailFlags;
import detail.util.DetailUtils;
import app.listener.EventListener;
import app.jsbridge.registry.Module;
import app.jsbridge.registry.ModuleRegistry;
import app.cache.AppPrefs;
import rennotor.RennoTor;
import rennotor.navigator.impl.NavigatorProvider;
import share.listener.ShareMarker;
import app.client.feature.chart.PriceCurveDialog;
import app.data.api.ApiClient;
import app.data.api.RedirectRouter;
import app.data.api.CacheApiImpl;
import app.core.common.log.AppLogger;
import app.client.feature.helper.CardBatchRequest;
import app.client.feature.helper.CartHelper;
import app.client.feature.helper.CartLoginCallback;
import app.client.feature.helper.ShareBeanConverter;
import app.core.user.login.LoginHelper;
import app.ui.GsonUtils;
import app.core.client.module.common.util.ToastHelper;
import app.client.web.comment.CommentService;
import app.jsbridge.JsBridgeMarker;
import app.jsbridge.invoke.JsInvoker;
import app.social.sdk.SocialFeaturesManager;
import app.util2.ToastUtils;
import app.util.view.helper.DialogFactory;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import androidx.fragment.app.FragmentActivity;
import com.geetest.onelogin.app.AppUtils;

/**
 * One instance serves one page. The share, cart and observer helpers created below receive this
 * handler, so its public fields are the state they share with it.
 */
public class DetailJsHandler implements JsInvoker, ShareMarker {

    /**
     * Channel back to the web page. Every reply carries a callId so the page can match it to its
     * request. May be null; most reply paths check for that before sending.
     */
    public JsBridgeMarker dispatcher;

    public FragmentActivity host;
    public DetailWebViewClientBean detailBean;
    public EventListener pageController;
    /**
     * Holds only the most recent jd_shoppingcart callId. A second cart call before the first one's
     * result arrives replaces it, so both results are sent under the newer id.
     */
    public String callbackId;

    public DetailJsHandler(FragmentActivity host, DetailWebViewClientBean detailBean, JsBridgeMarker dispatcher, EventListener pageController) {
        this.host = host;
        this.dispatcher = dispatcher;
        this.detailBean = detailBean;
        this.pageController = pageController;
    }

    /**
     * Every branch returns 1, including the early exits on null data, so the return value never
     * shows whether a call was handled. Exceptions are caught per case only where a try block is
     * shown; other cases cast map values directly.
     */
    @Override
    public int invoke(String module, String name, Map<String, Object> data, String callId) {
            switch (name) {
        case "open_image":
            if (data == null) return 1;
            // Two modes. When both a URL and the comment image list are sent, the viewer opens on
            // that list with share settings from the call. Otherwise a lone img_url opens the
            // article's own image list held in detailBean.
            if (data.get("img_url") != null && data.get("comment_platform_img_list") != null) {
                List<String> comment_platform_img_list = (List) data.get("comment_platform_img_list");
                String imgUrl = String.valueOf(data.get("img_url"));
                if (data.get("img_index") != null && comment_platform_img_list != null) {
                    // img_index must be a String. For example, "2" with a five-item list picks the
                    // third URL, while "7" fails the size check and the URL sent by the page is
                    // kept.
                    Integer index = Integer.valueOf((String) data.get("img_index"));
                    if (comment_platform_img_list.size() > index) {
                        imgUrl = comment_platform_img_list.get(index);
                    }
                }

                // String.valueOf turns a missing key into the text "null", so share_hidden is only
                // empty when the page sends an empty string.
                String detail_type = String.valueOf(data.get("detail_type")),
                        share_type = String.valueOf(data.get("share_type")),
                        share_hidden = String.valueOf(data.get("share_data"));

                // Only recommendation pages ("tuijian") parse share_data into a ShareOnLineBean,
                // and share_data must be a JSON string here. A parse failure is logged and no
                // viewer opens.
                if ("tuijian".equals(detail_type) && !TextUtils.isEmpty(share_hidden)) {
                    try {
                        ShareOnLineBean bean = new Gson().fromJson((String) data.get("share_data"), ShareOnLineBean.class);
                        shareArticle(host, imgUrl, comment_platform_img_list, bean);
                    } catch (Exception e) {
                        AppLogger.e(e.getMessage());
                    }
                } else {
                    // Takes the String path of shareArticle. A missing share_hidden becomes
                    // "null", which is not "1", so sharing stays on.
                    shareArticle(host, imgUrl, comment_platform_img_list, String.valueOf(data.get("share_hidden")));
                }
                return 1;
            }
            if (data.get("img_url") != null) {
                String url = String.valueOf(data.get("img_url"));
                // Nothing opens when the page has no share bean or when getuHome() returns 1.
                if (detailBean != null && detailBean.getShareOnLineBean() != null && detailBean.getuHome() != 1) {
                    ArrayList<String> article_content_img_list = (ArrayList<String>) detailBean.getArticle_content_img_list();
                    // Copies share_title into share_pic_title only when the picture title is empty
                    // and the share title is not. This changes the page's shared bean, so later
                    // viewers see the copied title too.
                    if (!TextUtils.isEmpty(detailBean.getShareOnLineBean().getShare_pic_title()) || TextUtils.isEmpty(detailBean.getShareOnLineBean().getShare_title())) {
                    } else {
                        detailBean.getShareOnLineBean().setShare_pic_title(detailBean.getShareOnLineBean().getShare_title());
                    }
                    LoginHelper.openImageViewer(host, article_content_img_list, url, detailBean.getArticle_title(), detailBean.getArticle_url(), "", true, 2, detailBean.getShareOnLineBean().getShare_pic_title(), detailBean.getShareOnLineBean().getShare_title_other());
                }
            }
            break;
        // A small key-value store for the page. "take" reads a key and replies; "storage" writes a
        // key and sends no reply. Any other type is ignored.
        case "h5_sql": {
            if (data == null) return 1;
            String actKey = (String) data.get("name");
            String actVal = (String) data.get("value");
            Object type = data.get("type");
            if ("take".equals(type)) {
                String result = actVal;
                // new_red_packet always reads as "1", whatever is stored under it.
                if ("new_red_packet".equals(actKey)) {
                    result = "1";
                } else {
                    result = AppPrefs.cache.getString(actKey, "");
                }
                if (dispatcher != null) {
                    Map<String, Object> parmMap = DialogFactory.mapOf("type", "take", "name", actKey);
                    parmMap.put("value", result);
                    // error_code is "0" only when a non-empty value was found. A key stored as an
                    // empty string therefore reads the same as a missing key: "-1".
                    String errorCode = "-1";
                    if (!TextUtils.isEmpty(result)) {
                        errorCode = "0";
                    }
                    parmMap.put("error_code", errorCode);
                    dispatcher.sendMessage(callId, module, name, parmMap);
                }
            } else if ("storage".equals(type)) {
                AppPrefs.cache.putString(actKey, actVal);
            }
            break;
        }
        // Shows an optional toast, then keeps each article's button state in the "js" cache, keyed
        // by article_id.
        case "daily_product_zan":
            if (data == null) return 1;
            if (data.get("message") != null) {
                ToastHelper.showPlainToast(host, (String) data.get("message"));
            }
            if (data.get("type") != null) {
                Object typeZan = data.get("type");
                if ("storage".equals(typeZan)) {
                    if (data.get("btn_type") != null && data.get("article_id") != null) {
                        new MCacheImpl("js").putString((String) data.get("article_id"), (String) data.get("btn_type"));
                    }
                } else if ("take".equals(typeZan) && data.get("article_id") != null) {
                    String result = new MCacheImpl("js").getString((String) data.get("article_id"), "");
                    // The reply reuses the incoming map with btn_type overwritten, so the page
                    // gets its own fields back plus the stored state. Nothing is sent when nothing
                    // was stored.
                    if (!TextUtils.isEmpty(result) && dispatcher != null) {
                        data.put("btn_type", result);
                        dispatcher.sendMessage(callId, module, name, data);
                    }
                }
            }

            break;
        case "open_image_shaiwu":
            try {
                if (data == null || data.get("img_index") == null) {
                    return 1;
                }
                // img_index and cd14 are parsed through toString, so both numbers and numeric
                // strings work. A non-numeric value throws, and the catch below logs and drops the
                // whole call.
                int imgPosition = Integer.parseInt(data.get("img_index").toString());
                int channelId = 0;
                String muted = "";
                String playTime = "";
                if (data.containsKey("cd14")) {
                    channelId = Integer.parseInt(data.get("cd14").toString());
                }
                // muted and duration are cast to String. They are used only when no image list is
                // sent, where they set the video start state.
                if (data.containsKey("muted")) {
                    muted = (String) data.get("muted");
                }
                if (data.containsKey("duration")) {
                    playTime = (String) data.get("duration");
                }
                if (data.get("comment_platform_img_list") != null) {
                    // The list arrives as generic maps. Writing it back to JSON and reading it
                    // with the type token turns it into ImgPlatformBean objects. The same Gson,
                    // with SafeAdapterFactory registered, does both steps.
                    GsonUtils.SafeAdapterFactory factory = new GsonUtils.SafeAdapterFactory();
                    Gson gson = new GsonBuilder().registerTypeAdapterFactory(factory).create();
                    List<ImgPlatformBean> comment_platform_img_list;

                    String json = gson.toJson(data.get("comment_platform_img_list"));

                    Type type = new ImgPlatformListToken(this).getType();
                    comment_platform_img_list = gson.fromJson(json, type);
                    String detail_type = String.valueOf(data.get("detail_type")),
                            share_type = String.valueOf(data.get("share_type")),
                            share_hidden = String.valueOf(data.get("share_data"));
                    // Falls back to an empty article id when the page has no bean, so the viewer
                    // still opens.
                    String shaiwuArticleId = detailBean != null ? detailBean.getArticle_id() : "";
                    Object shareData = data.get("share_data");
                    // share_data must be a non-empty String here. A Map value, which the share
                    // case accepts, falls to the else branch, where sharing is hidden only when
                    // share_hidden is "1".
                    if ("tuijian".equals(detail_type) && shareData instanceof String && !TextUtils.isEmpty((String) shareData)) {
                        ShareOnLineBean bean = new Gson().fromJson((String) shareData, ShareOnLineBean.class);
                        LoginHelper.openShaiwuViewer(host, comment_platform_img_list, imgPosition, shaiwuArticleId, channelId, bean.getShare_title(), bean.getArticle_url(), "", true, 2, bean.getShare_title(), bean.getShare_title_other(), false);
                    } else {
                        LoginHelper.openShaiwuViewer(host, comment_platform_img_list, imgPosition, shaiwuArticleId, channelId, "", "", "", !"1".equals(String.valueOf(data.get("share_hidden"))), 2, "", "", false);
                    }
                } else {
                    // Without a list, the viewer uses the images already loaded into detailBean.
                    showShaiwuImage(imgPosition, channelId, muted, playTime);
                }
            } catch (Exception e) {
                AppLogger.e(e.getMessage());
            }
            break;
        case "share":
            if (data == null || data.get("share_type") == null) {
                return 1;
            }
            String share_type = String.valueOf((data.get("share_type")));
            ShareOnLineBean shareOnLineBean = null;
            // A share_data map from the page wins over the page's own share bean. When the page
            // bean is used, setShareScene below changes that shared bean itself.
            if (data.get("share_data") != null) {
                shareOnLineBean = JSON.parseObject(JSON.toJSONString((Map) data.get("share_data")), ShareOnLineBean.class);
            } else if (detailBean != null && detailBean.getShareOnLineBean() != null) {
                shareOnLineBean = detailBean.getShareOnLineBean();
            }
            if(shareOnLineBean == null)return 1;
            // Each share_type maps to a scene code. An unknown value keeps whatever scene the bean
            // already had.
            switch (share_type) {
                case "weixin":
                    shareOnLineBean.setShareScene("wx_session");
                    break;
                case "pengyouquan":
                    shareOnLineBean.setShareScene("wx_timeline");
                    break;
                case "sina":
                    shareOnLineBean.setShareScene("wb");
                    break;
                case "qq":
                    shareOnLineBean.setShareScene("qq_session");
                    break;
            }

            if (host != null) {
                ShareToastCallback useShareCallback = new ShareToastCallback(this);
                ContentShareBaseBean shareBean = ShareBeanConverter.convert(shareOnLineBean);
                SocialFeaturesManager.getInstance().share(host, shareBean, useShareCallback);
            }
            break;
        // Acts only when share_data is present. ShareObserver receives the parsed bean on the main
        // thread because the subscription is placed there. Parse errors are printed and ignored.
        case "share_pop":
            if (data == null) return 1;
            ShareOnLineBean shareOnLineBean1 = null;
            try {
                if (data.get("share_data") != null) {
                    shareOnLineBean1 = JSON.parseObject(JSON.toJSONString((Map) data.get("share_data")), ShareOnLineBean.class);
                    Observable.just(true)
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ShareObserver(this, shareOnLineBean1));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        case "jd_shoppingcart":
            if (data == null) return 1;

            // Remembered so the asynchronous cart result can be answered.
            callbackId = callId;
            String type_cart = "";
            if (data.get("type") != null) {
                type_cart = String.valueOf(data.get("type"));
            }
            final CartHelper cartHelper = new CartHelper(host);
            // add_card needs both sku_id and article_url, or nothing happens. The login check runs
            // first, and CartLoginCallback gets this handler so its outcome can return through
            // sendCartResult.
            if (type_cart.equals("add_card")) {

                String skuId = "";
                String url = "";
                if (data.get("sku_id") != null) {
                    skuId = String.valueOf(data.get("sku_id"));
                }
                if (data.get("article_url") != null) {
                    url = String.valueOf(data.get("article_url"));
                }
                if (!TextUtils.isEmpty(skuId) && !TextUtils.isEmpty(url)) {
                    KeplerApiManager.getWebViewService().checkLoginState(new CartLoginCallback(cartHelper, skuId, url, this));
                }
            } else if (type_cart.equals("jump_card")) {
                try {
                    // Opens the cart page with empty customer info. A failure is only logged, and
                    // no reply reaches the page.
                    cartHelper.attachParameter = new KeplerAttachParameter();
                    cartHelper.attachParameter.setCustomerInfo("");
                    KeplerApiManager.getWebViewService().openCartWebViewPage(cartHelper.attachParameter);
                } catch (Exception e) {
                    AppLogger.d("APP_LOG", DialogFactory.newBuilder("KeplerApiManager-AddOk-openCartWebViewPage-Fail:Exp=").append(e.toString()).toString());
                }
            } else if ("add_card_batch"
                    .equals(type_cart)) {
                {
                    String skuIds = "";
                    String skuCounts = "";
                    String articleUrls = "";
                    if (data.get("sku_ids") != null) {
                        skuIds = String.valueOf(data.get("sku_ids"));
                    }
                    if (data.get("sku_counts") != null) {
                        skuCounts = String.valueOf(data.get("sku_counts"));
                    }
                    if (data.get("article_urls") != null) {
                        articleUrls = String.valueOf(data.get("article_urls"));
                    }
                    // Batch adds need sku_ids and article_urls. sku_counts may be empty and is
                    // passed on as is.
                    if (!TextUtils.isEmpty(skuIds) && !TextUtils.isEmpty(articleUrls)) {
                        KeplerApiManager.getWebViewService().checkLoginState(new CardBatchRequest(cartHelper, skuIds, skuCounts, articleUrls, this));
                    }
                }
            }
            break;
        // clean_url takes precedence over article_id. When the page sends neither, the page's own
        // article id is used.
        case "price_curve":
            Map<String, String> params = new HashMap();
            String cleanUrl = "";
            String articleId = "";
            String articleTitle = "";
            String articleCate = "";
            if (data != null) {
                if (data.containsKey("clean_url")) {
                    cleanUrl = (String) data.get("clean_url");
                } else if (data.containsKey("article_id")) {
                    articleId = (String) data.get("article_id");
                    articleTitle = (String) data.get("article_title");
                    articleCate = (String) data.get("channel");

                    try {
                        String cateStr = String.valueOf(data.get("channel_id"));
                        Integer cate = Integer.parseInt(cateStr);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (detailBean != null) {
                if (TextUtils.isEmpty(cleanUrl) && TextUtils.isEmpty(articleId)) {
                    articleId = detailBean.getArticle_id();
                    int cate = detailBean.getChannleId();
                    articleTitle = detailBean.getArticle_title();
                    DetailUtils.typeToName(cate);
                }
            }

            // Stops before any request or dialog when neither identifier could be found.
            if (TextUtils.isEmpty(articleId) && TextUtils.isEmpty(cleanUrl)) {
                return 1;
            }
            // Both keys are always sent, one of them possibly as an empty string.
            params.put("article_id", articleId);
            params.put("clean_url", cleanUrl);
            // The progress dialog is shown before the request and dismissed in both the success
            // and error handlers.
            ProgressDialog dialog = new ProgressDialog(host);
            dialog.show();
            // The request runs on the IO scheduler and its result is handled on the main thread,
            // where the dialogs live.
            ApiClient.getInstance()
                    .requestGet("https://union-api.deals.example/v1/cms/youhui/fentarel_price_history", params, FentarelPriceHistoryBean.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            fentarelPriceHistoryBean -> {
                                if (dialog != null)
                                    dialog.dismiss();
                                // With history data, the chart opens as a dialog fragment tagged
                                // price_curve. Success without data and an unsuccessful response
                                // both show the same failure toast.
                                if (fentarelPriceHistoryBean.isSuccess()) {
                                    if (fentarelPriceHistoryBean.getData() != null && fentarelPriceHistoryBean.getData().getFentarel_price_history() != null) {
                                        PriceCurveDialog curveDialog = new PriceCurveDialog();
                                        if (dialog != null) {
                                            curveDialog.show(fentarelPriceHistoryBean.getData().getFentarel_price_history(), host.getSupportFragmentManager(), "price_curve");
                                        }
                                    } else {
                                        ToastUtils.showToast(host, host.getResources().getString(R.string.price_line_fail_tips), 14.0F);
                                    }
                                } else {
                                    ToastUtils.showToast(host, host.getResources().getString(R.string.price_line_fail_tips), 14.0F);
                                }
                            }, throwable -> {
                                // Network errors dismiss the dialog and log only; the user sees no
                                // toast here.
                                if (dialog != null)
                                    dialog.dismiss();
                                if (host != null) {
                                    AppLogger.d(host.getClass().getSimpleName(), DialogFactory.newBuilder("达人发过文章 = ").append(throwable.getMessage()).toString());
                                }
                            }
                    );
            break;
        // Opens the profile of the user id sent by the page. Any exception, including one from a
        // null map, is printed and swallowed.
        case "member_click":
            try {
                        new CacheApiImpl.UserHomeNavigator(new MCacheImpl("cache_compat"))
                                .openUserHome(String.valueOf(data.get("user_privinia_id")));
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        // Missing keys become empty strings. comment_id is passed as the last argument of
        // openComments.
        case "comments_more":
            try {
                String article_id = "";
                if (data.get("article_id") != null) {
                    article_id = String.valueOf(data.get("article_id"));
                }
                String channel_id = "";
                if (data.get("channel_id") != null) {
                    channel_id = String.valueOf(data.get("channel_id"));
                }
                String comment_ip = "";
                if (data.get("comment_id") != null) {
                    comment_ip = String.valueOf(data.get("comment_id"));
                }
                ((CommentService) ModuleRegistry.getModule(Module.SessionModule.class).getSession())
                        .openComments(host, article_id, channel_id, comment_ip);
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        // Login runs on the UI thread. After it succeeds, the page listener is asked to refresh,
        // and if the call carried redirect_data the app routes to it.
        case "call_client_login":
            host.runOnUiThread(() -> {
                // Uses the static accessor to reach the activity from inside the lambda.
                LoginHelper.login(host(DetailJsHandler.this), () -> {
                    try {
                        if (pageController != null) {
                            pageController.onEvent("refresh_page", null, null);
                        }
                        // redirect_data is converted to a JSON string and read as RedirData, so
                        // both map and object values work.
                        if (data.get("redirect_data") != null) {
                            RedirData redirectDataBean = GsonUtils.fromJson(
                                    AppUtils.toJsonString(data.get("redirect_data")),
                                    RedirData.class
                            );
                            RedirectRouter.withParams(new RouterParams()).routeFromData(redirectDataBean, host);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            });
            break;
        case "close_page":
            if (host == null) return 1;
            host.finish();
            break;
        // Logs out first, then opens the home screen, then shows login with a task that does
        // nothing. The session is cleared before any new login is offered.
        case "password_changed":
            AccountManager.getInstance().logout();
            ((NavigatorProvider) RennoTor.getNavigator())
                    .buildFromPath("/base/home")
                    .postcard.navigation(host);
            LoginHelper.login(host, NoOpTask.instance);
            break;
        // Names not handled above go to the page listener. The subscription is placed on the main
        // thread so CallbackObserver runs there.
        default:
            if (pageController != null) {
                Observable.just(true)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CallbackObserver(this, name, data, callId));
            }
    }
        return 1;
    }

    /**
     * Static accessor for the host activity, used from the login lambda.
     */
    public static FragmentActivity host(DetailJsHandler jsHandler) {
        return jsHandler.host;
    }

    /**
     * Picks viewer share settings by the type of the last argument. A String is the share_hidden
     * flag, where "1" turns sharing off, and the image URL doubles as the article link. A
     * ShareOnLineBean supplies the title and link with sharing on. Anything else opens nothing.
     * context must be an Activity.
     */
    public void shareArticle(Context context, String url, List<String> shareBeans, Object shareOnLineBean) {
        if (shareOnLineBean instanceof String) {
            LoginHelper.openImageViewer((Activity) context, shareBeans, url, "", url, "", !"1".equals((String) shareOnLineBean), 2, "", "");
        } else if (shareOnLineBean instanceof ShareOnLineBean) {
            ShareOnLineBean data = (ShareOnLineBean) shareOnLineBean;
            LoginHelper.openImageViewer((Activity) context, shareBeans, url, data.getShare_title(), data.getArticle_url(), "", true, 2, data.getShare_title(), data.getShare_title_other());
        }
    }
    public final void showShaiwuImage(int imgPosition, int channelId, String muted, String playTime) {
        // Returns without opening anything when the page has no images or when getuHome() returns
        // 1.
        if (detailBean.getShaiwu_imge_list() == null || detailBean.getShaiwu_imge_list().size() <= 0) {
            return;
        }
        if (detailBean.getuHome() == 1) {
            return;
        }
        if (detailBean.getShareOnLineBean() != null) {
            // Same title copy as for single images, and the article URL is pushed into the share
            // bean so the viewer shares the page link.
            if (TextUtils.isEmpty(detailBean.getShareOnLineBean().getShare_pic_title()) && !TextUtils.isEmpty(detailBean.getShareOnLineBean().getShare_title())) {
                detailBean.getShareOnLineBean().setShare_pic_title(detailBean.getShareOnLineBean().getShare_title());
            }
            if (!TextUtils.isEmpty(detailBean.getArticle_url())) {
                detailBean.getShareOnLineBean().setArticle_url(detailBean.getArticle_url());
            }
        }

        // Only the first video in the list gets the playback position and mute flag; the loop
        // stops there. A null entry ends the whole method before any viewer opens.
        for (int i = 0; i < detailBean.getShaiwu_imge_list().size(); i++) {
            ImgPlatformBean imgPlatformBean = detailBean.getShaiwu_imge_list().get(i);
            if (imgPlatformBean == null) return;
            if (imgPlatformBean.isVideo()) {
                float duration = 0;
                try {
                    // A playTime of "12.5" becomes 12.5 seconds. Empty or invalid text is logged
                    // and 0 is used.
                    duration = Float.parseFloat(playTime);
                } catch (Exception e) {
                    AppLogger.e("BaskDetailFragment", e.getMessage());
                }
                imgPlatformBean.setDuration(duration);
                // The mute state goes through a static flag, so it is shared with whatever reads
                // DetailFlags, not passed to the viewer.
                DetailFlags.enableJs = "1".equals(muted);
                AppLogger.d("BaskDetailFragment", DialogFactory.newBuilder("传给大图的状态是 = ").append(DetailFlags.enableJs ? "静音" : "非静音").append(" 进度是 = ").append(duration).toString());
                break;
            }
        }

        List<ImgPlatformBean> list = detailBean.getShaiwu_imge_list();
        Object shareOnLineBean = detailBean.getShareOnLineBean();
        String articleId = "";
        DetailWebViewClientBean b = detailBean;
        if (b != null) {
            articleId = b.getArticle_id();
        }

        // Picks viewer arguments by the runtime type of the share object. A null share object
        // falls to the last branch, which keeps sharing on with empty titles.
        if (shareOnLineBean instanceof String) {
            LoginHelper.openShaiwuViewer(host, list, imgPosition, articleId, channelId, "", list.get(imgPosition).getPic_url_app(), "", "1".equals((String) shareOnLineBean), 2, "", "", false);
        } else if (shareOnLineBean instanceof ShareOnLineBean) {
            ShareOnLineBean data = (ShareOnLineBean) shareOnLineBean;
            LoginHelper.openShaiwuViewer(host, list, imgPosition, articleId, channelId, data.getShare_title(), data.getArticle_url(), "", true, 2, data.getShare_title(), data.getShare_title_other(), false);
        } else {
            LoginHelper.openShaiwuViewer(host, list, imgPosition, articleId, channelId, "", "", "", true, 2, "", "", false);
        }
    }

    /**
     * event 0 means success; any other value means failure. The reply always uses the
     * module_detail_common and jd_shoppingcart names and the saved callbackId, not the module of
     * the call that is being answered.
     */
    public void sendCartResult(int event, String customerInfo) {
        Map<String, Object> resp = new HashMap<>();
        if (event == 0) {
            resp.put("success", "1");
        } else {
            resp.put("success", "0");
        }
        dispatcher.sendMessage(callbackId, "module_detail_common", "jd_shoppingcart", resp);
    }

}
