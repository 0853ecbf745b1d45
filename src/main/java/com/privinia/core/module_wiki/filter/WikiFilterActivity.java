/*
 * Hosts a three-level brand filter screen whose logic lives in the presenter. onCreate configures
 * the ThreeListView and gives it the presenter as its event handler, then has the presenter parse
 * the launching intent. After that the presenter drives the view through the BrandFilterView
 * callbacks below. Levels are addressed by the strings "1", "2" and "3"; showLevel routes data to
 * the matching column and updateSelection moves the highlight in the first two.
 */
package com.privinia.core.module_wiki.filter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.privinia.core.compat.common.widget.filter.ThreeListView;
import com.privinia.core.compat.mvp.BaseMVPActivity;
import com.privinia.core.module_wiki.R;
import com.privinia.core.module_wiki.filter.FilterResponse.FilterBean;

import java.util.List;

import app.wiki.brandfilter.BrandFilterPresenter;
import app.wiki.brandfilter.BrandFilterPresenterImpl;
import app.wiki.brandfilter.BrandFilterView;

@Route(path = "/baike/wiki_activity_brand_filter", extras = 4)
public class WikiFilterActivity extends BaseMVPActivity<BrandFilterPresenter> implements BrandFilterView {
    public ThreeListView filterView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wiki_filter);
        filterView = findViewById(R.id.filter_view);
        filterView.setBottomHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // List clicks go straight to the presenter rather than through this activity, so this
        // class only forwards presenter commands to the view.
        filterView.setEVent(getPresenter());
        filterView.setBottomBackgroundColor(Color.WHITE);
        filterView.setFirstBackColor(getResources().getColor(R.color.whitesmoke));
        // The back button closes the screen and also reports the click to the analytics helper.
        findViewById(R.id.iv_back).setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        ((BrandFilterPresenterImpl) getPresenter()).parseIntent(getIntent());
    }

    @Override
    public void clearOtherSelections() {
        filterView.clearSecondSelection();
    }

    @Override
    public void refreshLevel(int position) {
        // Forwards the presenter's position unchanged, so the meaning of the index is defined by
        // ThreeListView.clearSelectionFrom.
        filterView.clearSelectionFrom(position);
    }

    @Override
    public void clearThirdLevel() {
        filterView.clearThirdSelection();
    }

    @Override
    public void showEmpty() {
        filterView.showEmpty();
    }

    @Override
    public void showLoadError() {
        // A load failure is shown by clearing the list with null data rather than by a message.
        filterView.setData(null);
    }

    @Override
    public BrandFilterPresenter createPresenter(Context mContext) {
        return new BrandFilterPresenterImpl(mContext, this);
    }

    @Override
    public void showLevel(String level, List<FilterBean> data) {
        // Any level other than "1", "2" or "3" is silently ignored.
        switch (level) {
            case "1":
                filterView.setPrimaryData(data);
                break;
            case "2":
                filterView.setSecondData(data);
                break;
            case "3":
                filterView.setTertiaryData(data);
                break;
        }
    }

    @Override
    public void updateSelection(String level, int index) {
        // Only levels "1" and "2" can be highlighted here; a "3" or any other level does nothing.
        switch (level) {
            case "1":
                filterView.selectPrimary(index);
                break;
            case "2":
                filterView.selectSecond(index);
                break;
        }
    }
}
