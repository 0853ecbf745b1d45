/*
 * The outer class only holds FilterBean; each group's rows are FilterSort nodes, so the same
 * selection helpers apply.
 */
package com.privinia.zzkit.bean;

import java.util.List;

/**
 * Filter groups of a list page.
 */
public class SearchFilterSortBean {

    /**
     * One filter group: its type ("sort", "brand", ...), its title and its rows.
     */
    public static class FilterBean {
        public String type;
        public String tab_name;
        public List<FilterSort> rows;
    }
}
