/*
 * A mutable event. It is either built empty and filled field by field, or built by the second
 * constructor, which also copies its values into the alias fields.
 */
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
    public String brandNames;
    /**
     * True when the drawer had a single category, so its own filters were shown.
     */
    public boolean isSingleCategory;

    /**
     * Leaves every field null and both flags false.
     */
    public DrawerFilterEvent() {
    }

    /**
     * The drawer's confirm, as the search list reads it: minPrice the low price, brand the high
     * price, brandIds and brandNames the checked brands, maxPrice the checked attribute ids; sort
     * is the panel the choice was made in. The wiki tab reads the brands as keyword and the low and
     * high price as sortKey and tagId.
     */
    public DrawerFilterEvent(String minPrice, String brand, String brandIds, String brandNames, String maxPrice, FilterSort sort, String targetName) {
        this.minPrice = minPrice;
        this.brand = brand;
        this.brandIds = brandIds;
        this.brandNames = brandNames;
        this.maxPrice = maxPrice;
        this.sort = sort;
        this.targetName = targetName;
        // For example, minPrice "100", brand "500" and brandIds "3,7" give sortKey "100", tagId
        // "500" and keyword "3,7". reset and isSingleCategory stay false.
        this.keyword = brandIds;
        this.sortKey = minPrice;
        this.tagId = brand;
    }
}
