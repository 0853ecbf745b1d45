/*
 * Builds the results screen around two fragments added together: the result list, whose type comes
 * from the "index" extra, and the filter drawer. The "keyword" extra fills the input box and the
 * first result fragment. Later searches keep that same fragment and only change its keyword and
 * filters. Filter-bar callbacks arrive through PriceRangeListener, and the drawer's confirm
 * arrives as a DrawerFilterEvent over EventBus, registered in onCreate and removed in onDestroy.
 */
package com.privinia.client.bjxq.search.result;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.privinia.client.bjxq.R;
import com.privinia.client.bjxq.search.bean.SearchResultBean;
import com.privinia.zzkit.base.RP;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.Observable;

import app.core.kit.event.DrawerFilterEvent;
import app.filter.drawer.FilterDrawerFragment;
import app.filter.drawer.PriceRangeListener;
import app.search.history.SearchHistorySaver;
import app.search.result.BaseSearchWikiFragment;
import app.search.result.SearchDrawerListener;
import app.search.result.SearchWikiFilterFragment;
import app.search.result.SearchWikiFragment;

/**
 * The results of a keyword: "index" 1 shows the products with the filter bar, whose "more" opens
 * the filter drawer, any other index the content results. A new keyword typed here searches again
 * with the filters cleared and joins the search history.
 */
@Route(path = RP.PATH_ACTIVITY_SEARCH_RESULT)
public class SearchResultActivity extends AppCompatActivity implements PriceRangeListener {
    public DrawerLayout drawerLayout;
    public EditText keywordInput;
    public TextView topDataView;
    /**
     * Held as the base type so research can reset and reload whichever result fragment was
     * created.
     */
    public BaseSearchWikiFragment resultFragment;
    public FilterDrawerFragment drawerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        String keyword = getIntent().getStringExtra("keyword");
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.addDrawerListener(new SearchDrawerListener(this));
        topDataView = findViewById(R.id.tv_top_data);
        keywordInput = findViewById(R.id.et_search_keyword);
        keywordInput.setText(keyword);
        // As on the input screen, any keyboard action is consumed and searches the trimmed text;
        // blank input changes nothing.
        keywordInput.setOnEditorActionListener((v, actionId, event) -> {
            research(v.getText().toString().trim());
            return true;
        });
        if (savedInstanceState == null) {
            // Example: "index" 1 creates SearchWikiFilterFragment, while 0, a missing extra or any
            // other number creates SearchWikiFragment.
            resultFragment = getIntent().getIntExtra("index", 0) == 1
                    ? SearchWikiFilterFragment.newInstance(keyword) : SearchWikiFragment.newInstance(keyword);
            drawerFragment = FilterDrawerFragment.newInstance();
            // Both fragments go in one commit, under the tags that the recreation branch looks up.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_result, resultFragment, "result")
                    .add(R.id.fl_drawer, drawerFragment, "drawer")
                    .commit();
        } else {
            // After recreation the restored fragments are reused, so a restored screen keeps its
            // result type without reading "index" again.
            resultFragment = (BaseSearchWikiFragment) getSupportFragmentManager().findFragmentByTag("result");
            drawerFragment = (FilterDrawerFragment) getSupportFragmentManager().findFragmentByTag("drawer");
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void research(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // the saver needs only the keyword
        Observable.just(this).subscribe(new SearchHistorySaver(null, keyword));
        // Order matters: the keyword is set and the filters cleared before clearAndReload, so the
        // reload asks for the new keyword with no filters. For example, going from "phone" to
        // "laptop" empties the list and loads unfiltered laptop results.
        resultFragment.setKeyword(keyword);
        resultFragment.resetFilters();
        resultFragment.clearAndReload();
    }

    /**
     * The card above the results; none hides it.
     */
    public void showTopData(SearchResultBean.TopData topData) {
        topDataView.setVisibility(topData == null ? View.GONE : View.VISIBLE);
        // When the card is hidden its old title is left in place; the title is replaced only when
        // a new card arrives.
        if (topData != null) {
            topDataView.setText(topData.title);
        }
    }

    /**
     * The filter bar's "more": the drawer opens with the bar's brands and attributes checked.
     */
    @Override
    public void onPriceRangeChanged(String brandIds, String moreIds) {
        drawerFragment.restoreSelection(brandIds, moreIds);
        // The selection is restored before the drawer opens, so it appears already checked.
        drawerLayout.openDrawer(GravityCompat.END);
    }

    @Override
    public void onPriceReset() {
        drawerFragment.resetFilter();
    }

    /**
     * The drawer's confirm closes it; the list reloads with the filter on its own.
     */
    @Subscribe
    public void onDrawerFilter(DrawerFilterEvent event) {
        drawerLayout.closeDrawer(GravityCompat.END);
    }
}
