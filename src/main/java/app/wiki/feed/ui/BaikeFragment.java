/*
 * Runs the feed home screen: a RecyclerView inside a pull-to-refresh layout, fed by
 * WikiFeedViewModel LiveData, plus a filter bar child fragment, a search entry and a publish
 * button. onViewCreated wires every view, listener and observer, then calls refreshData for the
 * first load. Refresh and load-more gestures and filter and sort events from EventBus all go to
 * the view model, whose LiveData streams replace the list, append to it or report a failure.
 * EventBus registration spans onCreate to onDestroy, which outlasts the view itself.
 */
package app.wiki.feed.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.privinia.client.android.library.ZZRefreshLayout;
import com.privinia.core.module_wiki.R;
import com.privinia.core.zzpage.PageStatusLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import app.main.common.base.BaseFragment;
import app.core.kit.event.DrawerFilterEvent;
import app.event.PushEvent;
import app.main.common.event.SortFilterEvent;
import app.filter.drawer.FilterBarFragment;
import app.cache.AppPrefs;
import rennotor.RennoTor;
import rennotor.navigator.impl.NavigatorBuilder;
import rennotor.navigator.impl.NavigatorProvider;
import app.editor.service.EditorServiceImpl;
import app.ui.GsonUtils;

/**
 * 百科主页
 */
public class BaikeFragment extends BaseFragment {

    /**
     * Assigned in onCreateView; the view fields below are assigned in onViewCreated, and the event
     * handlers depend on them.
     */
    public WikiFeedViewModel viewModel;
    public View pubButton;
    public FeedViewTypeResolver adapter;
    public RecyclerView recyclerView;
    public PageStatusLayout statusLayout;
    public ZZRefreshLayout refreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws when a subscriber registers twice, so registration happens only when it
        // is not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewModel = getViewModelProvider(new WikiFeedViewModel.WikiFeedViewModelFactory()).get(WikiFeedViewModel.class);
        return inflater.inflate(R.layout.fragment_wiki_layout, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PushEvent event) {
        // Visibility changes only when it differs from the requested state; pubButton must already
        // exist, since it is assigned in onViewCreated.
        if (event.visible && pubButton.getVisibility() == View.GONE) {
            pubButton.setVisibility(View.VISIBLE);
        } else if (!event.visible && pubButton.getVisibility() == View.VISIBLE) {
            pubButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.rlv);
        refreshLayout = view.findViewById(R.id.sr_layout);

        PageStatusLayout.Builder builder = new PageStatusLayout.Builder(view.getContext());
        builder.bind(recyclerView);
        // The status layout's retry button reruns refreshData.
        PageStatusLayout.ButtonClickListener buttonClickListener = this::refreshData;
        builder.statusLayout.buttonClickListener = buttonClickListener;
        statusLayout = builder.statusLayout;

        FrameLayout layoutFilter = view.findViewById(R.id.layout_filter);

        view.findViewById(R.id.layout_search).setOnClickListener(view1 -> {
            NavigatorBuilder postcard = ((NavigatorProvider) RennoTor.getNavigator()).buildFromPath("/search/common_search");
            postcard.postcard.withInt("index", 1);
            postcard.postcard.navigation(getActivity());
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
        pubButton = view.findViewById(R.id.iv_pub);
        pubButton.setOnClickListener(view12 -> {
            // The editor service is looked up by route and cast to EditorServiceImpl, then
            // launched with an empty string argument.
            Object posyService = ARouter.getInstance().build("/editor/bask_service").navigation();
            FragmentActivity context = getActivity();
            ((EditorServiceImpl) posyService).launchEditor(context, "");
            SensorsDataAutoTrackHelper.trackViewOnClick(view12);
        });
        // Initial visibility comes from the cached flag and defaults to hidden; a PushEvent can
        // toggle it later.
        boolean isShowEditButton = AppPrefs.cache.getBoolean("is_show_editor_button", false);
        if (isShowEditButton) {
            pubButton.setVisibility(View.VISIBLE);
        } else {
            pubButton.setVisibility(View.GONE);
        }

        adapter = new FeedViewTypeResolver();
        recyclerView.setAdapter(adapter);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Gap strategy 0 is GAP_HANDLING_NONE, so items are not moved to fill gaps between
        // columns.
        layoutManager.setGapStrategy(0);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new FeedItemDecoration(recyclerView.getAdapter()));
        recyclerView.addOnScrollListener(new StaggeredScrollListener(this, layoutManager));

        // Pull-to-refresh asks for a fresh first page with true; load-more asks for the next page
        // with false.
        refreshLayout.setOnRefreshListener(layout -> viewModel.requestFeedList(true));
        refreshLayout.setOnLoadMoreListener(layout -> viewModel.requestFeedList(false));
        // A new full list replaces the items, ends the header indicator, picks the content or
        // empty state by size, and scrolls back to the top.
        viewModel.listLiveData.observe(getViewLifecycleOwner(), dispatchBeans -> {
            adapter.setItems(dispatchBeans);
            updateRefreshState(false);
            if (dispatchBeans != null && !dispatchBeans.isEmpty()) {
                statusLayout.showContent();
            } else {
                statusLayout.showEmpty();
            }
            recyclerView.scrollToPosition(0);
        });
        viewModel.moreLiveData.observe(getViewLifecycleOwner(), dispatchBeans -> {
            adapter.addItems(dispatchBeans);
            // An empty or null page marks the end: with the footer loading,
            // updateRefreshState(true) shows no more data instead of just finishing.
            updateRefreshState(dispatchBeans == null || dispatchBeans.isEmpty());
        });

        viewModel.filterLiveData.observe(getViewLifecycleOwner(), filters -> {
            String filterData = GsonUtils.toJson(filters);
            // The bar is found by its tag, so it is created and added only once; later emissions
            // leave the existing bar and its original arguments untouched.
            FilterBarFragment barFragment = (FilterBarFragment) getChildFragmentManager().findFragmentByTag("filter");
            if (barFragment == null) {
                barFragment = new FilterBarFragment();
                Bundle bundle = new Bundle();
                bundle.putString("filter_data", filterData);
                bundle.putBoolean("brand_show", true);
                barFragment.setArguments(bundle);
            }
            if (!barFragment.isAdded()) {
                FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
                beginTransaction.add(R.id.layout_filter, barFragment, "filter");
                beginTransaction.commit();
            }
        });
        viewModel.loadStateLiveData.observe(getViewLifecycleOwner(), loadState -> {
            // A failure stops both indicators; only a failed INIT load replaces the page with the
            // network-error view, while a failed refresh or page load keeps what is shown.
            updateRefreshState(false);
            if (loadState.loadType == WikiFeedViewModel.FeedLoadType.INIT) {
                statusLayout.showNetError();
            }
        });
        viewModel.styleLiveData.observe(getViewLifecycleOwner(), style -> {
            // Style "1" switches to a single-column linear list; any other value, including null,
            // returns to the two-column staggered grid.
            if ("1".equals(style)) {
                LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(layoutManager2);
            } else {
                StaggeredGridLayoutManager layoutManager2 = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                layoutManager2.setGapStrategy(0);
                recyclerView.setLayoutManager(layoutManager2);
            }
        });
        // The first load starts only once every observer is in place.
        refreshData();
    }

    @Subscribe
    public void receiverDrawerFilter(DrawerFilterEvent event) {
        // Subscribed without a thread mode, so it runs on the posting thread; events aimed at
        // another activity, compared by class name, are ignored.
        if (!TextUtils.equals(event.targetName, getActivity().getClass().getName())) {
            return;
        }
        refreshLayout.startRefresh();
        viewModel.onFilterChanged(event);
    }

    @Subscribe
    public void receiverSortFilter(SortFilterEvent event) {
        if (!TextUtils.equals(event.targetName, getActivity().getClass().getName())) {
            return;
        }
        refreshLayout.startRefresh();
        viewModel.updateQuery(event.key, event.value);
    }

    /**
     * Clears any empty or error state, shows the refresh indicator, and loads with the argument
     * "0".
     */
    public final void refreshData() {
        statusLayout.showContent();
        refreshLayout.startRefresh();
        viewModel.loadWikiResponse("0");
    }

    /**
     * Ends whichever indicator is active: an active header refresh always just finishes, while an
     * active footer shows no more data when defaultLoadMore is true, or finishes loading when it
     * is false.
     */
    public final void updateRefreshState(boolean defaultLoadMore) {
        if (refreshLayout.getState().isHeader) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.getState().isFooter) {
            if (defaultLoadMore) {
                refreshLayout.setNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
        }
    }
}
