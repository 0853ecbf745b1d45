/*
 * Hosts MainPagerAdapter pages in a ViewPager2 with swiping turned off, so pages change from code
 * such as setPage. The starting page comes from the "index" field of a JSON string passed in the
 * "data" argument.
 */
package app.home.feature;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.privinia.core.zzuifeature.library.Feature;

import org.json.JSONObject;

import app.main.ui.MainPagerAdapter;
import app.ui.base.BaseFragment;

public class HomeFeatureFragment extends BaseFragment {
    public ViewPager2 pager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.privinia.client.android.player.R.layout.com_geetest_sdk_base_web_layout, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pager = view.findViewById(com.privinia.client.android.player.R.id.browser_title);
        pager.setUserInputEnabled(false);
        pager.setAdapter(new MainPagerAdapter(this));
        if (getArguments() != null) {
            try {
                // A missing or malformed "data" string or "index" field is caught and logged,
                // leaving the pager on its first page.
                JSONObject obj = new JSONObject(getArguments().getString("data"));
                setPage(obj.getInt("index"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void applyStyle(Feature.Style style) {

    }

    public void setPage(int index) {
        // An index at or beyond the item count is logged and ignored instead of being passed to
        // the pager.
        if (pager.getAdapter().getItemCount() > index) {
            pager.setCurrentItem(index, false);
        } else {
            Log.i("HomeFeature", "index error" + index);
        }
    }

    public int getPageCount() {
        // Returns the item count minus one, the highest page index, and 0 when no adapter is set.
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getItemCount() - 1;
    }
}
