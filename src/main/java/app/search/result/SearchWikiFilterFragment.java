/*
 * Shows filtered product search results backed by SearchWikiFilterViewModel. onViewCreated binds a
 * pull-to-refresh layout, a page-status layout and a list adapter to the view model's LiveData,
 * starts the first search and the filter-options request, attaches a filter bar child fragment and
 * registers on EventBus. Drawer-filter and sort events write into the view model's filter fields,
 * clear the list and reload. The sticky filter event hands filter data to the filter bar. Rows
 * reach the list only through the LiveData observers.
 */
package app.search.result;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.privinia.client.android.library.ZZRefreshLayout;
import com.privinia.client.bjxq.R;
import com.privinia.client.bjxq.search.result.SearchResultActivity;
import com.privinia.core.zzpage.PageStatusLayout;
import com.privinia.zzkit.bean.FilterSort;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;

import app.filter.drawer.FilterBarFragment;
import app.core.common.log.AppLogger;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.core.kit.event.DrawerFilterEvent;
import app.client.common.event.FilterEvent;
import app.main.common.event.SortFilterEvent;

/**
 * 推荐百科
 */
public class SearchWikiFilterFragment extends BaseSearchWikiFragment implements OnRefreshListener {

    /**
     * The keyword is kept in the arguments bundle so onViewCreated can pass it to the view model,
     * also after the fragment is re-created.
     */
    public static SearchWikiFilterFragment newInstance(String keyword) {
        AppLogger.log("SearchResultWikiFragment", "keyword = " + keyword);
        SearchWikiFilterFragment fragment = new SearchWikiFilterFragment();
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        fragment.setArguments(args);
        return fragment;
    }

    public ZZRefreshLayout refreshLayout;
    public PageStatusLayout statusLayout;
    public SearchWikiFilterViewModel viewModel;
    /**
     * Created with the fragment rather than with the view; its item count is the offset for
     * load-more.
     */
    public final ResultCellAdapterB adapter = new ResultCellAdapterB();
    /**
     * The fragment first looks this up by the "filter" tag, so a re-created fragment reuses the
     * existing child instead of adding a second one.
     */
    public FilterBarFragment filterFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.log("SearchResultWikiFragment", "1 onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AppLogger.log("SearchResultWikiFragment", "1 onCreateView");
        return inflater.inflate(R.layout.fragment_search_result_wiki_filter, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration happens in onViewCreated, so the check skips unregistering a fragment that
        // never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.log("SearchResultWikiFragment", "1 onResume");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppLogger.log("SearchResultWikiFragment", "1 onViewCreate");

        // The factory builds the view model with a repository over the search API.
        viewModel = getViewModelProvider(new SearchWikiFilterViewModel.FilterViewModelFactory())
                .get(SearchWikiFilterViewModel.class);
        refreshLayout = view.findViewById(R.id.sr_layout);
        refreshLayout.setOnRefreshListener(this);
        PageStatusLayout.Builder builder = new PageStatusLayout.Builder(view.getContext());
        builder.bind(refreshLayout);
        // The retry button restarts both the result search and the filter-options request.
        builder.statusLayout.buttonClickListener = () -> {
            reloadData();
            viewModel.loadZipData();
        };
        statusLayout = builder.statusLayout;
        // Without arguments the view model keeps whatever keyword it already had, which may be
        // null.
        if (getArguments() != null) {
            viewModel.setKeyword(getArguments().getString("keyword"));
        }

        // The offset is the number of rows already shown; for example, 20 loaded rows ask for rows
        // starting at 20.
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) event -> viewModel.loadMore(adapter.getItemCount()));
        refreshLayout.setEnableLoadMore(true);

        RecyclerView recyclerView = view.findViewById(R.id.rlv);
        recyclerView.setHasFixedSize(true);
        DividerItemDecoration divider = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        Drawable dividerDrawable = ContextCompat.getDrawable(recyclerView.getContext(), R.drawable.common_divider);
        if (dividerDrawable != null) {
            divider.setDrawable(dividerDrawable);
        }
        recyclerView.addItemDecoration(divider);
        recyclerView.setAdapter(adapter);

        // A first page replaces the whole list and ends the header animation; a null or empty page
        // switches to the empty state.
        viewModel.rows.observe(getViewLifecycleOwner(), rows -> {
            refreshLayout.finishRefresh();
            adapter.setItems(rows);
            if (rows == null || rows.size() == 0) {
                statusLayout.showEmpty();
            }
        });
        // An empty page marks the end of the list, so the footer stops offering further loads.
        viewModel.moreRows.observe(getViewLifecycleOwner(), rows -> {
            if (rows == null || rows.isEmpty()) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
                adapter.addItems(rows);
            }
        });
        // Top data goes to the host only when it is a SearchResultActivity; under any other host
        // it is dropped.
        viewModel.topData.observe(getViewLifecycleOwner(), topData -> {
            if (getActivity() instanceof SearchResultActivity) {
                ((SearchResultActivity) getActivity()).showTopData(topData);
            }
        });

        // This ends whichever animation is running. The network-error page appears only when a
        // first-page failure leaves the list empty, so a failed refresh keeps rows that are
        // already shown.
        viewModel.errorMsg.observe(getViewLifecycleOwner(), s -> {
            AppLogger.log("SearchResultWikiFragment", s);
            if (refreshLayout.getState().isFooter) {
                refreshLayout.finishLoadMore();
            } else {
                if (refreshLayout.getState().isHeader) {
                    refreshLayout.finishRefresh();
                }
                if (adapter.getItemCount() == 0) {
                    statusLayout.showNetError();
                }
            }
        });

        // reloadData uses statusLayout and refreshLayout, so it must run after both are assigned
        // above.
        reloadData();
        viewModel.loadZipData();

        filterFragment = (FilterBarFragment) getChildFragmentManager().findFragmentByTag("filter");
        if (filterFragment == null) {
            filterFragment = new FilterBarFragment();
        }
        // The child is added only if it is not attached yet. commitAllowingStateLoss avoids an
        // exception when state has already been saved.
        if (!filterFragment.isAdded()) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.layout_filter, filterFragment, "filter");
            transaction.commitAllowingStateLoss();
        }
        // onViewCreated can run again for a new view while this object stays registered until
        // onDestroy, and EventBus rejects a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe
    public void receiverDrawerFilter(DrawerFilterEvent event) {
        AppLogger.log(SearchWikiFilterFragment.class.getSimpleName(), new StringBuilder("最低价：").append(event.minPrice).append("，最高价：").append(event.brand).append("，ids = ").append(event.brandIds).append(",names = ").append(event.brandNames).toString());
        // The event's sort must be non-null; its row_id becomes the view model's row filter.
        FilterSort filter = event.sort;
        viewModel.setRowId(filter.row_id);
        viewModel.setMaxPrice(event.maxPrice);
        viewModel.setIds(event.brandIds);
        viewModel.setMinPrice(event.minPrice);
        viewModel.setBrand(event.brand);
        // The list is cleared before the reload so old rows do not stay visible under new filters;
        // the filter options are not fetched again.
        adapter.setItems(null);
        reloadData();
    }

    /**
     * Because the event is sticky, data posted before registration is still delivered on register.
     * Empty data, or a filter bar not yet set, leaves the bar unchanged.
     */
    @Subscribe(sticky = true)
    public void receiverFilterEvent(FilterEvent event) {
        if (event != null && !TextUtils.isEmpty(event.data) && filterFragment != null) {
            Bundle bundle = new Bundle();
            bundle.putString("filter_data", event.data);
            bundle.putBoolean("brand_show", false);
            // Both the arguments and the direct call carry the same data with the brand flag
            // false, so the bar keeps it if it is re-created.
            filterFragment.setArguments(bundle);
            filterFragment.setFilterData(event.data, false);
        }
    }

    @Subscribe
    public void receiverSortFilter(SortFilterEvent event) {
        AppLogger.log(SearchWikiFilterFragment.class.getSimpleName(), new StringBuilder("排序方式：").append(event.sort).toString());
        // Only the sort changes; the other filters stay as they were set.
        viewModel.setSort(event.sort);
        adapter.setItems(null);
        reloadData();
    }

    @SuppressLint("CheckResult")
    public final void reloadData() {
        statusLayout.showContent();
        refreshLayout.autoRefreshAnimationOnly();
        viewModel.loadData();
    }

    @Override
    public void clearAndReload() {
        adapter.setItems(null);
        reloadData();
    }

    @Override
    public void resetFilters() {
        // This clears the view model's filters and the filter bar's selection but does not trigger
        // a load.
        viewModel.resetFilter();
        if (filterFragment != null) {
            filterFragment.resetFilter();
        }
    }

    @Override
    public void setKeyword(String keyword) {
        // The keyword is stored in the arguments too so a re-created fragment searches it. It
        // needs viewModel, which is set in onViewCreated, and it takes effect on the next load.
        if (getArguments() != null) {
            getArguments().putString("keyword", keyword);
        }
        viewModel.setKeyword(keyword);
    }

    @Override
    public void onRefresh(RefreshLayout event) {
        // Pull-to-refresh re-runs only the first-page search; the current rows stay until new ones
        // arrive.
        viewModel.loadData();
    }

}
