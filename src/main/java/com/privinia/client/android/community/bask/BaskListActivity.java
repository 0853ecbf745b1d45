/*
 * Hosts a refreshable vertical list of feed items under a header, with the presenter doing the
 * loading and calling back into this activity's view methods. onCreate styles the status bar and
 * wires the header, refresh layout and adapter to the presenter. It then copies feed_type and
 * item_id from the launch intent into the presenter and starts the first load. The first load,
 * pull-to-refresh and retry all call loadData(false, true), and only load-more passes true first.
 * The presenter answers through showFeeds, setHeadData and showState, and a login event later
 * makes the list rebind.
 */
package com.privinia.client.android.community.bask;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.privinia.client.android.community.R;
import com.privinia.client.android.library.ZZRefreshLayout;
import com.privinia.core.compat.mvp.BaseMVPActivity;
import com.privinia.zzkit.holders.beans.FeedHolderBean;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.account.event.LoginEvent;
import app.common.util.NetworkStatusUtil;
import app.client.koubei.bask.list.mvp.ArticleModel;
import brand.koubei.bask.list.BaskListAdapter;
import brand.koubei.bask.list.BaskListPresenter;
import brand.koubei.bask.list.TailClickListener;
import app.client.koubei.bask.widget.toast.TipToast;
import app.ui.ToastUtils;
import app.core.user.login.LoginHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 全部晒物（全网口碑通用）
 */
@Route(path = "/shequ/bask_list", extras = 4)
public class BaskListActivity extends BaseMVPActivity<BaskListPresenter> implements
        ArticleModel, OnLoadMoreListener, OnRefreshListener {

    public ImageView backButton;
    public TextView titleView;

    public BaskListAdapter adapter;
    public BaskListHeadView headView;

    public ZZRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bask_list);
        int color = getResources().getColor(R.color.whitesmoke);
        if (getWindow() != null) {
            int version = Build.VERSION.SDK_INT;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(color);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(color);
            // The light status bar flag exists only from API 23 (M), so on older devices the
            // status bar icons keep their default colour over the whitesmoke background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        backButton = findViewById(R.id.iv_back);
        // Finishes first and then reports the click to analytics, as the other click handlers here
        // also do.
        backButton.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        titleView = findViewById(R.id.tv_title);

        headView = new BaskListHeadView(this);
        refreshLayout = findViewById(R.id.refresh);
        recyclerView = findViewById(R.id.recycler);

        // The header sends tab and date picks to the same presenter instance the adapter is given
        // just below, so both act on one shared filter state.
        headView.setEvent(getPresenter());

        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        adapter = new BaskListAdapter(headView);
        adapter.presenter = getPresenter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        BaskListPresenter basePresenter = getPresenter();
        Intent intent = getIntent();
        // createPresenter builds a TailClickListener, which this cast and every later cast of
        // getPresenter() rely on.
        TailClickListener presenter = (TailClickListener) basePresenter;
        ((ArticleModel) presenter.view).showLoading();
        // Any failure here lands in the catch and shows the error state instead of the loading
        // state, and the title is then never set. Failures include missing extras (getExtras()
        // returning null), malformed params JSON and an exception from loadData.
        try {
            // 优先解析 params 中的 JSON 参数，没有时直接读取 Intent 中的参数
            presenter.params = intent.getExtras().getString("params");
            // Example: params {"feed_type":"1","item_id":"42"} gives feedType "1" and itemId "42".
            // optString yields "" for a missing key, while the direct intent path yields null.
            if (!TextUtils.isEmpty(presenter.params)) {
                JSONObject object = new JSONObject(presenter.params);
                presenter.feedType = object.optString("feed_type");
                presenter.itemId = object.optString("item_id");
            } else {
                presenter.feedType = intent.getStringExtra("feed_type");
                presenter.itemId = intent.getStringExtra("item_id");
            }
            // Only a feed_type of exactly "1" selects bask mode and the title 全部晒物. Anything else,
            // including null or "", gives 全网口碑.
            presenter.isBask = TextUtils.equals("1", presenter.feedType);
            presenter.loadData(false, true);
            ((ArticleModel) presenter.view).setTitle(presenter.isBask ? "全部晒物" : "全网口碑");
        } catch (Exception e) {
            ((ArticleModel) presenter.view).onLoadError();
        }
    }

    @Override
    public int getRecyclerId() {
        return R.id.recycler;
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void retryLoad() {
        // When offline only a tip toast appears and no request is made, so the error state stays
        // on screen.
        if (!NetworkStatusUtil.isNetworkAvailable()) {
            TipToast.showToast(getContext(), "网络不太稳定，请稍后重试", 14.0F);
            return;
        }
        ((TailClickListener) getPresenter()).loadData(false, true);
    }

    @Override
    public void onLoadSuccess() {
        showLoadSuccess();
    }

    /**
     * 要显示的content模块。可能为空。
     *
     * @param content 要显示的content模块。可能为空。
     */
    @Override
    public void setHeadData(BaskListResponse.Content content) {
        headView.bindContent(content);
    }

    /**
     * 加载之前，是否需要删除之前的列表数据。
     * 加载更多的时候。clearFirst为false，需要将数据加到原列表的尾部。
     */
    @Override
    public void showFeeds(List<FeedHolderBean> data, boolean clearFirst) {
        // True replaces the rows for a first page or refresh. False appends the next page to the
        // end of the list.
        if (clearFirst) {
            adapter.setItemsWithHeader(data);
        } else {
            adapter.addItems(data);
        }
    }

    /***
     * 0: 正常加载
     * 2: 没有更多数据
     * 3: 加载更多
     */
    @Override
    public void showState(int code) {
        // Codes as handled here: 0 ends both refresh and load-more and re-enables paging; 1 only
        // marks no more data; 2 disables paging, toasts and restyles one row; 3 ends load-more
        // only. Any other code does nothing.
        switch (code) {
            case 0:
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                break;
            case 1:
                refreshLayout.setNoMoreData();
                break;
            case 2:
                refreshLayout.setEnableLoadMore(false);
                ToastUtils.showPlainToast(this, "没有了哦~");
                // getChildCount counts the row views currently attached, not adapter items. The
                // holder at that adapter position is restyled only if it is bound right now,
                // otherwise nothing changes.
                int childCount = recyclerView.getChildCount();
                if (childCount > 0) {
                    // 最后一项改为底部圆角样式
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(childCount - 1);
                    if (holder != null) {
                        holder.itemView.setPadding(
                                LoginHelper.dp(holder.itemView, 12), LoginHelper.dp(holder.itemView, 20),
                                LoginHelper.dp(holder.itemView, 12), LoginHelper.dp(holder.itemView, 18));
                        holder.itemView.setBackgroundResource(R.drawable.bg_circle_8_half_bottom);
                    }
                }
                break;
            case 3:
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.finishLoadMore();
                break;
        }
    }

    /**
     * 加载数据时出错。
     */
    @Override
    public void onLoadError() {
        showLoadFailure();
    }

    /**
     * Refresh reloads from the first page with the same arguments as the initial load.
     */
    @Override
    public void onRefresh(RefreshLayout event) {
        ((TailClickListener) getPresenter()).loadData(false, true);
    }

    /**
     * 如果需要在重新加载数据后，重置选中状态。则要调用此方法。
     */
    @Override
    public void resetFilter() {
        headView.reset();
    }

    @Override
    public void setSelectedIndex(int selectIndex) {
        adapter.highlightPosition = selectIndex;
    }

    @Override
    public void setDateSelect(int dateSelect) {
        headView.setDateSelect(dateSelect);
    }

    @Override
    public void onLoadMore(RefreshLayout event) {
        ((TailClickListener) getPresenter()).loadData(true, false);
    }

    @Override
    public BaskListPresenter createPresenter(Context context) {
        return new TailClickListener(context, this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStateChanged(LoginEvent loginEvent) {
        // Runs on the main thread. It waits 300 ms, then rebinds every row so rows reflect the new
        // login state. Exceptions from the rebind are printed and swallowed.
        recyclerView.postDelayed(() -> {
            try {
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 300L);
    }

    public Context getContext() {
        return null;
    }
}
