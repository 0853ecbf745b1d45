/*
 * Lets the user pick a brand's series through a three-level category filter and then opens a
 * result web page for the chosen ids. onCreate reads the brand and series extras and asks the
 * presenter for level "1" under parent "0". The presenter answers through showSeriesPage, which
 * stores each level in primaryList, secondaryList or tertiaryList. Choosing a first-level entry
 * requests level "2", and choosing a second-level entry requests level "3". Levels 2 and 3 get a
 * synthetic "全部" entry with id "-1" at index 0, which the click handlers and onConfirm treat as
 * "all" rather than a real id. showSeries either shows a two-column series grid or jumps straight
 * to the result page.
 */
package com.privinia.core.module_wiki.series;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.privinia.core.compat.mvp.BaseMVPActivity;
import com.privinia.core.module_wiki.R;
import com.privinia.core.module_wiki.series.WikiSeriesResponse.WikiSeriesBean;
import com.privinia.core.module_wiki.widget.WikiSeriesThreeListView;
import com.privinia.zzkit.bean.RouterParams;

import java.util.ArrayList;
import java.util.List;

import filter.widget.category.FilterItem;
import app.main.module.wiki.series.SeriesAdapter;
import app.main.module.wiki.series.SeriesItemDecoration;
import app.main.module.wiki.series.SeriesPresenter;
import app.main.module.wiki.series.SeriesPresenterContract;
import app.main.module.wiki.series.SeriesView;
import app.data.api.RedirectRouter;
import app.util2.ToastUtils;
import app.util.DeviceUtils;

@Route(path = "/baike/wiki_activity_brand_series", extras = 4)
public class WikiSeriesActivity extends BaseMVPActivity<SeriesPresenterContract> implements SeriesView,
        WikiSeriesThreeListView.OnThreeListListener, SeriesAdapter.OnSeriesClickListener {

    /**
     * Pixel paddings computed in onCreate from 15, 12 and 6 dp and exposed through the static
     * getters below.
     */
    public int largePadding;
    public int midPadding;
    public int smallPadding;

    public WikiSeriesThreeListView filterView;
    public RecyclerView seriesRecyclerView;
    public SeriesAdapter adapter;

    // 接口返回的第一级数据
    public List<WikiSeriesBean> primaryList;
    // 接口返回的第二级数据
    public List<WikiSeriesBean> secondaryList;
    // 接口返回的第三级数据
    public List<WikiSeriesBean> tertiaryList;

    /**
     * Comes from the intent; if still empty when level "1" arrives, it takes the first entry's id.
     * onClear resets it, and showSeries uses emptiness to choose between grid and redirect.
     */
    public String brandId;
    public String brandName;
    public String seriesId;
    public String resultUrl;
    /**
     * Name of the chosen first-level entry or clicked grid title, sent URL-encoded as cate_level1
     * in the result URL.
     */
    public String cateLevel1Name;

    public static int getMidPadding(WikiSeriesActivity activity) {
        return activity.midPadding;
    }

    public static int getSmallPadding(WikiSeriesActivity activity) {
        return activity.smallPadding;
    }

    public static int getLargePadding(WikiSeriesActivity activity) {
        return activity.largePadding;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wiki_series);

        largePadding = DeviceUtils.dipToPx(this, 15);
        midPadding = DeviceUtils.dipToPx(this, 12);
        smallPadding = DeviceUtils.dipToPx(this, 6);

        findViewById(R.id.iv_back).setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        filterView = findViewById(R.id.filter_view);
        filterView.setBottomHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Unlike the brand filter screen, this activity itself handles the view's level clicks and
        // confirm or clear actions.
        filterView.setEVent(this);
        filterView.setBottomBackgroundColor(Color.WHITE);


        FrameLayout flContent = findViewById(R.id.fl_content);
        seriesRecyclerView = findViewById(R.id.rv_single);
        adapter = new SeriesAdapter(this);
        seriesRecyclerView.setAdapter(adapter);
        seriesRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        seriesRecyclerView.addItemDecoration(new SeriesItemDecoration(this));

        Intent intent = getIntent();
        if (intent != null) {
            brandId = intent.getStringExtra("brand_id");
            brandName = intent.getStringExtra("brand_name");
            seriesId = intent.getStringExtra("series_id");
            resultUrl = intent.getStringExtra("result_url");
        }

        // Starts empty so a result URL opened before any selection carries an empty category name.
        cateLevel1Name = "";
        requestSeriesList();
    }

    @Override
    public void onFirstLevelSelected(int firstLevelPosition) {
        // The bounds check also covers onClear and showSeriesPage, which may pass 0 or an index
        // equal to the list size.
        if (primaryList == null || firstLevelPosition < 0 || firstLevelPosition >= primaryList.size()) {
            return;
        }

        filterView.selectPrimary(firstLevelPosition);

        WikiSeriesBean firstLevelItem = primaryList.get(firstLevelPosition);

        // The name is stored before the level "2" request so a later confirm uses the current
        // first-level choice.
        cateLevel1Name = firstLevelItem.getName();
        ((SeriesPresenter) getPresenter()).loadSeries(brandId, firstLevelItem.getId(), "2");
    }

    @Override
    public void onSecondLevelClick(FilterItem firstLevelItem, int secondLevelPosition) {
        // Toggles the clicked item's own flag: a second tap on a selected item deselects it and
        // clears the second-level highlight. Otherwise third-level choices are cleared first and
        // the item is marked selected.
        if (firstLevelItem.isSelected()) {
            firstLevelItem.setSelected(false);
            filterView.clearSecondSelection();
        } else {
            filterView.clearThirdSelection();
            firstLevelItem.setSelected(true);

            if (secondaryList != null && secondLevelPosition >= 0 && secondLevelPosition < secondaryList.size()) {
                WikiSeriesBean item = secondaryList.get(secondLevelPosition);
                String name = item.getName();
                // Picking the "all" entry clears the second-level highlight and requests no third
                // level.
                if (TextUtils.equals("-1", item.getId())) { // "全部"
                    filterView.clearSecondSelection();
                    return;
                }
            }

            filterView.selectSecond(secondLevelPosition);

            // Out-of-range positions are still highlighted above but trigger no request.
            if (secondaryList != null && secondLevelPosition >= 0 && secondLevelPosition < secondaryList.size()) {
                WikiSeriesBean item = secondaryList.get(secondLevelPosition);
                // 获取第三级分类
                ((SeriesPresenter) getPresenter()).loadSeries(brandId, item.getId(), "3");
            }
        }
    }

    @Override
    public void onThirdLevelClick(FilterItem secondLevelItem, int thirdLevelPosition) {
        if (tertiaryList == null || tertiaryList.isEmpty()) {
            return;
        }

        if (thirdLevelPosition < 0 || thirdLevelPosition >= tertiaryList.size()) {
            return;
        }

        // Relies on fillWithAll having put the "-1" entry at index 0; if index 0 is anything else,
        // clicks here change nothing.
        WikiSeriesBean firstItem = tertiaryList.get(0);
        if (firstItem == null) {
            return;
        }

        if (TextUtils.equals("-1", firstItem.getId())) {
            // Tapping "all" deselects every real third-level entry. Tapping a real entry while
            // "all" is selected drops "all". Both cases ask the view to clear selections from
            // position 2.
            if (thirdLevelPosition == 0) {
                for (WikiSeriesBean item : tertiaryList) {
                    if (item != null && item != firstItem) {
                        item.setSelected(false);
                    }
                }

                filterView.clearSelectionFrom(2);
            } else {
                if (firstItem.isSelected()) {
                    firstItem.setSelected(false);
                    filterView.clearSelectionFrom(2);
                }
            }
        }
    }

    @Override
    public void onConfirm() {
        // Uses the deepest level that yields a real selected id. Example: only "全部" is selected in
        // level 3, so nothing is added because "-1" is skipped; level 2 then has id 12 selected,
        // giving "12," and, after the trim, "12". If no level yields an id, nothing opens.
        StringBuilder builder = new StringBuilder();
        if (tertiaryList != null) {
            collectSelectedIds(tertiaryList, builder);
        }
        if (builder.length() == 0 && secondaryList != null) {
            collectSelectedIds(secondaryList, builder);
        }
        if (builder.length() == 0 && primaryList != null) {
            collectSelectedIds(primaryList, builder);
        }

        if (builder.length() > 0) {
            // Drops the trailing comma left by collectSelectedIds.
            builder.setLength(builder.length() - 1);
            openResultPage(builder.toString());
        }
    }

    /**
     * Appends each selected entry's id plus a comma to builder, skipping "-1", and returns the
     * selected names joined by "_". Example: selected A (id 5) and B (id 7) add "5,7," and return
     * "A_B".
     */
    public final String collectSelectedIds(List<WikiSeriesBean> data, StringBuilder builder) {
        StringBuilder categoryNameBuilder = new StringBuilder();
        for (WikiSeriesBean child : data) {
            if (child.isSelected()) {
                categoryNameBuilder.append(child.getName()).append("_");
                String id = child.getId();
                if (!TextUtils.equals("-1", id)) {
                    builder.append(id).append(",");
                }
            }
        }
        if (categoryNameBuilder.length() > 0) {
            categoryNameBuilder.setLength(categoryNameBuilder.length() - 1);
        }
        return categoryNameBuilder.toString();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onClear() {
        // Clears the view and the lower levels but keeps primaryList, so reselecting index 0
        // highlights the first entry again and requests its level "2". showSeriesPage then builds
        // fresh lists for levels 2 and 3.
        seriesId = "";
        cateLevel1Name = "";
        filterView.setData(null);
        secondaryList = null;
        tertiaryList = null;
        onFirstLevelSelected(0);
    }

    @Override
    public void onSeriesClick(String seriesId, String title) {
        // A grid tap uses the item title as the category name and opens that series directly.
        cateLevel1Name = title;
        openResultPage(seriesId);
    }

    @Override
    public SeriesPresenterContract createPresenter(Context mContext) {
        return new SeriesPresenter(this, this);
    }

    @Override
    public void showSeriesPage(String cateId, List<WikiSeriesBean> data) {
        // Any level response switches from the grid to the filter.
        seriesRecyclerView.setVisibility(View.GONE);
        filterView.setVisibility(View.VISIBLE);

        switch (cateId) {
            case "1":
                if (data != null && data.size() > 0) {
                    // An intent-supplied id wins over the first entry. If no entry matches, the
                    // loop leaves selectedIndex equal to data.size(). Example: size 3 with no
                    // match gives 3, so onFirstLevelSelected returns early, nothing is selected
                    // and no level "2" is requested.
                    if (TextUtils.isEmpty(seriesId)) {
                        seriesId = data.get(0).getId();
                    }

                    int selectedIndex = 0;
                    for (; selectedIndex < data.size(); selectedIndex++) {
                        WikiSeriesBean item = data.get(selectedIndex);
                        if (item != null && TextUtils.equals(item.getId(), seriesId)) {
                            item.setSelected(true);
                            break;
                        }
                    }

                    this.primaryList = data;
                    filterView.setDataNoDefault(data);
                    onFirstLevelSelected(selectedIndex);
                }

                break;
            case "2":
                // The same list object is cleared and refilled on each response, and that instance
                // is handed to the view.
                if (secondaryList == null) {
                    secondaryList = new ArrayList<>();
                }
                fillWithAll(data, secondaryList);
                filterView.setSecondData(secondaryList);
                break;
            case "3":
                if (tertiaryList == null) {
                    tertiaryList = new ArrayList<>();
                }
                fillWithAll(data, tertiaryList);
                filterView.setTertiaryData(tertiaryList);
                break;
        }
    }

    /**
     * Clears first, so null or empty data leaves the target empty with no "all" entry. Example:
     * [X, Y] becomes [全部 (id "-1", selected), X, Y].
     */
    public final void fillWithAll(List<WikiSeriesBean> data, List<WikiSeriesBean> targetList) {
        targetList.clear();

        if (data == null || data.isEmpty()) {
            return;
        }

        WikiSeriesBean item = new WikiSeriesBean();
        item.setName("全部");
        item.setId("-1");
        item.setSelected(true);
        targetList.add(item);
        targetList.addAll(data);
    }

    @Override
    public void showSeries(List<WikiSeriesBean> data) {
        // With no series id, the grid replaces the filter; otherwise the result page for that id
        // opens and this screen closes.
        if (TextUtils.isEmpty(seriesId)) {
            seriesRecyclerView.setVisibility(View.VISIBLE);
            filterView.setVisibility(View.GONE);

            adapter.series = data;
            adapter.notifyDataSetChanged();
        } else {
            openResultPage(seriesId);
            finish();
        }
    }

    public final void openResultPage(String selectedSeriesId) {
        // The intent's result_url takes precedence over the presenter's url.
        String page = !TextUtils.isEmpty(resultUrl) ? resultUrl : ((SeriesPresenter) getPresenter()).url;
        if (!TextUtils.isEmpty(page) && !TextUtils.isEmpty(selectedSeriesId)) {
            // Brand and category names are URL-encoded, while brandId and the ids are inserted
            // raw. Example: page p, brand 3, name "A B", empty category and ids "12,15" give
            // p?brand_id=3&brand_name=A%20B&cate_level1=&series_id=12,15&module=series.
            String url = String.format("%s?brand_id=%s&brand_name=%s&cate_level1=%s&series_id=%s&module=series",
                    page, brandId, Uri.encode(brandName), Uri.encode(cateLevel1Name), selectedSeriesId);
            RedirectRouter.withParams(new RouterParams()).openWebPage(getContext(), url);
        }
    }

    @Override
    public void showError(String message) {
        ToastUtils.showToast(this, message, 14.0F);
    }

    @Override
    public void showEmpty() {
        filterView.showEmpty();
    }

    @Override
    public void onRetry() {
        ((SeriesPresenter) getPresenter()).loadSeries(brandId, "0", "1");
    }

    public final void requestSeriesList() {
        ((SeriesPresenter) getPresenter()).loadSeries(brandId, "0", "1");
    }

    /**
     * Supplies this activity as the context passed to openWebPage.
     */
    public Context getContext() {
        return this;
    }
}
