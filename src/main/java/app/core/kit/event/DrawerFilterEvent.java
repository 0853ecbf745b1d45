package app.core.kit.event;

import com.privinia.zzkit.bean.FilterSort;

/**
 * Posted when the user applies the filter drawer; targetName is the class name of the activity
 * whose list it filters.
 */
public class DrawerFilterEvent {
    public String targetName;
    public FilterSort sort;
    public String keyword;
    public String brand;
    public String sortKey;
    public String tagId;
    public String brandIds;
    public String moreIds;
    public String minPrice;
    public String maxPrice;
    public boolean reset;
}
