/*
 * Contract through which the presenter and its result consumers drive the detail screen: loading
 * state, top, bottom and preload content, lists, error states and dialogs. In the consumers shown,
 * each error or dialog call comes after a hideLoading call, and the hash check calls refreshBottom
 * before showBottom or showPreload.
 */
package app.detail.haojia;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * 详情页视图回调
 * 对应Presenter下发指令
 */
public interface DetailView {

    /** 页面加载状态 */
    void showLoading();
    void hideLoading();
    void refreshBottom();

    /** 内容数据 */
    void showTop(JsonObject data);
    void showBottom(JsonObject data);
    void showPreload(JsonObject data);
    /**
     * Receives the redirect_data object of a successful VIP allowance response, already tagged
     * with dimension122.
     */
    void showContent(JsonObject data);// 补贴价（vip）
    void showRelatedList(JsonArray array);
    void showWorthCount(int count);

    /** 错误与空状态 */
    void showDefaultError();
    void showErrorMessage(String msg);
    void showErrorPage();
    void showWorthToast(String msg);

    void showRecommendPanel(int type, JsonObject params, int position);

    void showDialog(JsonObject obj, String s);

    void showVipDialog(JsonObject redirectData, JsonObject data, String s);

    void showRedirectDialog(JsonObject redirectData, String s, JsonObject data, String detail);

    void showMessageDialog(String s, JsonObject data);

    void refreshWorthState();

    void onRedirectResponse(JsonObject response, String tag);

    void setPageStatus(JsonObject data);

    void showRelatedList();

    void onErrorMessage(String msg);
}
