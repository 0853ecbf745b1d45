/*
 * Product page controller over an HTTP client. Each public method builds a parameter map, sends it
 * under the base path on the io scheduler, and hands the reply to the ProductDetailView on the
 * main thread. Each request kind keeps its Disposable and disposes the previous one first, so only
 * the latest reply of a kind reaches the view. Specs, votes and reminders share actionDisposable,
 * so each cancels another still in flight. A reply counts as failed when it is null, unsuccessful
 * or has no data.
 */
package app.pricealert;

import android.text.TextUtils;

import com.privinia.core.compat.common.bean.BaseBean;
import com.privinia.core.product_detail.bean.WikiBuyInfoBea;
import com.privinia.core.product_detail.bean.WikiNounInfoBean;
import com.privinia.core.product_detail.bean.WikiProductAttrBean;
import com.privinia.core.product_detail.bean.WikiProductDetailBean;

import java.util.Map;

import app.common.util.helper.CommonUtils;
import app.data.api.ApiClient;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads what the product page shows (the product, its specs, a noun, the buy info) and sends the
 * user's votes and price-drop reminders; each reply goes to the page.
 */
public class WebModuleController implements ProductPresenter {
    public static final String BASE_URL = "https://api.example/v1/cms/wiki/";

    public final ProductDetailView view;
    /**
     * Held as app.detail.ApiClient but cast to app.data.api.ApiClient for every request, so it
     * must be of that type.
     */
    public final app.detail.ApiClient client;
    public Disposable detailDisposable;
    /**
     * Holds the pending buy-info request from openModule.
     */
    public Disposable commentDisposable;
    public Disposable actionDisposable;
    /**
     * Holds the pending noun request from showRank.
     */
    public Disposable rankDisposable;

    public WebModuleController(ProductDetailView view, app.detail.ApiClient client) {
        this.view = view;
        this.client = client;
    }

    /** The buy info of a product on one tab (tab_type, "" = the first), with the tab list when withTab is 1. */
    public static Observable<WikiBuyInfoBea> buyInfo(app.detail.ApiClient client, String hashId, String attrIds, String tabType, int withTab, int page) {
        Map<String, String> params = CommonUtils.mapOf("hash_id", hashId, "tab_type", tabType,
                "with_tab", String.valueOf(withTab), "page", String.valueOf(page));
        // attr_value_ids is sent only when there are spec ids; "" or null leaves it out.
        if (!TextUtils.isEmpty(attrIds)) {
            params.put("attr_value_ids", attrIds);
        }
        // Static so the tabs can call it with their own client. Observing on the main thread lets
        // subscribers touch views directly.
        return ((ApiClient) client).requestGet(BASE_URL + "wiki_buy", params, WikiBuyInfoBea.class)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    static boolean failed(BaseBean bean, Object data) {
        // Example: a successful bean whose data is null still counts as failed.
        return bean == null || !bean.isSuccess() || data == null;
    }

    static void dispose(Disposable disposable) {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    <T> Observable<T> request(String path, Map<String, String> params, Class<T> type, boolean post) {
        ApiClient api = (ApiClient) client;
        // post picks requestPost; otherwise the request is a GET.
        return (post ? api.requestPost(BASE_URL + path, params, type) : api.requestGet(BASE_URL + path, params, type))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public void loadProduct(String hashId) {
        // Disposing first drops a slower, earlier reply, e.g. one for another product.
        dispose(detailDisposable);
        detailDisposable = request("detail", CommonUtils.mapOf("hash_id", hashId), WikiProductDetailBean.class, false)
                .subscribe(bean -> {
                    if (failed(bean, bean == null ? null : bean.getData())) {
                        view.onNetError();
                        return;
                    }
                    // Binding comes before onDataLoaded so the view already has its data when told
                    // the load ended.
                    view.bindDetailData(bean.getData());
                    view.onDataLoaded();
                }, e -> view.onNetError());
    }

    /**
     * With show, the product's specs for the spec panel at which; without, a vote for the option
     * at which, whose counts the panel then shows.
     */
    public void sendAction(String hashId, String attrText, boolean show, int which) {
        dispose(actionDisposable);
        Map<String, String> params = CommonUtils.mapOf("hash_id", hashId, "attr", attrText);
        if (!show) {
            // Only votes carry the option index; spec requests send just hash_id and attr.
            params.put("vote", String.valueOf(which));
        }
        // Specs are a GET to wiki_attr and votes a POST to vote. Both replies are
        // WikiProductAttrBean and go to showAttrPanel with which.
        actionDisposable = request(show ? "wiki_attr" : "vote", params, WikiProductAttrBean.class, !show)
                .subscribe(bean -> {
                    if (failed(bean, bean == null ? null : bean.getData())) {
                        view.showNetError();
                        return;
                    }
                    view.showAttrPanel(bean.getData(), which);
                }, e -> view.showNetError());
    }

    public void sendActionDetail(String hashId, String attrText, String from, int withTab, int page, String tabType) {
        // Forwards all arguments unchanged to openModule.
        openModule(hashId, attrText, from, withTab, page, tabType);
    }

    /** The buy panel of the product, opened at the tab tabType. */
    public void openModule(String hashId, String attrText, String from, int withTab, int page, String tabType) {
        dispose(commentDisposable);
        commentDisposable = buyInfo(client, hashId, attrText, tabType, withTab, page).subscribe(bean -> {
            if (failed(bean, bean == null ? null : bean.getData())) {
                view.showNetError();
                return;
            }
            // tabType is passed on so the panel opens at the requested tab.
            view.showBuyInfo(bean.getData(), from, tabType);
        }, e -> view.showNetError());
    }

    /** What a term of the page means, in the noun panel. */
    public void showRank(String hashId) {
        dispose(rankDisposable);
        rankDisposable = request("noun_info", CommonUtils.mapOf("hash_id", hashId), WikiNounInfoBean.class, false)
                .subscribe(bean -> {
                    if (failed(bean, bean == null ? null : bean.getData())) {
                        view.showNetError();
                        return;
                    }
                    view.showNounPanel(bean.getData());
                }, e -> view.showNetError());
    }

    /** Sets (subscribe) or cancels the user's price-drop reminder at price; the callback gets the new state. */
    public void remind(String hashId, String price, boolean subscribe, PriceRemindFragment.SubscribeCallback callback) {
        dispose(actionDisposable);
        // The tab's own query of the reminder is older than this change; its reply must not undo it.
        dispose(((SubscribeCallbackImpl) callback).fragment.disposable);
        // action is add when subscribing and cancel otherwise, sent as a POST.
        actionDisposable = request("remind", CommonUtils.mapOf("hash_id", hashId, "price", price,
                "action", subscribe ? "add" : "cancel"), WikiProductAttrBean.class, true)
                .subscribe(bean -> {
                    // Unlike failed, this checks only the bean and its success flag; the reply's
                    // data is not needed.
                    if (bean == null || !bean.isSuccess()) {
                        view.showNetError();
                        return;
                    }
                    ((SubscribeCallbackImpl) callback).onSubscribed(subscribe, price);
                }, e -> view.showNetError());
    }
}
