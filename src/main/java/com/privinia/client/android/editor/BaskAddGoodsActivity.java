/*
 * Product picker for a bask post: the user types a keyword or pastes a link, and the chosen
 * product goes back to the caller through setResult(RESULT_OK) with an add_goods extra before the
 * screen finishes. loadGoods is the single entry for every reload: search icon, keyboard search,
 * pull to refresh, load more and empty-view reload. When sourceType is not 1 and the keyword holds
 * a URL it first asks the b2c lookup; otherwise, or when that lookup fails, it runs the paged
 * keyword search in loadProducts. keyword, page and timeSort are shared by these paths: reset
 * triggers set page to 1 and timeSort to empty, and load more advances them.
 */
package com.privinia.client.android.editor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.client.android.editor.bean.BaskGoodsB2cBean;
import com.privinia.client.android.editor.bean.BaskGoodsProductBean;
import com.privinia.client.android.editor.view.CommonEmptyView;
import com.privinia.client.android.library.ZZRefreshLayout;
import com.privinia.saas.login.views.EditTextWithDelete;
import com.privinia.zzkit.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.data.api.ApiClient;
import app.core.client.module.editor.SearchTextWatcher;
import app.album.video.AddGoodsResultCallback;
import app.ui.ToastUtils;
import app.core.client.module.common.util.ToastHelper;
import bask.adapter.BaskGoodsAdapter;
import app.core.client.module.editor.dialog.ClipDialog;
import app.core.util.kit.input.InputUtils;
import app.common.ui.util.display.DensityUtils;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class BaskAddGoodsActivity extends BaseActivity implements BaskGoodsAdapter.OnGoodsClickListener, View.OnClickListener {

    public EditTextWithDelete searchEditText;
    /**
     * Set only through the static setKeyword; null or empty means no search request is made.
     */
    public String keyword;
    /**
     * Paging cursor: empty on a fresh load, otherwise the time_sort of the last row that has one.
     */
    public String timeSort = "";
    /**
     * 1-based page for keyword search; it advances on load more only when a keyword is set, and it
     * is rolled back when that page fails.
     */
    public int page = 1;

    public BaskGoodsAdapter adapter;
    public RecyclerView recyclerView;
    public CommonEmptyView emptyView;
    public ZZRefreshLayout refreshLayout;
    public TextView noDataView;
    public LinearLayout bottomBar;
    public ClipDialog clipDialog;
    /**
     * 1 switches to product/brand search: a different hint, no link lookup, no bottom bar, and the
     * no-data text when the list is empty.
     */
    public int sourceType;
    public String userProductSkuId;
    public boolean isAddedGoods;

    public static void start(Fragment fragment, int reqCode) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), BaskAddGoodsActivity.class), reqCode);
    }

    /**
     * Same as start, but marks the goods as already added and passes the sku id that keyword
     * searches send along.
     */
    public static void startWithGoods(Fragment fragment, int reqCode, String skuId, String cleanUrl) {
        Intent intent = new Intent(fragment.getContext(), BaskAddGoodsActivity.class);
        intent.putExtra("user_product_sku_id", skuId);
        intent.putExtra("b2c_clean_url", cleanUrl);
        intent.putExtra("is_added_goods", true);
        fragment.startActivityForResult(intent, reqCode);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.iv_search_up) {
            finish();
        } else if (v.getId() == R.id.show_dialog) {
            // The dialog is created once and then reused; the isAdded check avoids showing a
            // fragment that is already attached, which FragmentManager refuses.
            if (clipDialog == null) {
                ClipDialog dialog = new ClipDialog();
                Bundle bundle = new Bundle();
                bundle.putString("article_id", null);
                dialog.setArguments(bundle);
                clipDialog = dialog;
                clipDialog.setCallback(new AddGoodsResultCallback(this));
                clipDialog.show(getSupportFragmentManager(), "bask_clip");
            } else if (!clipDialog.isAdded()) {
                clipDialog.show(getSupportFragmentManager(), "bask_clip");
            }
        } else if (v.getId() == R.id.iv_search) {
            // Like the keyboard search below, the search icon drops focus and starts over at page
            // 1 with no cursor.
            searchEditText.clearFocus();
            timeSort = "";
            page = 1;
            loadGoods();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bask_add_goods);
        if (getIntent() != null) {
            userProductSkuId = getIntent().getStringExtra("user_product_sku_id");
            getIntent().getStringExtra("b2c_clean_url");
            isAddedGoods = getIntent().getBooleanExtra("is_added_goods", false);
            sourceType = getIntent().getIntExtra("source_type", 0);
        }
        searchEditText = findViewById(R.id.edit_text_search);
        if (sourceType == 1) {
            searchEditText.setHint("搜索商品/品牌");
        } else {
            searchEditText.setHint("粘贴链接或搜索商品");
        }
        noDataView = findViewById(R.id.tv_quanwang_no_data);
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        recyclerView = findViewById(R.id.rv_content);
        findViewById(R.id.show_dialog).setOnClickListener(this);
        refreshLayout = findViewById(R.id.refresh);
        emptyView = findViewById(R.id.common_empty);
        bottomBar = findViewById(R.id.layout_bottom_btn);
        findViewById(R.id.iv_search_up).setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);
        // Pull to refresh also clears the no-more-data flag that an empty later page sets.
        refreshLayout.setOnRefreshListener((OnRefreshListener) layout -> {
            refreshLayout.setNoMoreData(false);
            timeSort = "";
            page = 1;
            loadGoods();
        });


        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) layout -> {
            String riceSort = "";
            // Walks back from the last row to the nearest one with a time_sort: rows with values
            // a, b and then an empty one give b; with none the cursor stays empty.
            for (int i = (adapter.products.size() - 1); i >= 0; i--) {
                BaskGoodsProductBean.RowsBean bean = adapter.products.get(i);
                if (bean == null || TextUtils.isEmpty(bean.getTime_sort())) {
                    continue;
                }
                riceSort = adapter.products.get(i).getTime_sort();
                break;
            }
            timeSort = riceSort;
            // page moves only for keyword searches; without a keyword loadGoods makes no request
            // anyway.
            if (!TextUtils.isEmpty(keyword)) {
                page++;
            }
            loadGoods();
        });
        emptyView.setOnReloadClickListener(() -> {
            refreshLayout.setNoMoreData(false);
            timeSort = "";
            page = 1;
            loadGoods();
        });
        // Returning false leaves the editor action unconsumed, so default handling still runs.
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchEditText.clearFocus();
                timeSort = "";
                page = 1;
                loadGoods();
            }
            return false;
        });
        // The adapter must exist before updateEmptyView and loadGoods, which both read it.
        adapter = new BaskGoodsAdapter(this, isAddedGoods);
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        updateEmptyView();
        loadGoods();
    }

    public final void updateEmptyView() {
        if (adapter == null) {
            return;
        }
        // The no-data text appears only in sourceType 1, and only when the adapter holds no items.
        if (sourceType == 1 && adapter.itemTypes.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }
    }

    public final void loadProducts() {
        // With no keyword there is nothing to search: the refresh indicators stop and the list is
        // cleared.
        if (TextUtils.isEmpty(keyword)) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            adapter.setData(null, keyword);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("keyword", keyword);
        // A null sku id, as after a plain start, goes into the map as a null value.
        map.put("user_product_sku_id", userProductSkuId);
        map.put("page", String.valueOf(page));
        // The request runs on the io scheduler and its result is handled on the main thread, so
        // the view calls below run on the main thread.
        ApiClient.getInstance()
                .requestPost("https://union-api.deals.example/v1/cms/shequ/search_product_spu_with_sku", map, BaskGoodsProductBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(baskGoodsProductBean -> {
                    // Both indicators stop first, whichever of refresh or load more started this
                    // request.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    if (baskGoodsProductBean.isSuccess()) {
                        List<BaskGoodsProductBean.RowsBean> dataList = baskGoodsProductBean.getData().getRows();
                        // Null rows become an empty list, so the emptiness checks and adapter
                        // calls below need no null handling.
                        if (dataList == null) {
                            dataList = new ArrayList<>();
                        }
                        // 清空的情况
                        if (TextUtils.isEmpty(keyword)) {
                            // 第一次加载的情况
                            if (TextUtils.isEmpty(timeSort)) {
                                if (dataList.isEmpty()) {
                                    // An empty first result puts focus back on the search box; the
                                    // keyboard is opened through post so it runs on a later turn
                                    // of the main loop, after the focus request.
                                    searchEditText.requestFocus();
                                    searchEditText.post(() -> InputUtils.showKeyboard(this, searchEditText));
                                }
                                adapter.setData(dataList, keyword);
                            }
                            // 滑动加载的情况
                            else {
                                adapter.appendData(dataList);
                            }
                        } else {
                            // Page 1 replaces the list and hides the keyboard; later pages append
                            // to it.
                            if (page == 1) {
                                adapter.setData(dataList, keyword);
                                InputUtils.hideKeyboard(this, searchEditText);
                            } else {
                                adapter.appendData(dataList);
                            }
                        }

                        // An empty later page ends paging: if page 3 returns no rows, the no-more
                        // toast shows and load more stops until a reset clears the flag.
                        if ((page > 1 || !TextUtils.isEmpty(timeSort)) && dataList.isEmpty()) {
                            ToastHelper.showToast(this, getString(R.string.no_more), 14f);
                            refreshLayout.setNoMoreData(true);
                        }
                        // On the first page of a keyword search outside sourceType 1 the bottom
                        // bar shows, and the refresh layout gets a 69dp bottom margin so the list
                        // ends above the bar.
                        if (!TextUtils.isEmpty(keyword) && page == 1 && sourceType != 1) {
                            bottomBar.setVisibility(View.VISIBLE);
                            ConstraintLayout.LayoutParams recyclerParams = (ConstraintLayout.LayoutParams) refreshLayout.getLayoutParams();
                            recyclerParams.bottomMargin = DensityUtils.dpToPx(this, 69f);
                            recyclerParams.validate();
                        }
                    } else {
                        // The server message is shown when present, otherwise a generic network
                        // error.
                        if (TextUtils.isEmpty(baskGoodsProductBean.getError_msg())) {
                            ToastUtils.showWarningToast(this, getString(R.string.toast_network_error));
                        } else {
                            ToastUtils.showWarningToast(this, baskGoodsProductBean.getError_msg());
                        }
                        // Undoes the load-more increment: if page 2 fails, page returns to 1 and
                        // the next load more asks for page 2 again.
                        if (page > 1) {
                            page--;
                        }
                    }
                    // Runs after a server reply, successful or not, but not after a thrown error.
                    updateEmptyView();
                }, throwable -> {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    ToastUtils.showWarningToast(this, getString(R.string.toast_network_error));
                    if (page > 1) {
                        page--;
                    }
                });
    }

    @Override
    public void onJoinClick() {
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onProductClick(BaskGoodsProductBean.RowsBean bean) {
        Intent intent = new Intent();
        intent.putExtra("add_goods", bean);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public final void loadGoods() {
        // In sourceType 1 an empty keyword clears the list and refreshes the no-data text without
        // any request.
        if (TextUtils.isEmpty(keyword) && sourceType == 1) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            adapter.setData(null, keyword);
            updateEmptyView();
            return;
        }
        emptyView.resetState();
        if (sourceType != 1 && !TextUtils.isEmpty(keyword)) {
            // The extracted URL only decides whether to try the lookup; the full keyword, not the
            // URL, is sent as the url parameter.
            String url = InputUtils.extractUrl(keyword);
            if (!TextUtils.isEmpty(url)) {
                HashMap<String, String> map = new HashMap<>();
                map.put("url", keyword);
                ApiClient.getInstance()
                        .requestPost("https://union-api.deals.example/v1/cms/shequ/get_product_info_from_b2c", map, BaskGoodsB2cBean.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(baskGoodsB2cBean -> {
                            // A resolved link returns its product at once and finishes; a failed
                            // reply falls back to keyword search with the same text, while a
                            // transport error only shows a toast.
                            if (baskGoodsB2cBean.isSuccess()) {
                                Intent intent = new Intent();
                                intent.putExtra("add_goods", baskGoodsB2cBean.getData());
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            } else {
                                loadProducts();
                            }
                        }, throwable -> ToastUtils.showWarningToast(this, getString(R.string.toast_network_error)));
                // Returning here means loadProducts runs only from the lookup's callback, not a
                // second time.
                return;
            }
        }
        loadProducts();
    }

    public static EditTextWithDelete getSearchEditText(BaskAddGoodsActivity activity) {
        return activity.searchEditText;
    }

    /**
     * Only stores the keyword and returns it unchanged; no load starts until a search or refresh
     * calls loadGoods.
     */
    public static String setKeyword(BaskAddGoodsActivity activity, String keyword) {
        activity.keyword = keyword;
        return keyword;
    }
}
