/*
 * Tree node for list filters. joinChecked builds comma lists from checked direct children,
 * getSelectedAttrId does the same one level lower for every non-brand group, and reset clears
 * checks through the whole subtree. A child can appear both in rows and in sort_rows, so reset
 * visits both views.
 */
package com.privinia.zzkit.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One node of a filter tree: a category, a filter group (type "brand" or an attribute) or one of
 * its values. row_id is sent back to the server, row_name is shown, is_checked is 1 for a chosen
 * value. A node holds its children in rows and, when they are shown A-Z, the same children in
 * letter groups (sort_rows); letter is a child's initial.
 */
public class FilterSort {
    public String row_id;
    public String row_name;
    public String type;
    public String have_img;
    public String letter;
    /**
     * Only 1 counts as checked in joinChecked; any other value, including the default 0, is
     * unchecked.
     */
    public int is_checked;
    public List<FilterSort> rows;
    public List<FilterBrandBean> sort_rows;
    public List<FilterSort> selected_rows;

    public FilterSort() {
    }

    public FilterSort(String row_id, String row_name) {
        this.row_id = row_id;
        this.row_name = row_name;
    }

    public void setSort_rows(List<FilterBrandBean> sort_rows) {
        this.sort_rows = sort_rows;
    }

    public List<FilterSort> getRows() {
        return rows;
    }

    public void setRows(List<FilterSort> rows) {
        this.rows = rows;
    }

    /**
     * The children A-Z, as one list of the letter groups' rows; null without groups.
     */
    public List<FilterSort> getSortedRows() {
        if (sort_rows == null) {
            return null;
        }
        // Builds a new list on every call, but it holds the same child objects, so checking a node
        // through it also checks it under sort_rows.
        List<FilterSort> sorted = new ArrayList<>();
        for (FilterBrandBean group : sort_rows) {
            if (group != null && group.list != null) {
                sorted.addAll(group.list);
            }
        }
        return sorted;
    }

    /**
     * The header id of a letter: its initial as a number, -1 without one.
     */
    public long getFirst_char() {
        // The char widens to long, so "B" gives 66 and "b" gives 98; only the first char counts.
        return letter == null || letter.isEmpty() ? -1 : letter.charAt(0);
    }

    /**
     * The child group of type "brand", or null.
     */
    public FilterSort getBrand() {
        if (rows != null) {
            for (FilterSort row : rows) {
                if ("brand".equals(row.type)) {
                    return row;
                }
            }
        }
        return null;
    }

    public List<FilterSort> getSelectedRows() {
        // Created on first access, so callers never get null, and reset can clear it without a
        // null check.
        if (selected_rows == null) {
            selected_rows = new ArrayList<>();
        }
        return selected_rows;
    }

    /**
     * The checked children's ids, comma separated, e.g. "3,9"; "" when none is checked.
     */
    public String getSelectedId() {
        return joinChecked(true);
    }

    public String getSelectedName() {
        return joinChecked(false);
    }

    public String joinChecked(boolean ids) {
        StringBuilder joined = new StringBuilder();
        if (rows != null) {
            for (FilterSort row : rows) {
                if (row.is_checked == 1) {
                    // A comma goes only before entries after the first; names "Red", "Blue",
                    // "Green" with Red and Green checked give "Red,Green".
                    joined.append(joined.length() == 0 ? "" : ",").append(ids ? row.row_id : row.row_name);
                }
            }
        }
        return joined.toString();
    }

    /**
     * The checked values of every group other than the brands, comma separated.
     */
    public String getSelectedAttrId() {
        StringBuilder ids = new StringBuilder();
        if (rows != null) {
            for (FilterSort group : rows) {
                // Each group adds only its own checked children: a colour group with 2 and 5
                // checked plus a brand group with 8 checked gives "2,5". An empty group adds
                // nothing, so no doubled commas appear.
                String selected = "brand".equals(group.type) ? "" : group.getSelectedId();
                if (!selected.isEmpty()) {
                    ids.append(ids.length() == 0 ? "" : ",").append(selected);
                }
            }
        }
        return ids.toString();
    }

    /**
     * Unchecks every node below this one.
     */
    public void reset() {
        getSelectedRows().clear();
        List<FilterSort> sorted = getSortedRows();
        // Both rows and the flattened letter groups are walked, so a child reachable only through
        // sort_rows is cleared too; a child found in both is just cleared twice.
        for (List<FilterSort> children : java.util.Arrays.asList(rows, sorted)) {
            if (children != null) {
                for (FilterSort row : children) {
                    row.is_checked = 0;
                    // The recursion clears the whole subtree and leaves every visited node with an
                    // empty, non-null selected_rows list.
                    row.reset();
                }
            }
        }
    }
}
