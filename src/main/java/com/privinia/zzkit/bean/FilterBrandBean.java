/*
 * FilterSort.getSortedRows concatenates these lists in order and skips a null one.
 */
package com.privinia.zzkit.bean;

import java.util.List;

/**
 * A group of brands (e.g. one initial letter) of the brand filter.
 */
public class FilterBrandBean {
    public List<FilterSort> list;
}
