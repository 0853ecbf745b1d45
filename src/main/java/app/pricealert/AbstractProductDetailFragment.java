/*
 * Shows one product's detail page in a web view and routes user actions and page events to a
 * WebModuleController held in presenter3. onCreate reads the "id" argument and builds the bridge
 * and presenter through inherited factory methods, then onCreateView wires the toolbar and status
 * layout and starts an 8-second timeout that onDataLoaded cancels. bindDetailData receives the
 * loaded data, loads its HTML and sets the bottom bar, while panels for attributes, terms and buy
 * info open over the page on request. productHashId is shared state: it starts as the argument id
 * and changes when another spec is picked or the page reports one. pendingParam carries attribute
 * text from performItemAction to the later "guige_show" event.
 */
package app.pricealert;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.detail_js.DetailWebView;
import com.privinia.core.detail_product.R;
import com.privinia.core.product_detail.bean.GuiGeShowBean;
import com.privinia.core.product_detail.bean.WikiBuyInfoBea;
import com.privinia.core.product_detail.bean.WikiNounInfoBean;
import com.privinia.core.product_detail.bean.WikiProductAttrBean;
import com.privinia.core.product_detail.bean.WikiProductDetailBean;
import com.privinia.core.utilebar.bean.ItemBean;
import com.privinia.core.zzpage.PageStatusLayout;

import org.jetbrains.annotations.NotNull;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import androidx.fragment.app.FragmentTransaction;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import app.ui.ToastUtils;
import app.ui.GsonUtils;
import app.ui.base.ViewState;
import app.seltelix.ui.SelteLixFragment;
import app.seltelix.ui.SelteLixCheckListener;
import app.seltelix.ui.SelteLixView;
import app.detail.Contracts;
import app.detail.web.DetailWebClient;
import app.detail.catalog.DetailCatalogFragment;
import app.data.api.CacheApiImpl;
import app.jsbridge.JsBridgeMarker;
import app.jsbridge.impl.JsMessageSender;
import app.jsbridge.impl.WebViewJsCaller;
import app.jsbridge.invoke.JsHandlerMarker;
import app.core.detail.product.adapter.BuyInfoAdapter;
import app.widget.web.WebViewHelper;
import app.core.detail.buyinfo.holder.RealPriceViewHolder;
import app.core.user.login.LoginHelper;

public abstract class AbstractProductDetailFragment extends DetailCatalogFragment
        implements View.OnClickListener, ProductDetailView, SelteLixFragment.SelteLixHost,
        BuyInfoAdapter.Listener, PriceRemindFragment.SubscribeListener,
        RealPriceViewHolder.RealPriceListener, DetailItemListeners.ItemListener {

    /**
     * Set only by bindDetailData; updateBottomBar and getBean read it without a null check, so
     * they must run after the data arrives, while showAttrPanel falls back to category 1 when it
     * is null.
     */
    public WikiProductDetailBean.DetailDataBean detailData;
    /**
     * Hash of the product currently shown; it is used for loading, actions and cache lookups, and
     * it can diverge from productId once another spec is selected.
     */
    public String productHashId;
    /**
     * Keeps the id from the arguments and is passed to the buy info helper; "" when the fragment
     * has no arguments.
     */
    public String productId = "";
    public PageStatusLayout pageStatusLayout;
    public SelteLixFragment bottomBarFragment;
    public WikiBuyInfoBea.DataBean buyInfoData;
    public NounPanel nounPanel;
    public FrameLayout bottomLayout;
    public View contentView2;
    public ImageView searchIcon;
    public ProductAttrPanel attrPanel = new ProductAttrPanel(this);  // 规格面板数据
    /**
     * The pending load timeout from requestProductData; disposing it is what stops the net error
     * page from appearing.
     */
    public Disposable requestDisposable;
    public ProductPresenter presenter3;  // MVP模式的presenter
    public DetailItemListeners buyInfoHelper;  // 购买页面
    /**
     * Attribute text saved by performItemAction and sent with the next "guige_show" event; cleared
     * when a different product hash is loaded.
     */
    public String pendingParam;  // 要发送的参数字符串

    public abstract ViewState createDataSource();  // 创建数据源

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            productId = getArguments().getString("id");
            getArguments().getInt("which", 1);
            getArguments().getInt("faved", 0);
            productHashId = productId;
        }
        // jsBridge and presenter are inherited fields; throwing when either is null guarantees
        // presenter3 is a WebModuleController, which every later cast relies on.
        jsBridge = createJsBridge();
        presenter = createCatalogPresenter();
        if (jsBridge == null || presenter == null) {
            throw new RuntimeException("compat could not be null");
        } else {
            presenter3 = new WebModuleController(this, presenter);
        }
    }

    public static DetailWebView getWebView(AbstractProductDetailFragment fragment) {
        return fragment.webView;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_product_detail, container, false);

        webView = contentView.findViewById(R.id.webview);
        fadeViewTop = contentView.findViewById(R.id.v_top_bg);
        imageTop = contentView.findViewById(R.id.iv_back);
        imageBottom = contentView.findViewById(R.id.iv_share);
        searchIcon = contentView.findViewById(R.id.iv_search);
        this.contentView = contentView.findViewById(R.id.cl_toolbar);
        titleText = contentView.findViewById(R.id.tv_title);
        fadeViewBottom = contentView.findViewById(R.id.cl_title);
        guideView = contentView.findViewById(R.id.v_catalog);
        contentView2 = contentView.findViewById(R.id.cl_content);
        bottomLayout = contentView.findViewById(R.id.bottom_layout);

        imageTop.setOnClickListener(this);
        imageBottom.setOnClickListener(this);
        guideView.setOnClickListener(this);
        searchIcon.setOnClickListener(this);

        PageStatusLayout.Builder builder = new PageStatusLayout.Builder(contentView.getContext());
        builder.bind(contentView2);
        // The retry button reloads the product, shows the loading view again and restarts the
        // 8-second timeout.
        PageStatusLayout.ButtonClickListener buttonClickListener = () -> {
            ((WebModuleController) presenter3).loadProduct(productHashId);
            pageStatusLayout.showLoading(getResources().getColor(R.color.white));
            requestProductData();
        };
        PageStatusLayout.setButtonClickListener(builder.statusLayout, buttonClickListener);
        pageStatusLayout = builder.statusLayout;
        // Queued on the web view so it runs later on the main thread, after pageStatusLayout has
        // been assigned below.
        webView.post(() -> {
            pageStatusLayout.showLoading(getResources().getColor(R.color.white));
            requestProductData();
        });
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a product hash there is nothing to load, so the hosting activity is closed
        // instead.
        if (TextUtils.isEmpty(productHashId)) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }
        ((WebModuleController) presenter3).loadProduct(productHashId);
    }

    public void onShareClick() {

    }

    public abstract void onSearchClick();

    public void onCitiaoError() {

    }

    /**
     * Tears down the web view and disposes the controller's four subscriptions and the timeout, so
     * none of them call back into a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            WebViewHelper.destroy(webView);
        }
        WebModuleController controller = (WebModuleController) presenter3;
        if (controller.detailDisposable != null) {
            controller.detailDisposable.dispose();
        }
        if (controller.commentDisposable != null) {
            controller.commentDisposable.dispose();
        }
        if (controller.actionDisposable != null) {
            controller.actionDisposable.dispose();
        }
        if (controller.rankDisposable != null) {
            controller.rankDisposable.dispose();
        }
        if (requestDisposable != null) {
            requestDisposable.dispose();
        }
    }

    @Override
    public void showNetError() {
        ToastUtils.showToastResource(getContext(), R.string.compat_net_error_msg);
    }

    @Override
    public ViewState getViewState() {
        return createDataSource();
    }

    /**
     * Data arrived in time, so the timeout is cancelled before it can show the net error page; the
     * switch to content is posted to the layout's queue.
     */
    @Override
    public void onDataLoaded() {
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
        if (pageStatusLayout != null) {
            pageStatusLayout.post(() -> pageStatusLayout.showContent());
        }
    }

    @Override
    public Contracts getDataSource() {
        return jsBridge;
    }

    @Override
    public void onNetError() {
        pageStatusLayout.showNetError();
    }

    /**
     * Starts a fresh timeout: after 8 seconds it shows the net error page on the main thread
     * unless onDataLoaded disposes it first. For example, data at 3 s cancels it, while no data by
     * 8 s leaves the error page with its retry button. Any earlier timeout is cancelled first so
     * two never run at once.
     */
    public final void requestProductData() {
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
        requestDisposable = Observable.just(true)
                .delay(8L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bool -> {
                    pageStatusLayout.showNetError();
                });
    }

    @Override
    public void bindDetailData(WikiProductDetailBean.DetailDataBean detailData) {
        this.detailData = detailData;
        catalogListener = createCatalogListener();
        // The web client and HTML are set up only when the views exist; otherwise just the data
        // and listener are stored.
        if (webView != null && titleText != null) {
            detailData.getArticle_title();
            webViewClient = new DetailWebClient(createCatalogListener(), createCatalogPresenter(),
                    getContext(), detailData, webView, getExtraData(), this);
            webViewClient.setNetErrorCallBack(this::onNetError);
            webViewClient.setFunListener(this);
            webView.setWebViewClient(webViewClient);
            String html5Content = detailData.getHtml5_content();
            webView.loadHtml(html5Content);
            if (bottomBarFragment != null) {
                bottomBarFragment.onResume();
                // The bottom bar gets the buy label when the real price module has at least one
                // row and the share label otherwise; updateBottomBar uses the same test for buy
                // mode.
                if (detailData.getBijia_module() != null
                        && detailData.getBijia_module().getPro_real_price() != null
                        && detailData.getBijia_module().getPro_real_price().getRows() != null
                        && !detailData.getBijia_module().getPro_real_price().getRows().isEmpty()) {
                    bottomBarFragment.setBuyText("去购买");
                } else {
                    bottomBarFragment.setBuyText("去分享");
                }
            }
        }
    }

    /**
     * The bar appears only when is_show_interaction is "1". An existing fragment found by its tag
     * is reused and added only if it is not yet added, so repeated calls never stack a second bar.
     */
    public void updateBottomBar() {
        if ("1".equals(detailData.getIs_show_interaction())) {
            bottomLayout.setVisibility(View.VISIBLE);
            Fragment temp = getChildFragmentManager().findFragmentByTag("wiki_product_detail_bottom_bar");
            if (temp instanceof SelteLixFragment) {
                bottomBarFragment = (SelteLixFragment) temp;
            } else {
                bottomBarFragment = new SelteLixFragment();
            }
            if (detailData.getBijia_module() != null
                    && detailData.getBijia_module().getPro_real_price() != null
                    && detailData.getBijia_module().getPro_real_price().getRows() != null
                    && !detailData.getBijia_module().getPro_real_price().getRows().isEmpty()) {
                bottomBarFragment.setBuyMode(true);
            } else {
                bottomBarFragment.setBuyMode(false);
            }
            if (!bottomBarFragment.isAdded()) {
                FragmentTransaction tran = getChildFragmentManager().beginTransaction();
                tran.add(R.id.bottom_layout, bottomBarFragment, "wiki_product_detail_bottom_bar");
                tran.commit();
            }
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public SelteLixCheckListener getActionHandler() {
        return new SelteLixActionHandler(this);
    }

    @Override
    public SelteLixView.SelteLixInfo getBean() {
        // jsBridge must be a CacheApiImpl here; the subscribed flag comes from isFavorited,
        // worth-bought from getWantBoughtInverted equal to 1 and unworthy from getWantBought equal
        // to 1.
        boolean isSubscribed = ((CacheApiImpl.SelteLixCache) ((CacheApiImpl) jsBridge).createSelteLixCache()).isFavorited(productHashId);
        boolean isWorthBought = ((CacheApiImpl.SelteLixCache) ((CacheApiImpl) jsBridge).createSelteLixCache()).getWantBoughtInverted(productHashId) == 1;
        boolean isUnworthy = ((CacheApiImpl.SelteLixCache) ((CacheApiImpl) jsBridge).createSelteLixCache()).getWantBought(productHashId) == 1;

        ItemBean worthBoughtItem = new ItemBean(detailData.getArticle_worthy(), isWorthBought);
        ItemBean unworthyItem = new ItemBean(detailData.getArticle_unworthy(), isUnworthy);
        ItemBean subscribeItem = new ItemBean(detailData.getArticle_collection(), isSubscribed);
        return new SelteLixView.SelteLixInfo(worthBoughtItem, unworthyItem, subscribeItem,
                productHashId, detailData.getArticle_channel_id());
    }

    @Override
    public void showAttrPanel(WikiProductAttrBean.DataBean data, int which) {
        int category = detailData != null ? detailData.getPro_type() : 1;
        attrPanel.setData(data, which, category);
        attrPanel.show(getChildFragmentManager());
    }

    /**
     * 显示名词解释面板
     */
    @Override
    public void showNounPanel(WikiNounInfoBean.DataBean data) {
        // Created on first use and reused afterwards, with only its data replaced.
        if (nounPanel == null) {
            nounPanel = new NounPanel(catalogListener, getContext());
        }
        nounPanel.setData(data);
        nounPanel.show(getChildFragmentManager());
    }

    @Override
    public void showBuyInfo(@NotNull WikiBuyInfoBea.DataBean data, String from, String propertyValue) {
        // Without tabs nothing is shown and buyInfoData keeps its previous value.
        if (data.getTab_data() == null || data.getTab_data().size() == 0) {
            return;
        }
        buyInfoData = data;
        // Selects the first tab whose tab_type equals propertyValue, else tab 0; tabs of types
        // "a", "b", "c" with propertyValue "b" give index 1, and a null propertyValue matches a
        // tab whose type is null.
        int selTabIdx = 0;
        for (int i = 0; i < data.getTab_data().size(); i++) {
            WikiBuyInfoBea.TabDataBean temp = data.getTab_data().get(i);
            if (temp != null) {
                if (TextUtils.equals(propertyValue, temp.getTab_type())) {
                    selTabIdx = i;
                    break;
                }
            }
        }
        // Built once and reused, with only its data replaced on later calls.
        if (buyInfoHelper == null) {
            buyInfoHelper = new DetailItemListeners(getContext(),
                    catalogListener, presenter,
                    jsBridge, this, this, this);
        }
        if (buyInfoData != null) {
            buyInfoHelper.setData(buyInfoData, productId, from, selTabIdx);
            buyInfoHelper.show(getChildFragmentManager());
        }
    }

    @Override
    public void onSelectionChanged(String s, String s1, String s2, String s3, int i) {

    }

    @Override
    public void onVoteClick(int position) {
        // Sends the panel's current attribute text with the clicked position and the flag false;
        // onText sends typed text with true instead.
        String attrText = attrPanel != null ? attrPanel.buildAttrText(null) : "";
        ((WebModuleController) presenter3).sendAction(productHashId, attrText, false, position);
    }

    @Override
    public void subscribe(boolean isSubscribed, String hasReminder, String desc, WikiProductAttrBean.ProductBean bean, PriceRemindFragment.SubscribeCallback callback) {
        // Only a logged-in user has reminders: the others are asked to log in first.
        if (!LoginHelper.isLoggedIn()) {
            LoginHelper.login(getActivity());
            return;
        }
        ((WebModuleController) presenter3).remind(desc, hasReminder, !isSubscribed, callback);
    }

    @Override
    public void onTradeDone(String productId) {
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Back closes the activity, share and search go to the overridable hooks, and every click
        // is reported to the tracking helper afterwards.
        if (v == imageTop) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (v == imageBottom) {
            onShareClick();
        } else if (v == searchIcon) {
            onSearchClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void performItemAction(String hashId, String attrText, String docTitle, int clickType) {
        // Any comment request still running is cancelled before the panel's action is handled.
        if (((WebModuleController) presenter3).commentDisposable != null) {
            ((WebModuleController) presenter3).commentDisposable.dispose();
        }
        if (attrPanel == null) {
            return;
        }
        attrPanel.dismiss();

        // Click type 2 picks a spec: a non-empty hash different from the current one switches the
        // whole page to that product and clears pendingParam. Otherwise the attribute text is kept
        // for the next "guige_show" event and the page's "peformAction" function is called with
        // docTitle under the key "str" as JSON. Other click types send the detail action directly.
        if (clickType == 2) {
            if (!TextUtils.isEmpty(hashId)
                    && !TextUtils.equals(hashId, productHashId)) {
                productHashId = hashId;
                pendingParam = "";
                ((WebModuleController) presenter3).loadProduct(productHashId);
            } else {
                pendingParam = attrText;
                if (webViewClient != null && webViewClient.getSessionInfo() != null) {
                    JsBridgeMarker sessionInfo;
                    String[] args;
                    // If building the call arguments throws, the JS call is skipped entirely.
                    try {
                        GuiGeShowBean bean = new GuiGeShowBean();
                        bean.getMap().put("str", docTitle);
                        sessionInfo = webViewClient.getSessionInfo();
                        args = new String[]{GsonUtils.toJson(bean)};
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    // Assumes the session is a JsMessageSender whose jsBridge is a
                    // WebViewJsCaller; a failure here is printed and otherwise ignored.
                    JsMessageSender sender = (JsMessageSender) sessionInfo;
                    try {
                        JsHandlerMarker handler = sender.jsBridge;
                        if (handler != null) {
                            ((WebViewJsCaller) handler).callJs("peformAction", args);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            ((WebModuleController) presenter3).sendActionDetail(productHashId, attrText, "", 1, 0, "");
        }
    }

    @Override
    public void onText(String text) {
        ((WebModuleController) presenter3).sendAction(productHashId, text, true, 1);
    }

    /**
     * The superclass handles the event first. "guige_show" adopts the page's hash and sends
     * pendingParam in mode 2, "mingci_show" loads the rank for the given hash, and
     * "citiaoError_alert" calls the overridable hook. Any exception, including one from the
     * superclass, is swallowed.
     */
    @Override
    public void onEvent(String name, Map<String, Object> data, String extra) {
        try {
            super.onEvent(name, data, extra);
            if (TextUtils.equals("guige_show", name)) {
                if (data != null && data.containsKey("hash_id")) {
                    productHashId = data.get("hash_id").toString();
                    ((WebModuleController) presenter3).sendAction(productHashId, pendingParam, true, 2);
                }
            } else if (TextUtils.equals(name, "mingci_show")) {
                if (data != null && data.containsKey("hash_id")) {
                    String hashId = data.get("hash_id").toString();
                    ((WebModuleController) presenter3).showRank(hashId);
                }
            } else if (TextUtils.equals(name, "citiaoError_alert")) {
                onCitiaoError();
            }
        } catch (Exception e) {
        }
    }
}
