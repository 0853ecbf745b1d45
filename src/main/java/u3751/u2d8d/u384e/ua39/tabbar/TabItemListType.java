/*
 * Gson TypeToken subclass that captures the ArrayList<TabItem> type for deserializing a list; its
 * constructor argument is not stored.
 */
package u3751.u2d8d.u384e.ua39.tabbar;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public
class TabItemListType extends TypeToken<ArrayList<TabItem>> {
    public TabItemListType(TabBarFragment tabBarFragment) {
        super();
    }
}
