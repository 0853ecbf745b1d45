/*
 * Shows a grid of brand options as a drop-down popup and applies the chosen brands to the filter
 * bar fragment. setFilterData marks items checked from a comma-separated id string, resets
 * pendingIds from selectedIds and fills the adapter, and show sizes the window and opens it under
 * the anchor. Cell taps toggle ids in pendingIds through onItemChecked, and reset clears them.
 * Confirm copies them into selectedIds, writes the fragment's brand ids and posts a
 * SortChangeEvent. setFilterData must run before show, since show opens nothing while filterItems
 * is empty.
 */
package app.filter.drawer;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.FilterSort;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import com.geetest.onelogin.app.AppUtils;

import app.core.user.login.LoginHelper;
import app.core.common.log.AppLogger;
import app.module.filter.event.SortChangeEvent;

import app.filter.adapter.FilterGridAdapter;
import app.filter.adapter.FilterListener;

/**
 * 品牌筛选弹窗
 */

public class BrandFilterPopup extends PopupWindow implements
        View.OnClickListener, FilterListener {

    public int spanCount =4;

    public final Context context;

    public FilterGridAdapter adapter;

    public View contentView;

    public List<FilterSort> filterItems = new ArrayList<>();

    /**
     * Committed brand ids, replaced only on confirm or by setFilterData; joinSelectedIds builds
     * the comma string from them.
     */
    public final  List<String> selectedIds= new ArrayList<>();

    /**
     * Uncommitted ids edited by cell taps and reset; dismissing without confirm leaves selectedIds
     * untouched.
     */
    public List<String> pendingIds =new ArrayList<>();

    /**
     * The caller's list passed to setFilterData; confirm rewrites is_checked on these objects to
     * match selectedIds.
     */
    public List<FilterSort> sourceSorts =new ArrayList<>();

    public interface  FilterCallback {

    }

    public final  FilterCallback callback;

    public BrandFilterPopup(Context context,int spanCount ,   FilterCallback callback) {
        this.context = context;
        this.spanCount = spanCount;
        this.callback =  callback;
        // context and spanCount must be assigned before this call, because initView inflates with
        // context and builds the GridLayoutManager from spanCount.
        initView();
    }

    /**
     * Gives each cell 4dp on every side, converted to pixels once with the popup's context, so
     * neighbouring cells end up 8dp apart.
     */
    class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        public int spacing = 4;

        public SpacingItemDecoration() {
            spacing = AppUtils.dpToPx(context,(float)spacing);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // 设置四边间距
            outRect.set(spacing, spacing, spacing, spacing);
        }
    }
    private void initView() {
        contentView = LayoutInflater.from(context).inflate(
                R.layout.popup_filter_grid_view, null);


        RecyclerView rvCategory = contentView.findViewById(R.id.rv_category);
        contentView.findViewById(R.id.view_bg);
        GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount);

         adapter = new FilterGridAdapter(this);
        rvCategory.setLayoutManager(layoutManager);
        rvCategory.setAdapter(adapter);
        // 添加自定义的间距装饰器
        rvCategory.addItemDecoration(new SpacingItemDecoration());

        // 设置视图
        this.setContentView(contentView);

        // 设置宽度
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setAnimationStyle(R.style.anim_pop_window);
        // An empty ColorDrawable gives the window a transparent background.
        this.setBackgroundDrawable(new ColorDrawable());
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // 点击事件
        contentView.findViewById(R.id.fl_filter).setOnClickListener(this);
        contentView.findViewById(R.id.tv_reset).setOnClickListener(this);
        contentView.findViewById(R.id.tv_confirm).setOnClickListener(this);

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Reset only unchecks what the adapter shows and empties pendingIds; selectedIds and
        // sourceSorts keep their values until confirm.
        if (v.getId() == R.id.tv_reset) {
            pendingIds.clear();
            List<FilterSort> items = adapter.items;
            if (items != null && items.size() > 0) {
                for(FilterSort filterSort: adapter.items){
                    filterSort.is_checked=0;
                }
            }
            adapter.notifyDataSetChanged();
        } else if (v.getId() == R.id.tv_confirm) {

            // Confirm commits the pending ids and re-marks every source item: an item is checked
            // when its row_id equals any selected id, so selected ["3","5"] checks rows 3 and 5
            // and unchecks the rest.
            selectedIds.clear();
            selectedIds.addAll(pendingIds);
            for (FilterSort filterSort : sourceSorts) {
                filterSort.is_checked = 0;
                for(String ids: selectedIds){
                    if( TextUtils.equals( ids, filterSort.row_id)){
                        filterSort.is_checked = 1;
                    }
                }
            }



            // 把选中的品牌交给所属页面并广播筛选变更
            if (callback != null) {
                String ids = joinSelectedIds();
                // The callback must be a BrandFilterCallback; any other implementation fails this
                // cast.
                BrandFilterCallback brandCallback = (BrandFilterCallback) callback;
                brandCallback.filterHelper.brandIds = ids;
                // Choosing brands clears the fragment's more-filter ids.
                brandCallback.filterHelper.moreFilterIds = null;
                AppLogger.log("111111", "brand pop 选择了 = " + ids + " temp_ids = " + (String) null);
                brandCallback.filterHelper.refreshBrandText();
                String canonicalName = brandCallback.filterHelper.getActivity().getClass().getCanonicalName();
                // The event carries the fragment's sort row id, its brand ids after the update and
                // the hosting activity's canonical class name.
                EventBus.getDefault().post(new SortChangeEvent(brandCallback.filterHelper.sortRowId, brandCallback.filterHelper.getBrandIds(), canonicalName));
            }


            this.dismiss();
        }else if (v.getId() == R.id.fl_filter) {
           // Tapping fl_filter closes without committing pending choices.
           this.dismiss();
        }
        // Tracking runs for every click, including views that match no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Joins selectedIds with commas in list order, e.g. ["12","7"] gives "12,7"; an empty list
     * gives an empty string.
     */
    public String joinSelectedIds(){
        String ids ="";
        for(String id: selectedIds){
            if(TextUtils.isEmpty(ids)){
                ids = id;
            }else{
                ids=ids+","+id;
            }
        }
        return ids;
    }

    public void show(View anchor) {
        // Above API 24 the content's minimum height is the real screen height, system bars
        // included, with a wrap-content window. At exactly 24 the window spans from the anchor's
        // visible bottom to the display height, and older versions use match-parent.
        if (Build.VERSION.SDK_INT > 24) { // android N的版本（7.0）
            Context anchorContext = anchor.getContext();
            WindowManager windowManager = (WindowManager) anchorContext.getSystemService("window");
            int screenHeight;
            if (windowManager == null) {
                // Without a window manager, falls back to AppUtils for the screen height.
                screenHeight = AppUtils.getScreenHeight(anchorContext);
            } else {
                // 取包含系统栏在内的真实屏幕高度
                Display defaultDisplay = windowManager.getDefaultDisplay();
                DisplayMetrics metrics = new DisplayMetrics();
                defaultDisplay.getRealMetrics(metrics);
                screenHeight = metrics.heightPixels;
            }
            contentView.setMinimumHeight(screenHeight);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else if (Build.VERSION.SDK_INT == 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom);
        } else {
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // The height is already set here, but with no items the popup stays closed.
        if( filterItems==null||filterItems.size()==0) {
            return;
        }

        // 显示在anchor下方
        showAsDropDown(anchor);
    }
    /**
     * 绑定筛选数据
     */
    public void setFilterData(List<FilterSort> filterItems,int pageType,String selectedId) {
        // selectedId is a comma list such as "3,5"; splitting gives ["3","5"] and items are
        // checked by exact row_id match, while a null or empty string leaves nothing selected.
        selectedIds.clear();
        this.sourceSorts = filterItems;

        if (!TextUtils.isEmpty(selectedId)) {
            String[] idArray = selectedId.split(",");
            selectedIds.addAll(Arrays.asList(idArray));
        }

        for (FilterSort filterSort : filterItems) {
            filterSort.is_checked = 0;
            for(String ids: selectedIds){
                if( TextUtils.equals( ids, filterSort.row_id)){
                    filterSort.is_checked = 1;
                }
            }
        }

        // pendingIds is rebuilt from selectedIds here, so each bind starts editing from the
        // committed selection.
        pendingIds = LoginHelper.copyList(selectedIds);

        //处理品牌列表
        this.filterItems = LoginHelper.copyList(filterItems);
        // pageType 7 or below shows every brand. Above 7, lists longer than 7 are cut to the first
        // 7 plus a "-1" entry labelled 查看更多, so 10 brands show 8 cells; since subList is a view,
        // that entry is also inserted into filterItems at index 7.
        if(pageType<=7){
            adapter.setItems(this.filterItems);
        }else{
            int sz = this.filterItems.size();
            if(sz>7){
                List<FilterSort>  subList =  this.filterItems.subList(0,7);
                subList.add(new FilterSort("-1","查看更多") );
                adapter.setItems(subList);
            }else{
                adapter.setItems(this.filterItems);
            }

        }
    }

    @Override
    public void onItemChecked(int position, String itemId) {
        // Toggles membership: a second tap on the same id removes it, so taps on 5, 5, 8 leave
        // ["8"].
        if(pendingIds.contains(itemId)){
            pendingIds.remove(itemId);
        }else {
            pendingIds.add(itemId);
        }
    }

    @Override
    public void onConfirm() {
        // Reports the fragment's current brand ids and more-filter value to the fragment's own
        // callback without touching selectedIds, then closes.
        if ( callback != null) {
            BrandFilterCallback brandCallback = (BrandFilterCallback) callback;
            if (brandCallback.filterHelper.callback != null) {
                brandCallback.filterHelper.callback.onPriceRangeChanged(brandCallback.filterHelper.getBrandIds(), brandCallback.filterHelper.getMoreFilterValue());
            }
        }
        this.dismiss();
    }
}
