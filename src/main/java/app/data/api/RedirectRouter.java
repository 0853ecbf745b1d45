/*
 * Opens the destination described by a redirect record. routeFromData accepts a RedirData, or a
 * JsonObject parsed into one, and picks a route from link_type: in-app scheme URLs go to
 * LoginHelper.openUrl, and other links open a hybrid web page. That page's intent carries the URL
 * and a user-agent string built from the app version and device data. For "other" links with
 * certain shop sub-types, the record is first filled with an ISV code fetched through ApiClient,
 * using the article id and channel from the shared RouterParams. One router instance is shared,
 * and withParams replaces its params before use.
 */
package app.data.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.privinia.zzkit.base.RP;
import com.privinia.zzkit.bean.IsvcodeBean;
import com.privinia.zzkit.bean.RedirData;
import com.privinia.zzkit.bean.RouterParams;
import com.privinia.zzkit.web.SaasHybridActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.data.core.AppContextHolder;
import app.detail.Navigator;
import app.core.user.login.LoginHelper;
import app.ui.GsonUtils;

public class RedirectRouter<T, F> implements Navigator<T, Object> {

    /**
     * Article and channel context for the ISV request; set by withParams and read when a shop link
     * is routed.
     */
    public RouterParams params;

    public RedirectRouter() {
        params = new RouterParams();
    }

    public void openWebPage(Context context, String url) {
        LoginHelper.saveRedirect(url, false);
        ContextWrapper appContext = AppContextHolder.context;
        // Template that String.format fills below with the version name, version code, device
        // model, Android release and locale language. If any lookup throws, the unformatted
        // template, with its placeholders still in it, is sent instead.
        String ua = "deals_saas_android_V%s rv:%s (%s;Android%s;%s)dealsapp";
        try {
            String packageName = appContext.getPackageName();
            String versionName = appContext.getPackageManager().getPackageInfo(packageName, 0).versionName;
            String code = String.valueOf(appContext.getPackageManager().getPackageInfo(packageName, 0).versionCode);
            String versionCode = code;
            String language = appContext.getResources().getConfiguration().locale.getLanguage();
            ua = String.format(ua, versionName, versionCode, Build.MODEL, Build.VERSION.RELEASE, language);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(context, SaasHybridActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("ua", ua);
        intent.putExtra("allowDisplayMenu", true);
        context.startActivity(intent);
    }

    public static RedirectRouter instance;
    /**
     * Reuses one shared router and overwrites its params on each call. The params are read
     * synchronously when routeFromData builds the request map, so they must be set before routing
     * starts.
     */
    public static RedirectRouter withParams(RouterParams params) {
        if (instance == null) {
            instance = new RedirectRouter();
        }
        RedirectRouter<?, ?> navigator = instance;
        navigator.params = params;
        return navigator;
    }

    /**
     * Routes with the fragment's host activity as the launch context.
     */
    public void routeFromFragment(T t, Fragment fragment) {
        Context context = fragment.getActivity();
        routeFromData(t, context);
    }

    @SuppressLint("CheckResult")
    public final void routeFromData(T data, final Context context) {
        RedirData redirData;
        if (data instanceof JsonObject) {
            // JSON input is mapped to RedirData. Any other non-null input must already be a
            // RedirData, or the cast throws ClassCastException.
            redirData = GsonUtils.fromJsonObject((JsonObject) data, RedirData.class);
        } else {
            redirData = (RedirData) data;
        }
        // A null record ends routing without opening anything.
        if (redirData == null) return;
        String linkType = redirData.getLink_type();
        // A null link_type is treated as an empty string and takes the default route.
        switch (linkType == null ? "" : linkType) {
            case "other":
                // Shop links get an ISV code from the server before the page is opened.
                if (Arrays.asList("jd", "baichuan_activity", "taobao", "tmall").contains(redirData.getSub_type())) {
                    Map<String, String> params = new HashMap<>();
                    // Article id and channel come from the shared params, and the token comes from
                    // the logged-in user.
                    params.put("article_id", this.params.getArticle_id());
                    params.put("channel", this.params.getChannel());
                    params.put("token", LoginHelper.getToken());
                    params.put("url", redirData.getLink());
                    params.put("type", redirData.getSub_type());
                    // redirData is assigned in two branches, so it is not effectively final and
                    // cannot be captured by the lambdas; this copy can be, and the success handler
                    // mutates it.
                    RedirData target = redirData;
                    ApiClient.getInstance().requestPost("https://union-api.deals.example/v1/common_api/urls/isvcode_saas", params, IsvcodeBean.class)
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .subscribe(bean -> {
                                // The ISV code, both mopenbp fields and the shop and seller ids
                                // are always copied. The pid, taobao id and link replace the
                                // originals only when the server sends non-empty values, and the
                                // sub type changes only together with a non-empty link type.
                                IsvcodeBean.Data isvData = bean.getData();
                                target.setIsv_code(isvData.getIsv_code());
                                target.setMopenbp9(isvData.getMopenbp9());
                                target.setMopenbp10(isvData.getMopenbp10());
                                if (!TextUtils.isEmpty(isvData.getPid())) {
                                    target.setPid(isvData.getPid());
                                }
                                if (!TextUtils.isEmpty(isvData.getTaobao_id())) {
                                    target.setTaobao_id(isvData.getTaobao_id());
                                }
                                if (!TextUtils.isEmpty(isvData.getLink())) {
                                    target.setLink(isvData.getLink());
                                }
                                if (!TextUtils.isEmpty(isvData.getLink_type())) {
                                    target.setLink_type(isvData.getLink_type());
                                    target.setSub_type(isvData.getSub_type());
                                }
                                target.setTaobao_shopid(isvData.getTaobao_shopid());
                                target.setTaobao_sellerid(isvData.getTaobao_sellerid());
                                // Success opens the link, which may have been replaced; on error
                                // the original link opens, so a failed request still navigates.
                                openWebPage(context, target.getLink());
                            }, e -> openWebPage(context, target.getLink()));
                    // The break skips the direct openWebPage below, so a shop link opens once,
                    // after the request finishes.
                    break;
                }
                // Other sub-types of "other" open their link straight away.
                openWebPage(context, redirData.getLink());
                break;
            default:
                // Any link type other than "other", including a missing one, opens the scheme URL
                // in the app when RP.isInApp accepts it, and falls back to the web link otherwise.
                if (RP.isInApp(redirData.getScheme_url())) {
                    LoginHelper.openUrl(redirData.getScheme_url(), context);
                } else {
                    openWebPage(context, redirData.getLink());
                }
                break;
        }
    }
}
