/*
 * Runs a side filter drawer. onCreate fetches the whole category tree, caches it in preferences,
 * and falls back to that cache on an error response or failure. More than one top-level row shows
 * a three-column category grid; a single row is loaded directly. Loading a category fetches its
 * filter panel, which showSort makes the current filterSort and lists. While the grid is in use, a
 * FilterResultEvent received during the resumed state builds a brand-only default panel. Confirm
 * orders the price range and posts a DrawerFilterEvent, and reset clears prices, checks and the
 * default panel.
 */
package app.filter.drawer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privinia.zzkit.base.BaseActivity;
import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.FilterSort;
import com.privinia.zzkit.bean.SearchFilterSortBean;
import com.privinia.zzkit.view.filter.bean.FilterResponseBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.data.api.ApiClient;
import app.core.kit.event.DrawerFilterEvent;
import app.core.kit.event.FilterResultEvent;
import app.core.module.filter.drawer.adapter.CategoryGridAdapter;
import app.filter.adapter.FilterListAdapter;
import app.core.module.filter.drawer.popup.FilterPopupWindow;
import app.cache.AppPrefs;
import app.ui.GsonUtils;
import app.ui.ToastUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class FilterDrawerFragment extends Fragment implements View.OnClickListener {
    public EditText et_high_price;
    public String high_price;
    public EditText et_low_price;
    public String low_price;
    public RecyclerView rv_category;
    public RecyclerView rv_category_content;
    public Group group_category;
    public TextView tv_subTitle;
    /**
     * Starts true until the tree arrives, then holds whether it has more than one row; it gates
     * the grid, the brand-only event panel and the isSingleCategory flag.
     */
    public boolean isCategory = true;
    /**
     * Reset target: the brand-only panel built from FilterResultEvent or, when there is no grid,
     * the panel showSort last displayed.
     */
    public FilterSort defaultFilterSort;
    /**
     * Panel currently listed and read by confirm; only showSort assigns it.
     */
    public FilterSort filterSort;
    /**
     * Top-level category rows of the tree, also the grid's data; null until the tree or its cache
     * is read.
     */
    public List<FilterSort> rows;
    public FilterSort filterPanelModelBean;
    public FilterPopupWindow popupWindow;
    public FilterListAdapter filterListAdapter;
    public CategoryGridAdapter mCategoryAdapter;
    /**
     * JSON snapshot of filterSort taken at each confirm, which restoreSelection parses back.
     */
    public String mCurrentFilterJson;
    /**
     * Sorted row list from the tree; its check flags are kept in step with rows.
     */
    public List<FilterSort> rowsSort;
    public View rootView;
    /**
     * Holds both request subscriptions so onDestroy can dispose them.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * These static accessors give the package's helper classes access to the fragment's state.
     */
    public static FilterSort getSelectedSort(FilterDrawerFragment fragment) {
        return fragment.filterSort;
    }

    public static FilterSort getRootFilter(FilterDrawerFragment fragment) {
        return fragment.filterPanelModelBean;
    }

    public static List getSortRows(FilterDrawerFragment fragment) {
        return fragment.rows;
    }

    public static EditText getLowPriceInput(FilterDrawerFragment fragment) {
        return fragment.et_low_price;
    }

    public static FilterPopupWindow getFilterPopup(FilterDrawerFragment fragment) {
        return fragment.popupWindow;
    }

    public static EditText getHighPriceInput(FilterDrawerFragment fragment) {
        return fragment.et_high_price;
    }

    /**
     * The arguments bundle is empty, so no state is passed in.
     */
    public static FilterDrawerFragment newInstance() {
        FilterDrawerFragment selectCategoryFrag = new FilterDrawerFragment();
        Bundle args = new Bundle();
        selectCategoryFrag.setArguments(args);
        return selectCategoryFrag;
    }

    /**
     * Delivered only while the fragment is registered, between onResume and onPause. It is ignored
     * when there is no grid.
     */
    @Subscribe
    public void initFilterData(FilterResultEvent filterResultEvent) {
        if (!isCategory) {
            return;
        }

        FilterSort brandList = new FilterSort();
        brandList.type = "brand";
        brandList.have_img = "0";
        brandList.row_name = "品牌";
        // Brand entries parsed from the brand JSON go in through setSort_rows; the loop below may
        // also set rows from the filter list JSON.
        brandList.setSort_rows(GsonUtils.fromJsonType(filterResultEvent.filterBrandString, new FilterBrandListType(this).getType()));

        List<SearchFilterSortBean.FilterBean> filterBeans = GsonUtils.fromJsonType(filterResultEvent.filterListString, new FilterListTypeToken(this).getType());
        // Takes the first bean of type brand and stops. A null or empty list skips the loop,
        // leaving the brand row's rows as constructed.
        for (int i = 0; filterBeans != null && !filterBeans.isEmpty() && i < filterBeans.size(); i++) {
            if (TextUtils.equals(filterBeans.get(i).type, "brand")) {
                List<FilterSort> sortList = filterBeans.get(i).rows;
                brandList.setRows(sortList);
                break;
            }
        }
        List<FilterSort> filterSorts = new ArrayList<>();
        filterSorts.add(brandList);
        // The brand row is wrapped in a fresh parent panel so showSort lists it as one row and
        // reset can restore it.
        defaultFilterSort = new FilterSort();
        defaultFilterSort.setRows(filterSorts);
        showSort(defaultFilterSort);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            // 确认
            String lp = et_low_price.getText().toString();
            String hp = et_high_price.getText().toString();
            try {
                float f1 = 0;
                float f2 = 0;
                // Both prices are parsed only when both are filled. With one side empty, both stay
                // 0, no swap happens, and the raw text goes out.
                if (!TextUtils.isEmpty(lp) && !TextUtils.isEmpty(hp)) {
                    f1 = Float.parseFloat(lp);
                    f2 = Float.parseFloat(hp);
                }
                // For example, low 500 and high 100 gives 500 > 100, so both the fields and the
                // local strings swap, producing 100 to 500.
                if (f1 > f2) {
                    et_low_price.setText(hp);
                    et_high_price.setText(lp);
                    String temp = lp;
                    lp = hp;
                    hp = temp;
                }
            } catch (Exception e) {
                // unparsable price: leave the filter unchanged
                return;
            }

            // The stored prices are the possibly swapped values, and restoreSelection writes them
            // back into the fields.
            low_price = lp;
            high_price = hp;
            // getActivity() is called before the null checks below. The activity's
            // canonical name goes into the event, presumably so a subscriber can tell which screen
            // sent it.
            String classFullName = getActivity().getClass().getCanonicalName();
            // Nothing is posted until a panel with a brand row is shown, though the prices above
            // are already stored.
            if (filterSort == null) {
                return;
            }
            if (filterSort.getBrand() == null) {
                return;
            }
            // The snapshot is taken before posting, so restoreSelection can rebuild what was
            // confirmed.
            mCurrentFilterJson = GsonUtils.toJson(filterSort);
            DrawerFilterEvent drawerFilterEvent = new DrawerFilterEvent(lp, hp, filterSort.getBrand().getSelectedId(), filterSort.getBrand().getSelectedName(), filterSort.getSelectedAttrId(), filterSort, classFullName);
            // Flags an event sent from a single-category tree, where no grid is shown.
            drawerFilterEvent.isSingleCategory = !isCategory;
            EventBus.getDefault().post(drawerFilterEvent);
        } else if (v.getId() == R.id.tv_reset) {
            // 重置
            resetFilter();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tree request starts before any view exists, so it can finish before or after
        // onViewCreated; both orders end in refreshCategoryView.
        disposables.add(ApiClient.getInstance().requestGet("/v1/cms/baike/get_filter", null, FilterResponseBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        // The successful tree is cached as JSON under the_whole_filter, and both
                        // fallback paths below read it back.
                        AppPrefs.cache.putString("the_whole_filter", GsonUtils.toJson(result.getData()));
                        // The result callback writes fields and calls refreshCategoryView on the
                        // main thread; views that do not exist yet are skipped. Any change here must
                        // keep the views' thread and lifecycle in mind.
                        filterPanelModelBean = result.getData();
                        rows = filterPanelModelBean.getRows();
                        rowsSort = filterPanelModelBean.getSortedRows();
                        // For example, a tree with exactly one row sets isCategory to false, which
                        // hides the grid and loads that row directly.
                        isCategory = rows.size() > 1;
                        refreshCategoryView();
                    } else {
                        // An error response falls back to the cached tree. With no cache, the
                        // fields keep their previous values and nothing is refreshed.
                        String temp = AppPrefs.cache.getString("the_whole_filter", "");
                        if (!TextUtils.isEmpty(temp)) {
                            filterPanelModelBean = GsonUtils.fromJson(temp, FilterSort.class);
                            rows = filterPanelModelBean.getRows();
                            rowsSort = filterPanelModelBean.getSortedRows();
                            isCategory = rows.size() > 1;
                            refreshCategoryView();
                        }
                    }
                }, throwable -> {
                    // A thrown error takes the same cache fallback as an error response.
                    String temp = AppPrefs.cache.getString("the_whole_filter", "");
                    if (!TextUtils.isEmpty(temp)) {
                        filterPanelModelBean = GsonUtils.fromJson(temp, FilterSort.class);
                        rows = filterPanelModelBean.getRows();
                        rowsSort = filterPanelModelBean.getSortedRows();
                        isCategory = rows.size() > 1;
                        refreshCategoryView();
                    }
                }));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only on the first call; later calls return the same view instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.filter_drawer, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Disposing pending requests keeps their callbacks from running after destruction.
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause limits event delivery to the resumed
        // state; the isRegistered checks prevent double registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.tv_reset).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);

        et_low_price = view.findViewById(R.id.et_low_price);
        et_high_price = view.findViewById(R.id.et_high_price);
        // The watchers only switch each field's typeface as text appears or is cleared.
        et_high_price.addTextChangedListener(new HighPriceWatcher(this));
        et_low_price.addTextChangedListener(new LowPriceWatcher(this));

        group_category = view.findViewById(R.id.group_category);
        rv_category = view.findViewById(R.id.rv_category);
        tv_subTitle = view.findViewById(R.id.tv_subTitle);
        rv_category_content = view.findViewById(R.id.rv_category_content);
        filterListAdapter = new FilterListAdapter();
        rv_category_content.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rv_category_content.setAdapter(filterListAdapter);

        // Grid item taps and popup requests go through CategoryPickerCallback back into this
        // fragment.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        mCategoryAdapter = new CategoryGridAdapter(new CategoryPickerCallback(this));
        rv_category.setLayoutManager(layoutManager);
        rv_category.setAdapter(mCategoryAdapter);
        rv_category.addItemDecoration(new CategorySpacingDecoration(this));
        // This call covers a tree that arrived before the views existed.
        refreshCategoryView();
    }

    // Shows the category grid when there are several categories, otherwise loads the only one directly.
    public final void refreshCategoryView() {
        // group_category is set in onViewCreated, so calls made before the views exist are
        // skipped.
        if (group_category == null) {
            return;
        }
        if (isCategory) {
            group_category.setVisibility(View.VISIBLE);
            mCategoryAdapter.setData(rows, 12);
        } else {
            group_category.setVisibility(View.GONE);
            if (rows.size() > 0) {
                // A single-category tree skips the grid and fetches that category's panel at once.
                loadCategory(rows.get(0));
            }
        }
    }

    /**
     * The price fields and subtitle are used directly, so this needs onViewCreated to have run.
     */
    public void resetFilter() {
        et_high_price.setText("");
        et_low_price.setText("");
        high_price = "";
        low_price = "";
        if (mCategoryAdapter != null) {
            if (mCategoryAdapter.rows != null && mCategoryAdapter.rows.size() > 0) {
                for (FilterSort row : mCategoryAdapter.rows) {
                    row.is_checked = 0;
                }
            }
            mCategoryAdapter.notifyDataSetChanged();
        }
        tv_subTitle.setText("");
        // With no default panel yet, the list keeps whatever it last showed.
        if (defaultFilterSort != null) {
            defaultFilterSort.reset();
            showSort(defaultFilterSort);
        }
    }

    /**
     * Returns the stored popup, which lets CategoryPickerCallback create and cache one popup per
     * fragment in one call.
     */
    public static FilterPopupWindow setFilterPopup(FilterDrawerFragment fragment, FilterPopupWindow popup) {
        fragment.popupWindow = popup;
        return popup;
    }

    /**
     * The single place a panel becomes current: it becomes filterSort, and its own rows object
     * feeds the list adapter.
     */
    public final void showSort(FilterSort filterSort) {
        // Without a grid, the panel shown last also becomes the reset target.
        if (!isCategory) {
            defaultFilterSort = filterSort;
        }
        this.filterSort = filterSort;
        List<FilterSort> rows = filterSort.getRows();
        filterListAdapter.rows = rows;
        filterListAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the drawer from the last confirmed snapshot. It checks the matching category in
     * both row lists, then the brand ids in filterSortId, and refills the stored prices.
     */
    public void restoreSelection(String filterSortId, String filterAttr) {
        // With no confirm yet, the default panel serves as the snapshot.
        if (TextUtils.isEmpty(mCurrentFilterJson)) {
            mCurrentFilterJson = GsonUtils.toJson(defaultFilterSort);
        }
        // Parsing builds new objects, so flags set on savedSort do not change the panel objects
        // held elsewhere.
        FilterSort savedSort = GsonUtils.fromJson(mCurrentFilterJson, FilterSort.class);
        if (savedSort == null) {
            return;
        }
        FilterSort currentSort = null;
        // A row matches on a non-empty equal row_id. If both lists match, the rowsSort match
        // becomes currentSort, since that loop runs second.
        for (FilterSort sort : rows) {
            if (!TextUtils.isEmpty(savedSort.row_id) && TextUtils.equals(savedSort.row_id, sort.row_id)) {
                sort.is_checked = 1;
                currentSort = sort;
            } else {
                sort.is_checked = 0;
            }
        }
        for (FilterSort sort : rowsSort) {
            if (!TextUtils.isEmpty(savedSort.row_id) && TextUtils.equals(savedSort.row_id, sort.row_id)) {
                sort.is_checked = 1;
                currentSort = sort;
            } else {
                sort.is_checked = 0;
            }
        }
        tv_subTitle.setText(currentSort != null ? currentSort.row_name : "");
        mCategoryAdapter.notifyDataSetChanged();

        FilterSort sort = savedSort.getBrand();
        if (sort != null) {
            // filterSortId is a comma-separated id list; for example, "3,7" checks the brand rows
            // with ids 3 and 7 and unchecks the rest.
            if (!TextUtils.isEmpty(filterSortId)) {
                List<String> selectedIds = new ArrayList<>(Arrays.asList(filterSortId.split(",")));
                // When the ids equal the snapshot's own selected id string, the snapshot's flags
                // are kept as parsed.
                if (!TextUtils.equals(filterSortId, sort.getSelectedId())) {
                    for (FilterSort row : sort.getRows()) {
                        if (selectedIds.contains(row.row_id)) {
                            row.is_checked = 1;
                            // Matching rows are appended to the selected rows in addition to those
                            // the snapshot already holds.
                            sort.getSelectedRows().add(row);
                        } else {
                            row.is_checked = 0;
                        }
                    }
                    if (sort.getSortedRows() != null) {
                        for (FilterSort row : sort.getSortedRows()) {
                            if (selectedIds.contains(row.row_id)) {
                                row.is_checked = 1;
                            } else {
                                row.is_checked = 0;
                            }
                        }
                    }
                }
            } else {
                // An empty id list clears the brand selection through reset.
                sort.reset();
            }
            // The snapshot becomes the shown panel only when it has a brand row, but the prices
            // below are restored either way.
            showSort(savedSort);
        }
        et_low_price.setText(low_price);
        et_high_price.setText(high_price);
    }

    /**
     * Fetches one category's panel with page_id 7, showing progress on a BaseActivity host. On
     * success it checks that category in both lists, sets the subtitle and shows the panel. On
     * failure it shows a warning toast.
     */
    public void loadCategory(final FilterSort filterSort) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgress();
        }
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("category_id", filterSort.row_id);
        paramsMap.put("page_id", "7");
        disposables.add(ApiClient.getInstance().requestGet("/v1/cms/baike/get_filter_by_category_id", paramsMap, FilterResponseBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (getActivity() instanceof BaseActivity) {
                        ((BaseActivity) getActivity()).hideProgress();
                    }
                    // An error result or empty data only hides the progress; flags and the shown
                    // panel stay as they were.
                    if (!result.isSuccess() || result.getData() == null) {
                        return;
                    }
                    tv_subTitle.setText(filterSort.row_name);
                    if (rowsSort != null) {
                        for (FilterSort row : rowsSort) {
                            // For example, choosing row_id 12 checks the row with id 12 in each
                            // list and unchecks every other row.
                            if (row.row_id.equals(filterSort.row_id)) {
                                row.is_checked = 1;
                            } else {
                                row.is_checked = 0;
                            }
                        }
                    }
                    if (rows != null) {
                        for (FilterSort row : rows) {
                            if (row.row_id.equals(filterSort.row_id)) {
                                row.is_checked = 1;
                            } else {
                                row.is_checked = 0;
                            }
                        }
                    }
                    mCategoryAdapter.notifyDataSetChanged();
                    showSort(result.getData());
                }, throwable -> {
                    if (getActivity() instanceof BaseActivity) {
                        ((BaseActivity) getActivity()).hideProgress();
                    }
                    if (rowsSort != null) {
                        for (FilterSort row : rowsSort) {
                            // On failure only rowsSort is realigned, to the panel still shown in
                            // this.filterSort; rows keeps its flags.
                            if (this.filterSort != null && row.row_id.equals(this.filterSort.row_id)) {
                                row.is_checked = 1;
                            } else {
                                row.is_checked = 0;
                            }
                        }
                    }
                    ToastUtils.showWarningToast(getContext(), getString(R.string.toast_network_error));
                }));
    }

}
