/*
 * Bottom tab bar fragment that hosts a ZZHomeNavigation view, builds five fixed tabs from drawable
 * resources and selects the index given in its "data" argument. onAttach takes the item listener
 * from the host activity, or from the parent fragment if the activity has none. onViewCreated
 * later hands that listener to the navigation view, so attach must happen before view creation,
 * which the fragment lifecycle ensures. selectTab lets other code change the selected tab once the
 * view exists.
 */
package u3751.u2d8d.u384e.ua39.tabbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.privinia.client.zzhomenavigation.ZZHomeNavigation;
import com.privinia.core.lego.R;
import com.privinia.core.zzuifeature.library.Feature;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import app.ui.base.BaseFragment;
import app.ui.listener.ItemListener;
import app.ui.listener.holder.ItemStyle;

public
class TabBarFragment extends BaseFragment {

    public String data;
    public ZZHomeNavigation navigation;
    public ItemListener listener;

    @Override
    public
    void onAttach(Context context) {
        super.onAttach(context);
        // The activity takes priority over the parent fragment. If neither implements
        // ItemListener, listener stays null and null is passed to setItemActionListener.
        if (context instanceof ItemListener) {
            listener = (ItemListener) context;
        } else if (getParentFragment() instanceof ItemListener) {
            listener = (ItemListener) getParentFragment();
        }
    }

    @Override
    public
    void onAttachFragment(Fragment childFragment) {
        boolean lis = childFragment instanceof ItemListener;
    }

    @Override
    public
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_layout, container, false);
        return view;
    }

    @Override
    public
    void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        navigation = view.findViewById(R.id.tabNavigation);
        // Stays 0 when there are no arguments, or when "data" fails to parse or has no "index". If
        // "index" is read but reading "content" then fails, the value already read is kept.
        int index = 0;
        if (getArguments() != null) {
            data = getArguments().getString("data");
            try {
                JSONObject json = new JSONObject(data);
                index = json.getInt("index");
                ArrayList<TabItem> list = new Gson().fromJson(json.getJSONArray("content").toString(), new TabItemListType(this).getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Each entry pairs a label with a selected icon resource and a normal icon resource,
            // giving five tabs in this order.
            List<TabItem> items = Arrays.asList(
                    new TabItem("首页", R.drawable.icon_home_84_bottom_tab_sel, R.drawable.icon_home_84_bottom_tab_nor),
                    new TabItem("好价", R.drawable.icon_price_84_bottom_tab_sel, R.drawable.icon_price_84_bottom_tab_nor),
                    new TabItem("社区", R.drawable.icon_shequ_84_bottom_tab_sel, R.drawable.icon_shequ_84_bottom_tab_nor),
                    new TabItem("酒库", R.drawable.icon_wiki_84_bottom_tab_sel, R.drawable.icon_wiki_84_bottom_tab_nor),
                    new TabItem("我的", R.drawable.icon_mine_84_bottom_tab_sel, R.drawable.icon_mine_84_bottom_tab_nor)
            );
            // 4 is only an initial capacity; the list grows to hold all five entries.
            List<ItemStyle> itemDataList = new ArrayList<>(4);
            for (TabItem item : items) {
                String label = item.title;
                // "on" is loaded from the normal icon and "off" from the selected icon. Below, off
                // becomes the selected drawable and on becomes the pressed drawable, and no normal
                // drawable is set.
                Drawable on = getResources().getDrawable(item.normalIconRes);
                Drawable off = getResources().getDrawable(item.selectedIconRes);
                int txtPreColor = Color.parseColor("#FF333333");
                ItemStyle itemData = new ItemStyle();
                itemData.label = label;
                itemData.fillColor = -65536;
                itemData.strokeWidth = txtPreColor;
                itemData.selectedDrawable = off;
                itemData.pressedDrawable = on;
                itemData.normalDrawable = null;
                itemDataList.add(itemData);
            }
            navigation.setItemData(itemDataList);
        }
        // Runs even without arguments, selecting tab 0 on a navigation view that was given no item
        // data.
        navigation.setCurSelected(index);
        navigation.setItemActionListener(listener);
    }

    public
    void selectTab(int index) {
        try {
            // navigation is null until onViewCreated has run; the exception this causes is caught
            // and only printed.
            navigation.setCurSelected(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public
    void applyStyle(Feature.Style style) {

    }
}
