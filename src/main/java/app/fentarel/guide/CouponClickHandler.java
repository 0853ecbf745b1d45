/*
 * Handles a tap on a detail item in one of two ways. When the item is type 3 and from is 0, it
 * copies the subtitle to the clipboard, shows a toast and, for some coupon types, posts a pickup
 * log. Otherwise it passes the item's redirect data to RedirectRouter with the article id and
 * channel id read from data. The request's result and error each go to an overloaded log method
 * that only writes a message.
 */
package app.fentarel.guide;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.google.gson.JsonObject;
import com.privinia.zzkit.bean.BaseBean;
import com.privinia.zzkit.bean.DetailActivtiyBean;
import com.privinia.zzkit.bean.RouterParams;

import java.util.Map;

import com.geetest.onelogin.app.AppUtils;

import app.data.api.ApiClient;
import app.data.api.RedirectRouter;
import app.core.common.log.AppLogger;
import app.util.view.helper.DialogFactory;
import app.ui.ToastUtils;

/**
 * 优惠券点击处理器
 * <p>
 * 功能：
 * - 复制优惠券代码
 * - 上传优惠券领取日志
 * - 处理跳转
 */
public class CouponClickHandler {

    public static CouponClickHandler INSTANCE;

    /**
     * Returns silently if data, context or item is null; when from is not 0, even a type 3 item
     * takes the redirect branch.
     */
    public void handleItemClick(Context context, JsonObject data, DetailActivtiyBean item, int position, int from) {
        if (data == null || context == null || item == null) {
            return;
        }

        // type=3 表示优惠券
        if (item.getType() == 3 && from == 0) {
            // 复制优惠券代码到剪贴板
            ClipboardManager clipboard =
                    (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The coupon code is the item's subtitle, placed on the clipboard as plain text.
            ClipData clipData = ClipData.newPlainText("coupon", item.getSubtitle());
            clipboard.setPrimaryClip(clipData);
            ToastUtils.showToast(context, "优惠码复制成功！");

            // coupon_type=2 或 4 表示需要上传领取日志
            if ("2".equals(item.getCoupon_type()) || "4".equals(item.getCoupon_type())) {
                // The body carries coupon_id from the item and article_id read from the page data,
                // so the map returned by mapOf must accept put.
                Map<String, String> params = (Map) DialogFactory.mapOf("coupon_id", item.getId());
                params.put("article_id", AppUtils.getString(data, "article_id"));

                // Success goes to log(BaseBean) and any error to log(Throwable); both only write a
                // line under coupon_tag.
                ApiClient.getInstance()
                        .requestPost("https://api.deals.example/add_coupon_pickup_log", params, BaseBean.class)
                        .subscribe(this::log, this::log);
            }
        } else {
            // 跳转到其他页面
            if (item.getRedirect_data() == null) {
                return;
            }
            RouterParams paramsObj = new RouterParams(
                    AppUtils.getString(data, "article_id"),
                    AppUtils.getString(data, "article_channel_id")
            );
            // The cast requires context to be an Activity in this branch.
            RedirectRouter.withParams(paramsObj).routeFromData(item.getRedirect_data(), (Activity) context);
        }
    }

    private void log(BaseBean response) {
        // An upload counts as done only when isSuccess is true; otherwise this logs the same
        // failure text as the error path.
        String msg = response.isSuccess() ? "优惠券log上传成功" : "优惠券log上传失败";
        AppLogger.log("coupon_tag", msg);
    }

    private void log(Throwable error) {
        String msg = "优惠券log上传失败";
        AppLogger.log("coupon_tag", msg);
    }
}
