/*
 * Drawer listener that brings the soft keyboard back up for the search activity's window when the
 * filter drawer closes.
 */
package app.search.result;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.privinia.client.bjxq.search.result.SearchResultActivity;

import app.util.KeyboardUtils;

/**
 * 搜索过滤Drawer监听器
 */
public class SearchDrawerListener extends DrawerLayout.SimpleDrawerListener {
    public final SearchResultActivity activity;

    public SearchDrawerListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // DrawerLayout calls this only once the drawer has fully closed, not while it is still
        // sliding.
        KeyboardUtils.showKeyboardForWindow(activity.getWindow(), activity);
    }
}
