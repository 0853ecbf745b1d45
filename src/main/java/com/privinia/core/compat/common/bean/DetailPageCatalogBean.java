/*
 * A plain holder filled from JSON; @Keep stops code shrinking from removing or renaming its fields
 * and getters, so their names still match the JSON keys. Entries nest through child to any depth.
 */
package com.privinia.core.compat.common.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * One entry of a detail page's catalog, as the page sends it in its "guide_list" event: the
 * module it scrolls to (target), its title and type, and its sub-entries.
 */
@Keep
public class DetailPageCatalogBean {
    public String name;
    public String target;
    public String type;
    public List<DetailPageCatalogBean> child;

    public String getName() {
        return name;
    }

    public String getTarget() {
        return target;
    }

    public String getType() {
        return type;
    }

    public List<DetailPageCatalogBean> getChild() {
        return child;
    }
}
