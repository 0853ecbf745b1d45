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
import com.privinia.client.bjxq.search.result.SearchResultActivity;
import com.privinia.core.zzpage.PageStatusLayout;
import com.privinia.zzkit.bean.FilterSort;

import u1496.u3794.u3a58.u384e_2;
import u1496.u3794.u3a58.u3db4_2;

import u18bd.u13e1.u3a58.ua1d;
import u18bd.u40af.u3a58.u2d8d_2;

import app.filter.drawer.FilterBarFragment;
import app.client.common.log.AppLogger;
import u3751.ua39.u3a58.u3a58.u3a58.u18bd.u183d_2;
import u3751.ua39.u3a58.u3a58.u3a58.u18bd.u3751_2;
import u3751.ua39.u3a58.u3a58.u3a58.u3a58.u11d4_2;
import app.client.common.event.DrawerFilterEvent;
import app.client.common.event.FilterEvent;
import app.client.common.event.SortFilterEvent;

/**
 * 推荐百科
 */
public class SearchWikiFilterFragment extends BaseSearchWikiFragment implements u3751_2 {

    /**
     * The keyword goes into the arguments, not a field, so it survives fragment recreation.
     * onViewCreated reads it back from there.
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
    public final ResultCellAdapterB adapter = new ResultCellAdapterB();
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
        return inflater.inflate(2131558602, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only if registered, matching the conditional registration at the end of
        // onViewCreated, so neither call runs twice.
        if (u384e_2.㩘().㩘(this)) {
            u384e_2.㩘().ᠽ(this);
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

        // The factory builds a new repository and view model only when the provider has none. A
        // recreated view reuses the existing filter state.
        viewModel = getViewModelProvider(new SearchWikiFilterViewModel.FilterViewModelFactory())
                .㩘(SearchWikiFilterViewModel.class);
        refreshLayout = view.findViewById(2131363134);
        refreshLayout.㩘(this);
        PageStatusLayout.Builder builder = new PageStatusLayout.Builder(view.getContext());
        builder.bind(refreshLayout);
        // Retry reloads the list and also the filter bar data, because either request may have
        // been the one that failed.
        PageStatusLayout.setButtonClickListener(builder.statusLayout, () -> {
            reloadData();
            viewModel.loadZipData();
        });
        statusLayout = builder.statusLayout;
        if (getArguments() != null) {
            viewModel.setKeyword(getArguments().getString("keyword"));
        }

        // The offset for the next page is the adapter's current item count. For example, after 20
        // rows the next request sends offset "20".
        refreshLayout.㩘((u183d_2) event -> viewModel.loadMore(adapter.getItemCount()));
        refreshLayout.ᠽ(true);

        RecyclerView recyclerView = view.findViewById(2131362985);
        recyclerView.setHasFixedSize(true);
        u2d8d_2 divider = new u2d8d_2(recyclerView.getContext(), 1);
        Drawable dividerDrawable = ContextCompat.getDrawable(recyclerView.getContext(), 2131230990);
        if (dividerDrawable != null) {
            divider.㞔 = dividerDrawable;
        }
        recyclerView.㩘(divider);
        recyclerView.setAdapter(adapter);

        // A first-page result replaces the whole list. A null or empty result shows the empty
        // state instead of a blank list.
        viewModel.rows.observe(getViewLifecycleOwner(), rows -> {
            refreshLayout.㡎();
            adapter.setData(rows);
            if (rows == null || rows.size() == 0) {
                statusLayout.showEmpty();
            }
        });
        // An empty or null page means nothing more to load, so paging stops. Otherwise the footer
        // finishes and the rows are appended.
        viewModel.moreRows.observe(getViewLifecycleOwner(), rows -> {
            if (rows == null || rows.isEmpty()) {
                refreshLayout.ᢽ();
            } else {
                refreshLayout.㞔();
                adapter.addData(rows);
            }
        });
        viewModel.topData.observe(getViewLifecycleOwner(), topData -> {
            if (getLifecycleActivity() instanceof SearchResultActivity) {
                ((SearchResultActivity) getLifecycleActivity()).showTopData(topData);
            }
        });

        // A failed load-more only closes the footer and keeps the rows shown. A failed refresh
        // shows the network error only when the list is still empty.
        viewModel.errorMsg.observe(getViewLifecycleOwner(), s -> {
            AppLogger.log("SearchResultWikiFragment", s);
            if (refreshLayout.getState().isFooter) {
                refreshLayout.㞔();
            } else {
                if (refreshLayout.getState().isHeader) {
                    refreshLayout.㡎();
                }
                if (adapter.getItemCount() == 0) {
                    statusLayout.showNetError();
                }
            }
        });

        // The first load requests the list and the filter bar data together.
        reloadData();
        viewModel.loadZipData();

        // After recreation the child fragment is looked up by the "filter" tag and reused, so a
        // second filter bar is never added.
        filterFragment = (FilterBarFragment) getChildFragmentManager().ᠽ.ᢽ("filter");
        if (filterFragment == null) {
            filterFragment = new FilterBarFragment();
        }
        if (!filterFragment.isAdded()) {
            ua1d transaction = getChildFragmentManager().㩘();
            transaction.㩘(2131362649, filterFragment, "filter", 1);
            transaction.㩘();
        }
        // Registration comes after filterFragment is assigned. A sticky FilterEvent delivered
        // during registration then finds it non-null.
        if (!u384e_2.㩘().㩘(this)) {
            u384e_2.㩘().㡎(this);
        }
    }

    @u3db4_2
    public void receiverDrawerFilter(DrawerFilterEvent event) {
        AppLogger.log(SearchWikiFilterFragment.class.getSimpleName(), new StringBuilder("最低价：").append(event.minPrice).append("，最高价：").append(event.brand).append("，ids = ").append(event.ids).append(",names = ").append(event.names).toString());
        FilterSort filter = event.sort;
        viewModel.setRowId(filter.row_id);
        viewModel.setMaxPrice(event.maxPrice);
        viewModel.setIds(event.ids);
        viewModel.setMinPrice(event.minPrice);
        viewModel.setBrand(event.brand);
        adapter.setData(null);
        reloadData();
    }

    @u3db4_2(sticky = true)
    public void receiverFilterEvent(FilterEvent event) {
        if (event != null && !TextUtils.isEmpty(event.data) && filterFragment != null) {
            Bundle bundle = new Bundle();
            bundle.putString("filter_data", event.data);
            bundle.putBoolean("brand_show", false);
            filterFragment.setArguments(bundle);
            filterFragment.setFilterData(event.data, false);
        }
    }

    @u3db4_2
    public void receiverSortFilter(SortFilterEvent event) {
        AppLogger.log(SearchWikiFilterFragment.class.getSimpleName(), new StringBuilder("排序方式：").append(event.sort).toString());
        viewModel.setSort(event.sort);
        adapter.setData(null);
        reloadData();
    }

    @SuppressLint("CheckResult")
    public final void reloadData() {
        statusLayout.showContent();
        refreshLayout.ℛ();
        viewModel.loadData();
    }

    @Override
    public void clearAndReload() {
        adapter.setData(null);
        reloadData();
    }

    @Override
    public void resetFilters() {
        viewModel.resetFilter();
        if (filterFragment != null) {
            filterFragment.resetFilter();
        }
    }

    @Override
    public void setKeyword(String keyword) {
        viewModel.setKeyword(keyword);
    }

    @Override
    public void 㞔(u11d4_2 event) {
        viewModel.loadData();
    }

}
