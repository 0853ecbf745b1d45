package com.privinia.zzkit.bean;

import java.util.List;

/**
 * One row of a filter group (a sort order, a brand, ...); row_id is sent back to the server,
 * row_name is shown, is_checked is 1 for a chosen row. A group row holds its own rows, and a sort
 * row can carry the brand group that belongs to it.
 */
public class FilterSort {
    public String row_id;
    public String row_name;
    public String type;
    public String have_img;
    public int is_checked;
    public List<FilterSort> sort_rows;
    public List<FilterSort> sorted_rows;
    public FilterSort brand;

    public FilterSort() {
    }

    public FilterSort(String row_id, String row_name) {
        this.row_id = row_id;
        this.row_name = row_name;
    }

    public void setSort_rows(List<FilterSort> sort_rows) {
        this.sort_rows = sort_rows;
    }

    public List<FilterSort> getRows() {
        return sort_rows;
    }

    /**
     * The rows in the server's sorted order (brands by initial).
     */
    public List<FilterSort> getSortedRows() {
        return sorted_rows;
    }

    public FilterSort getBrand() {
        return brand;
    }
}
