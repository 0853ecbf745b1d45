/*
 * Hosts a filter bar with three entries (sort, brand and more) above a product list, built from
 * JSON filter groups passed in arguments or through setFilterData. parseFilterBeans pulls the sort
 * and brand rows out of those groups. The sort and brand entries each open a popup; opening one
 * closes the other, and tapping the entry again closes its own popup. Choices made in the popups,
 * or received as event bus drawer events, are kept in brandIds, moreFilterIds, mSelectedIndex and
 * sortRowId. These values drive the labels and highlight colours and are reported through a
 * SortChangeEvent post or the PriceRangeListener callback.
 */
package app.filter.drawer;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.gson.reflect.TypeToken;
import com.privinia.core.compat.R;
import com.privinia.zzkit.bean.FilterBrandBean;
import com.privinia.zzkit.bean.FilterSort;
import com.privinia.zzkit.bean.SearchFilterSortBean;

import java.util.ArrayList;
import java.util.List;

import app.util.view.helper.DialogFactory;
import app.core.kit.event.DrawerFilterEvent;
import app.core.kit.event.FilterResultEvent;
import app.module.filter.event.SortChangeEvent;
import app.ui.GsonUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FilterBarFragment extends Fragment {
    public TextView sortView;
    public TextView brandSortView;
    public TextView moreView;
    public ImageView brandArrow;
    /**
     * Filter groups parsed from JSON, each tagged by type, such as "sort" or "brand".
     */
    public ArrayList<SearchFilterSortBean.FilterBean> filterBeans;
    public SearchFilterSortBean.FilterBean sortFilter;
    public List<FilterSort> sortRows = null;
    public List<FilterSort> brandRows = null;
    /**
     * Brand rows filled from FilterResultEvent payloads or replaced by drawer events;
     * refreshBrandText searches this list after brandRows.
     */
    public List<FilterSort> sortedBrandRows = new ArrayList<>();
    public boolean brandShow = false;
    public PriceRangeListener callback;
    /**
     * Comma-separated brand row ids, split on "," in refreshBrandText.
     */
    public String brandIds;
    public String moreFilterIds;

    /**
     * Index into sortRows of the chosen sort; 0 shows the group's default label.
     */
    public int mSelectedIndex;
    public FilterSort mSelectedSort;

    public SortPricePopup sortPopup;
    public BrandFilterPopup brandPopup;
    public View rootView;

    public String sortRowId;

    public String getBrandIds() {
        return brandIds;
    }

    public String getMoreFilterValue() {
        return moreFilterIds;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them filterBeans stays null until setFilterData is
        // called.
        Bundle args = getArguments();
        if (args != null) {
            String filterStr = args.getString("filter_data");
            brandShow = args.getBoolean("brand_show", false);
            filterBeans = GsonUtils.fromJsonType(filterStr, new TypeToken<ArrayList<SearchFilterSortBean.FilterBean>>() {
            }.getType());
        }
        if (getParentFragment() != null && getParentFragment() instanceof PriceRangeListener) {
            callback = (PriceRangeListener) getParentFragment();
        }
        // The activity is checked after the parent fragment, so an activity that implements
        // PriceRangeListener takes precedence over the parent.
        if (requireActivity() instanceof PriceRangeListener) {
            callback = (PriceRangeListener) requireActivity();
        }
        parseFilterBeans();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout;
        // The inflated view is cached in rootView and returned again if the view is recreated;
        // onViewCreated still re-binds the views and listeners each time.
        if (null == rootView) {
            layout = inflater.inflate(R.layout.filter_bar_fragment, container, false);
            rootView = layout;
        } else {
            layout = rootView;
        }
        return layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        sortView = view.findViewById(R.id.tv_filter_sort);
        brandSortView = view.findViewById(R.id.tv_filter_brand_sort);
        moreView = view.findViewById(R.id.tv_filter_more);
        brandArrow = view.findViewById(R.id.iv_brand_arrow);
        sortView.setOnClickListener(this::onSortClick);
        brandSortView.setOnClickListener(this::onBrandClick);
        moreView.setOnClickListener(this::onMoreClick);

        // brandShow is read only here, so a later setFilterData call changes the field but not
        // these views until the view is created again.
        brandSortView.setVisibility(brandShow ? View.VISIBLE : View.GONE);
        brandArrow.setVisibility(brandShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Scans every group; if several have type "sort" the last one wins, and fields for a type that
     * is absent keep their earlier values. sortRowId starts at the first sort row's id.
     */
    public final void parseFilterBeans() {
        if (filterBeans != null && !filterBeans.isEmpty()) {
            for (int i = 0; i < filterBeans.size(); i++) {
                if (TextUtils.equals(filterBeans.get(i).type, "sort")) {
                    sortFilter = filterBeans.get(i);
                    sortRows = sortFilter.rows;
                    if (sortRows != null && sortRows.size() > 0) {
                        sortRowId = sortRows.get(0).row_id;
                    }
                } else if (TextUtils.equals(filterBeans.get(i).type, "brand")) {
                    brandRows = filterBeans.get(i).rows;
                }
            }
        }
    }

    @Subscribe
    public void receiverAllBrandData(FilterResultEvent event) {
        // Flattens each brand group's list into sortedBrandRows, skipping null groups and null
        // entries, and appends to what the list already holds.
        List<FilterBrandBean> data = GsonUtils.fromJsonType(event.filterBrandString, new FilterBrandTypeToken().getType());
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                FilterBrandBean filterBrandBean = data.get(i);
                if (filterBrandBean != null && filterBrandBean.list != null) {
                    int size = filterBrandBean.list.size();
                    for (int j = 0; j < size; j++) {
                        if (filterBrandBean.list.get(j) != null) {
                            sortedBrandRows.add(filterBrandBean.list.get(j));
                        }
                    }
                }
            }
        }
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
        // The fragment only receives bus events while resumed, because it unregisters in onPause.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe
    public void receiverDrawerFilter(DrawerFilterEvent event) {
        // The brand lists are replaced only on the first event or when the selected sort's row_id
        // changes, so repeated events for the same sort keep the current lists.
        if (mSelectedSort == null) {
            mSelectedSort = event.sort;
            if (mSelectedSort.getBrand() != null) {
                sortedBrandRows = mSelectedSort.getBrand().getSortedRows();
                brandRows = mSelectedSort.getBrand().getRows();
            }
        } else if (!TextUtils.equals(mSelectedSort.row_id, event.sort.row_id)) {
            mSelectedSort = event.sort;
            if (mSelectedSort.getBrand() != null) {
                sortedBrandRows = mSelectedSort.getBrand().getSortedRows();
                brandRows = mSelectedSort.getBrand().getRows();
            }
        }
        brandIds = event.brandIds;
        // The "more" entry is highlighted when brand or more ids are set, or when a non-empty sort
        // row_id is selected and the event is not a reset; otherwise it uses the neutral colour.
        if (TextUtils.isEmpty(brandIds) && TextUtils.isEmpty(event.moreIds)) {
            if (mSelectedSort == null || event.reset || TextUtils.isEmpty(mSelectedSort.row_id)) {
                moreView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color333));
            } else {
                moreView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.product_color));
            }
        } else {
            moreView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.product_color));
        }
        refreshBrandText();

        // Any price bound overrides the colour chosen above and forces the highlight.
        if (!TextUtils.isEmpty(event.minPrice) || !TextUtils.isEmpty(event.maxPrice)) {
            moreView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.product_color));
        }
    }


    /**
     * Does nothing without sort rows. A tap while the sort popup is open only closes it.
     */
    public final void onSortClick(View v) {
        if (sortRows == null || sortRows.isEmpty()) {
            return;
        }
        if (brandPopup != null && brandPopup.isShowing()) {
            brandPopup.dismiss();
        }
        if (sortPopup != null && sortPopup.isShowing()) {
            sortPopup.dismiss();
            return;
        }
        if (sortPopup == null) {
            // The popup and its selection lambda are created once; the lambda reads the sortRows
            // field when a row is picked and posts the new row id with the current brand ids and
            // the activity's class name.
            sortPopup = new SortPricePopup(requireActivity(), sortRows, index -> {
                mSelectedIndex = index;
                updateSortView(mSelectedIndex);
                sortRowId = sortRows.get(index).row_id;
                String pagePath = getActivity().getClass().getCanonicalName();
                EventBus.getDefault().post(new SortChangeEvent(sortRowId, getBrandIds(), pagePath));
            });
        }
        // On dismissal the label is restored from mSelectedIndex, replacing the highlighted open
        // state set below.
        sortPopup.setOnDismissListener(() -> updateSortView(mSelectedIndex));
        sortPopup.showAt(v, mSelectedIndex);
        sortView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.product_color));
        sortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.angle_down_5, 0);
    }

    /**
     * For example, index 2 shows sortRows.get(2).row_name in the highlight colour, while index 0
     * shows the group's tab_name, or the default label when it is absent, in the neutral colour.
     */
    public final void updateSortView(int index) {
        sortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.angle_down_4, 0);

        if (index == 0) {
            if (sortFilter == null) {
                sortView.setText("综合");
            } else {
                sortView.setText(TextUtils.isEmpty(sortFilter.tab_name) ? "综合" : sortFilter.tab_name);
            }
            sortView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color333));
        } else {
            sortView.setText(sortRows.get(index).row_name);
            sortView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.product_color));
        }
    }

    public final void onMoreClick(View v) {
        // moreFilterIds is cleared first, so the callback below always receives an empty string as
        // its second argument.
        moreFilterIds = "";
        Activity activity = requireActivity();
        // Makes the status bar transparent and lays content out behind it; from Android M the
        // light status bar flag is added so that the icons are drawn dark.
        if (null != activity && activity.getWindow() != null) {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
            // 沉浸式状态栏，6.0 及以上状态栏图标为深色
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int option = android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                option = option | android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            activity.getWindow().getDecorView().setSystemUiVisibility(option);
        }
        if (sortPopup != null && sortPopup.isShowing()) {
            sortPopup.dismiss();
        }
        if (brandPopup != null && brandPopup.isShowing()) {
            brandPopup.dismiss();
        }
        if (callback != null) {
            callback.onPriceRangeChanged(getBrandIds(), getMoreFilterValue());
        }
    }

    /**
     * Clears brand ids and the sort selection, then asks the listener to reset prices;
     * moreFilterIds and the brand label are left as they are.
     */
    public void resetFilter() {
        brandIds = "";

        mSelectedIndex = 0;
        updateSortView(mSelectedIndex);

        moreView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color333));
        if (callback != null) {
            callback.onPriceReset();
        }
    }

    public void setFilterData(String filterJson, boolean brandShow) {
        this.brandShow = brandShow;
        filterBeans = GsonUtils.fromJsonType(filterJson, new TypeToken<ArrayList<SearchFilterSortBean.FilterBean>>() {
        }.getType());
        parseFilterBeans();
    }

    /**
     * Mirrors onSortClick: nothing happens without brand rows, and a tap on an open brand popup
     * only closes it.
     */
    public final void onBrandClick(View v) {
        if (brandRows == null || brandRows.isEmpty()) {
            return;
        }
        if (sortPopup != null && sortPopup.isShowing()) {
            sortPopup.dismiss();
        }
        if (brandPopup != null && brandPopup.isShowing()) {
            brandPopup.dismiss();
            return;
        }
        if (brandPopup == null) {
            brandPopup = new BrandFilterPopup(requireActivity(), 4, new FilterCallback(FilterBarFragment.this) {
                @Override
                public void onFilterChange(int type, String filterJson) {
                    // Type 0 carries brand ids; any other type carries "more" filter ids and
                    // highlights the "more" entry.
                    if (type == 0) {
                        brandIds = filterJson;
                        refreshBrandText();
                    } else {
                        moreFilterIds = filterJson;
                        moreView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.product_color));
                    }
                }

                @Override
                public void onPriceChange(String min, String max) {

                }
            });
        }
        brandPopup.setOnDismissListener(FilterBarFragment.this::refreshBrandText);
        // A drawer event can replace sortedBrandRows with whatever getSortedRows returns, so
        // brandRows.size() is used when that list is null.
        int brandsCount = sortedBrandRows == null ? brandRows.size() : sortedBrandRows.size();
        brandPopup.setFilterData(brandRows, brandsCount, getBrandIds());
        brandPopup.show(v);
        // Pending "more" ids are cleared each time the brand popup opens.
        moreFilterIds = "";
        brandSortView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.product_color));
        brandArrow.setImageResource(R.drawable.angle_down_5);
    }

    /**
     * The label comes from the first brandRows entry, in row order, whose id appears in brandIds;
     * if none matches, sortedBrandRows is searched. For example, brandIds "12,34" gives two ids,
     * the name of the first matching row is shown, and because there is more than one id the name
     * is passed through DialogFactory.join with "...".
     */
    public final void refreshBrandText() {
        String text = "";
        if (!TextUtils.isEmpty(brandIds)) {
            String[] ids = brandIds.split(",");
            brandLoop:
            for (FilterSort sort : brandRows == null ? new ArrayList<FilterSort>() : brandRows) {
                for (String id : ids) {
                    if (TextUtils.equals(id, sort.row_id)) {
                        text = sort.row_name;
                        break brandLoop;
                    }
                }
            }
            if (TextUtils.isEmpty(text)) {
                boolean has = false;
                for (FilterSort sort : sortedBrandRows) {
                    for (String id : ids) {
                        if (TextUtils.equals(id, sort.row_id)) {
                            text = sort.row_name;
                            has = true;
                            break;
                        }
                    }
                    if (has) {
                        break;
                    }

                }
            }
            if (ids.length > 1) {
                text = DialogFactory.join(text, "...");
            }
        }
        brandArrow.setImageResource(R.drawable.angle_down_4);
        // With no matching name the default label and neutral colour are shown.
        if (TextUtils.isEmpty(text)) {
            brandSortView.setText("品牌");
            brandSortView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color333));
        } else {
            brandSortView.setText(text);
            brandSortView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.product_color));
        }
    }
}
