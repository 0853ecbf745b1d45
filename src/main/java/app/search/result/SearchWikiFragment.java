/*
 * Shows content search results for one keyword, backed by SearchWikiViewModel. onViewCreated binds
 * a pull-to-refresh layout, a page-status layout and a list adapter to the view model's LiveData,
 * then starts the first search. First pages replace the list, load-more pages are appended at an
 * offset equal to the rows shown, and errors end whichever animation is running. It has no filter
 * bar and no EventBus subscription, so resetFilters keeps the base class's empty behaviour.
 */
package app.search.result;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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

import androidx.recyclerview.widget.DividerItemDecoration;

import app.core.common.log.AppLogger;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 推荐百科
 */
public class SearchWikiFragment extends BaseSearchWikiFragment implements OnRefreshListener {

    /**
     * The keyword is kept in the arguments bundle so onViewCreated can give it to the view model,
     * also after the fragment is re-created.
     */
    public static SearchWikiFragment newInstance(String keyword) {
        AppLogger.log("SearchResultWikiFragment", "keyword = " + keyword);
        SearchWikiFragment fragment = new SearchWikiFragment();
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        fragment.setArguments(args);
        return fragment;
    }

    public ZZRefreshLayout refreshLayout;
    public PageStatusLayout statusLayout;
    public SearchWikiViewModel viewModel;
    /**
     * Created with the fragment rather than with the view; its item count is the load-more offset.
     */
    public final ResultCellAdapterA adapter = new ResultCellAdapterA();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.log("SearchResultWikiFragment", "0 onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AppLogger.log("SearchResultWikiFragment", "0 onCreateView");
        return inflater.inflate(R.layout.fragment_search_result_wiki, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.log("SearchResultWikiFragment", "0 onResume");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppLogger.log("SearchResultWikiFragment", "0 onViewCreate");

        // The factory builds the view model with a repository over the search API.
        viewModel = getViewModelProvider(new SearchWikiViewModel.ViewModelFactory()).get(SearchWikiViewModel.class);
        refreshLayout = view.findViewById(R.id.sr_layout);
        refreshLayout.setOnRefreshListener(this);
        PageStatusLayout.Builder builder = new PageStatusLayout.Builder(view.getContext());
        builder.bind(refreshLayout);
        // Retry re-runs only the first-page search.
        builder.statusLayout.buttonClickListener = this::reloadData;
        statusLayout = builder.statusLayout;
        // Without arguments the view model keeps any earlier keyword, which may be null.
        if (getArguments() != null) {
            viewModel.setKeyword(getArguments().getString("keyword"));
        }

        // For example, with 20 rows shown the next request asks for rows starting at 20.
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

        // A first page replaces the list and ends the header animation; a null or empty page shows
        // the empty state.
        viewModel.rows.observe(getViewLifecycleOwner(), rows -> {
            refreshLayout.finishRefresh();
            adapter.setItems(rows);
            if (rows == null || rows.size() == 0) {
                statusLayout.showEmpty();
            }
        });
        // An empty page tells the footer there is no more data, so further loads stop.
        viewModel.moreRows.observe(getViewLifecycleOwner(), rows -> {
            if (rows == null || rows.isEmpty()) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
                adapter.addItems(rows);
            }
        });
        // Top data reaches the host only when it is a SearchResultActivity; otherwise it is
        // dropped.
        viewModel.topData.observe(getViewLifecycleOwner(), topData -> {
            if (getActivity() instanceof SearchResultActivity) {
                ((SearchResultActivity) getActivity()).showTopData(topData);
            }
        });

        // A failed load-more only ends the footer. Otherwise the header animation ends, and the
        // network-error page appears only if the list is empty, so rows already shown survive a
        // failed refresh.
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

        // This must come last, because reloadData uses statusLayout and refreshLayout, which are
        // assigned above.
        reloadData();
    }

    @Override
    public void clearAndReload() {
        // The list is emptied first so old results do not stay visible while the new search runs.
        adapter.setItems(null);
        reloadData();
    }

    @SuppressLint("CheckResult")
    public final void reloadData() {
        // showContent hides an empty or error page, and autoRefreshAnimationOnly shows the spinner
        // without firing onRefresh, so loadData runs only once.
        statusLayout.showContent();
        refreshLayout.autoRefreshAnimationOnly();
        viewModel.loadData();
    }

    @Override
    public void setKeyword(String keyword) {
        // The arguments are updated so a re-created fragment uses the new keyword. This needs
        // viewModel from onViewCreated, and no search starts here.
        if (getArguments() != null) {
            getArguments().putString("keyword", keyword);
        }
        viewModel.setKeyword(keyword);
    }

    @Override
    public void onRefresh(RefreshLayout event) {
        // Pull-to-refresh reloads the first page; the shown rows stay until the answer replaces
        // them.
        viewModel.loadData();
    }
}
