/*
 * Turns the VIP allowance response into one view action after hiding loading. With a data object,
 * error_code 0 shows its redirect_data as content, 1001 with user_vip shows the VIP dialog, and
 * 1003 or 1005 show a message dialog with the server text. Every other case, including a missing
 * data object, shows error_msg, or the default error when error_msg is empty.
 */
package app.detail.haojia;

import app.detail.fentarel.ArticlePresenter;
import android.text.TextUtils;

import com.google.gson.JsonObject;

import com.geetest.onelogin.app.AppUtils;
import io.reactivex.functions.Consumer;

/**
 * 会员津贴请求结果处理
 */
public class VipResultConsumer implements Consumer {
    public final ArticlePresenter detail;
    public final JsonObject data;

    public VipResultConsumer(ArticlePresenter detail, JsonObject data) {
        this.detail = detail;
        this.data = data;
    }

    @Override
    public void accept(Object value) throws Exception {
        JsonObject obj = (JsonObject) value;
        detail.view.hideLoading();
        JsonObject detailObj = AppUtils.getJsonObject(obj, "data");
        int errorCode = AppUtils.getInt(obj, "error_code");
        if (detailObj != null) {
            if (errorCode == 0) {
                JsonObject redirectData = AppUtils.getJsonObject(detailObj, "redirect_data");
                // A success without redirect_data returns with nothing shown beyond the hidden
                // loading state.
                if (redirectData != null) {
                    redirectData.addProperty("dimension122", "会员津贴补贴价");
                    detail.view.showContent(redirectData);
                }
                return;
            } else if (errorCode == 1001 && AppUtils.getJsonObject(detailObj, "user_vip") != null) {
                if (data != null) {
                    // The dimension122 label is written into the data object given at
                    // construction, so the change is visible to every holder of that object.
                    data.addProperty("dimension122", "会员津贴等级不足弹窗");
                }
                JsonObject userVip = AppUtils.getJsonObject(detailObj, "user_vip");
                detail.view.showVipDialog(AppUtils.getJsonObject(userVip, "redirect_data"), data,
                        AppUtils.getString(detailObj, "text"));
                return;
            } else if (errorCode == 1003) {
                // 1003 passes null as the data, while 1005 below passes the labelled data.
                detail.view.showMessageDialog(AppUtils.getString(detailObj, "text"), null);
                return;
            } else if (errorCode == 1005) {
                if (data != null) {
                    data.addProperty("dimension122", "会员津贴等级不足弹窗");
                }
                detail.view.showMessageDialog(AppUtils.getString(detailObj, "text"), data);
                return;
            }
        }
        String errorMsg = AppUtils.getString(obj, "error_msg");
        if (TextUtils.isEmpty(errorMsg)) {
            detail.view.showDefaultError();
        } else {
            detail.view.showErrorMessage(errorMsg);
        }
    }
}
