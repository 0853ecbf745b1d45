/*
 * Shows a channel's feed as a pull-to-refresh list and keeps a pinned copy of the in-list filter
 * row at the top while the list is scrolled past it. onViewCreated wires the views, registers for
 * PushEvent on EventBus and observes three FilterListViewModel LiveData streams. resultData
 * rebuilds the whole list and picks a linear or two-span staggered layout from the list style,
 * listData delivers later pages, and failed ends refreshing and may show a network error.
 * StickyScrollListener reads the fields through the static accessors, so layoutManager must follow
 * every manager swap. Filter picks flow back through onFilterSelected into the view model.
 */
package app.home.feature;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.geetest.sdk.R;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.privinia.client.android.library.ZZRefreshLayout;
import com.privinia.client.bjxq.search.input.SearchInputActivity;
import com.privinia.core.zzcache.MCacheImpl;
import com.privinia.core.zzpage.PageStatusLayout;
import com.privinia.zzkit.holders.FilterViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.core.user.login.LoginHelper;
import app.data.api.CacheApiImpl;
import app.album.video.EditorNavigator;
import app.event.PushEvent;
import app.base.BaseListFragment;
import app.cache.AppPrefs;
import app.util.view.helper.DialogFactory;

public class FilterListFragment extends BaseListFragment implements PageStatusLayout.ButtonClickListener, FilterViewHolder.FilterListener {

    /**
     * Set from the "pageId" argument in onViewCreated and passed to the view model as the channel
     * id; "1" is the only value for which onStart can show publishButton.
     */
    public String pageId;
    public final ArticleLoadSuccessAction adapter = new ArticleLoadSuccessAction(this, this);

    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public FilterListViewModel viewModel;
    public ZZRefreshLayout refreshLayout;
    public View publishButton;
    public View editorButton;
    public TextView welcomeText;
    public ViewGroup stickyContainer;
    public FilterViewHolder stickyHolder;
    public PageStatusLayout statusLayout;

    /**
     * These static accessors let StickyScrollListener read this fragment's fields. They return
     * whatever the field holds at call time, so stickyHolder stays null until addStickyHolder has
     * run.
     */
    public static FilterViewHolder getStickyHolder(FilterListFragment fragment) {
        return fragment.stickyHolder;
    }

    public static ViewGroup getStickyContainer(FilterListFragment fragment) {
        return fragment.stickyContainer;
    }

    public static ArticleLoadSuccessAction getAdapter(FilterListFragment fragment) {
        return fragment.adapter;
    }

    public static RecyclerView.LayoutManager getLayoutManager(FilterListFragment fragment) {
        return fragment.layoutManager;
    }

    public static FilterListViewModel getViewModel(FilterListFragment fragment) {
        return fragment.viewModel;
    }

    /**
     * Stores pageId in the arguments Bundle, where onViewCreated reads it back under the same
     * "pageId" key.
     */
    public static FilterListFragment newInstance(String pageId) {
        Bundle args = new Bundle();

        args.putString("pageId", pageId);

        FilterListFragment fragment = new FilterListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onButtonClick() {
        // Called by the PageStatusLayout, which registers this fragment as its button listener in
        // onViewCreated; it restarts loading from the first page.
        refreshData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.privinia.client.android.player.R.layout.na_user_main_activity, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated, so each recreated view registers afresh.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PushEvent event) {
        // Changes editorButton only when the event's visible flag disagrees with the button's
        // current state; the subscription delivers on the main thread.
        if (event.visible && editorButton.getVisibility() == View.GONE) {
            editorButton.setVisibility(View.VISIBLE);
        } else if (!event.visible && editorButton.getVisibility() == View.VISIBLE) {
            editorButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        ((TextView) getView().findViewById(com.privinia.client.android.player.R.id.search_keyword)).setText("请输入关键词");
        MCacheImpl cache = new MCacheImpl("cache_compat");
        new CacheApiImpl.UserHomeNavigator(cache);

        // pageId is already set here because onViewCreated runs before onStart. The button appears
        // for a signed-out user on page "1" and is hidden in every other case where it exists.
        if (!LoginHelper.isLogin() && publishButton != null && "1".equals(pageId)) {
            publishButton.setVisibility(View.VISIBLE);
        } else if (publishButton != null) {
            publishButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        EventBus.getDefault().register(this);
        // Read before setChannelId so the view model's first request uses this page's channel.
        pageId = getArguments().getString("pageId");
        View searchTab = view.findViewById(com.privinia.client.android.player.R.id.search_result_tab);
        searchTab.setOnClickListener((v) -> {
            startActivity(new Intent(getContext(), SearchInputActivity.class));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        viewModel = viewModelProvider(new FilterListViewModel.FilterViewModelFactory()).get(FilterListViewModel.class);
        viewModel.setChannelId(pageId);

        editorButton = view.findViewById(com.privinia.client.android.player.R.id.processImageView1);
        editorButton.setOnClickListener((v) -> {
            EditorNavigator.getInstance().openEditor("", getActivity());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Initial visibility comes from the cached "is_show_editor_button" flag, defaulting to
        // hidden; onMessageEvent changes it afterwards.
        if (AppPrefs.cache.getBoolean("is_show_editor_button", false)) {
            editorButton.setVisibility(View.VISIBLE);
        } else {
            editorButton.setVisibility(View.GONE);
        }
        stickyContainer = view.findViewById(com.privinia.client.android.player.R.id.download_btn);
        refreshLayout = view.findViewById(com.privinia.client.android.player.R.id.rl_live);
        publishButton = view.findViewById(com.privinia.client.android.player.R.id.return_btn);
        welcomeText = view.findViewById(com.privinia.client.android.player.R.id.delete_btn);
        // Pull-to-refresh restarts from the first page, while loading more is handled by
        // DataLoadSuccessConsumer.
        refreshLayout.setOnRefreshListener((OnRefreshListener) (refresh) -> refreshData());
        refreshLayout.setOnLoadMoreListener(new DataLoadSuccessConsumer(this));
        refreshLayout.setEnableRefresh(true);
        // The builder binds the status layout to refreshLayout so empty, error and content states
        // can be swapped around it; its button calls onButtonClick.
        PageStatusLayout.Builder builder = new PageStatusLayout.Builder(view.getContext());
        builder.bind(refreshLayout);
        builder.statusLayout.buttonClickListener = this;
        statusLayout = builder.statusLayout;
        recyclerView = view.findViewById(com.privinia.client.android.player.R.id.recycler_holder);
        // Starts as a two-column vertical staggered grid; the cast on the next line requires
        // DataLoadErrorConsumer to be a StaggeredGridLayoutManager.
        layoutManager = new DataLoadErrorConsumer(this, 2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        ((StaggeredGridLayoutManager) layoutManager).setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        recyclerView.addItemDecoration(new HashLoadSuccessConsumer(recyclerView.getAdapter()));
        recyclerView.setAdapter(adapter);
        // StickyScrollListener shows or hides stickyContainer as the filter row passes the top.
        recyclerView.addOnScrollListener(new StickyScrollListener(this));
        // Each full result jumps to the top, rebuilds decorations and layout for the current list
        // style, replaces the adapter data, and updates the refresh, empty and load-more states.
        viewModel.resultData.observe(getViewLifecycleOwner(), beans -> {
            try {
                recyclerView.scrollToPosition(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Clears every decoration so the one added below does not stack on those from
                // earlier results.
                while (recyclerView.getItemDecorationCount() > 0) {
                    recyclerView.removeItemDecorationAt(0);
                }
                // List style "1" or "3" switches to a single-column LinearLayoutManager and any
                // other value to a two-column staggered grid. The layoutManager field is
                // reassigned too, because StickyScrollListener and onFilterSelected cast it.
                if ("1".equals(viewModel.getListStyle()) || "3".equals(viewModel.getListStyle())) {
                    if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
                        layoutManager = new LinearLayoutManager(getActivity());
                        recyclerView.setLayoutManager(layoutManager);
                    }
                    if ("3".equals(viewModel.getListStyle())) {
                        // Earlier decorations are removed above, so only one decoration is
                        // active after each result.
                        recyclerView.addItemDecoration(new HomeItemDecoration(recyclerView.getAdapter()));
                    } else {
                        recyclerView.addItemDecoration(new HashLoadSuccessConsumer(recyclerView.getAdapter()));
                    }
                } else {
                    recyclerView.addItemDecoration(new HashLoadSuccessConsumer(recyclerView.getAdapter()));
                    if (!(recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager)) {
                        layoutManager = new FixedStaggeredGridLayoutManager(this, 2, StaggeredGridLayoutManager.VERTICAL);
                        ((StaggeredGridLayoutManager) layoutManager).setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
                        recyclerView.setLayoutManager(layoutManager);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // firstBeans holds the page's leading items up to the filter tab and secondBeans the
            // items after it, as split by FilterListViewModel.buildResult.
            adapter.setData(beans.firstBeans, beans.secondBeans);
            try {
                // Creates the pinned filter holder on the first result only; later results keep
                // the existing one.
                addStickyHolder();
            } catch (Exception e) {
                e.printStackTrace();
            }

            updateRefreshState();

            if (adapter.getItemCount() == 0) {
                statusLayout.showEmpty();
            } else {
                statusLayout.showContent();
                // Load more is turned off when nothing follows the filter tab. For example, a
                // payload without a list_flow_tab item puts every item into the first part and
                // leaves secondBeans empty.
                if (beans.secondBeans.isEmpty()) {
                    refreshLayout.setEnableLoadMore(false);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            }

        });

        viewModel.listData.observe(getViewLifecycleOwner(), items -> {
            // A null or empty page ends refreshing with no more data; a non-empty one goes to the
            // adapter.
            if (items != null && !items.isEmpty()) {
                adapter.setData(items);
            } else {
                refreshLayout.finishRefreshWithNoMoreData();
            }
            updateRefreshState();
        });

        // isRefresh is true for a failed first-page load and false for a failed later page; only
        // the first case drops the filter data and shows the network error view.
        viewModel.failed.observe(getViewLifecycleOwner(), isRefresh -> {
            updateRefreshState();
            if (isRefresh) {
                adapter.setSecondaryData(null);
                statusLayout.showNetError();
            }
        });

        // Starts the first load once views, listeners and observers are in place, since
        // refreshData uses refreshLayout and statusLayout.
        refreshData();
        welcomeText.setText(DialogFactory.create("欢迎来到").append(getString(R.string.app_name)).toString());
        publishButton.setOnClickListener((v) -> {
            // Starts the login flow with an empty completion callback; onStart hides the button
            // once the user is logged in.
            LoginHelper.login(getActivity(), () -> {

            });
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    /**
     * Resets the no-more-data footer and shows content before loading. loadFirstPage disposes any
     * pending request first, so repeated calls leave only the latest request running.
     */
    public final void refreshData() {
        refreshLayout.resetNoMoreData();
        statusLayout.showContent();
        refreshLayout.autoRefresh();
        viewModel.loadFirstPage();
    }

    public final void updateRefreshState() {
        // Finishes whichever of the header refresh or footer load is in progress, then calls the
        // base class's onRefreshFinished.
        if (refreshLayout.getState().isHeader) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.getState().isFooter) {
            refreshLayout.finishLoadMore();
        }
        onRefreshFinished();
    }


    public final void addStickyHolder() {
        try {
            // A child in the container means the sticky holder already exists, so a later result
            // does not add a second copy.
            if (stickyContainer.getChildCount() > 0) {
                return;
            }

            stickyHolder = new FilterHolder(this, stickyContainer);
            stickyHolder.setListener(this);
            stickyContainer.addView(stickyHolder.itemView);
            // Starts invisible; StickyScrollListener makes it visible once the list scrolls past
            // the filter row.
            stickyContainer.setVisibility(View.INVISIBLE);

            // Gives the pinned copy the same filter data as the adapter's in-list filter row.
            stickyHolder.setData(adapter.getSecondaryData());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans the attached rows for one tagged with R.id.home_filter and returns that
     * FilterViewHolder, or null when the filter row is off screen.
     */
    public static FilterViewHolder findHolder(FilterListFragment fragment) {
        FilterViewHolder holder = null;
        for (int i = 0; i < fragment.recyclerView.getChildCount(); i++) {
            Object temp = fragment.recyclerView.getChildAt(i).getTag(R.id.home_filter);
            if (temp instanceof FilterViewHolder) {
                holder = (FilterViewHolder) temp;
                break;
            }
        }
        return holder;
    }

    @Override
    public void onFilterSelected(FilterViewHolder.FilterBean bean, boolean withAnimation) {
        // Without animation, the pending refresh or load-more indicator is ended at once, before
        // the reload below.
        if (!withAnimation) {
            updateRefreshState();
        }
        // Runs after 100 ms. When the pinned row is showing and the list is idle, the list is
        // first scrolled to the filter row's position with a negative offset from
        // LoginHelper.toPx(recyclerView, 10), which puts the row's top slightly above the list's
        // top edge.
        refreshLayout.postDelayed(() -> {
            /* 置顶情况下 */
            if (stickyContainer.getVisibility() == View.VISIBLE && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                // Both casts need layoutManager to match the manager actually set on recyclerView,
                // which the resultData observer keeps in step.
                if (layoutManager instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(adapter.getStickyPosition(), -LoginHelper.toPx(recyclerView, 10));
                } else {
                    ((StaggeredGridLayoutManager) layoutManager).scrollToPositionWithOffset(adapter.getStickyPosition(), -LoginHelper.toPx(recyclerView, 10));
                }
            }

            refreshLayout.resetNoMoreData();
            refreshLayout.finishLoadMore();
            // Passing !withAnimation makes the view model reload at once from page 1 for a
            // non-animated pick; with animation it only stores the filter.
            viewModel.applyFilter(bean, !withAnimation);
            if (!withAnimation) {
                onContentReload();
            }
        }, 100);

    }
}
