/*
 * Holds one filter response: a brand name, a result URL and a flat list of entries. Each entry
 * shows its title and keeps a selection flag that filter widgets read and toggle through the
 * FilterItem interface.
 */
package com.privinia.core.module_wiki.filter;

import androidx.annotation.Keep;

import com.privinia.core.compat.common.bean.BaseBean;

import java.util.List;

import filter.widget.category.FilterItem;

@Keep
public class FilterResponse extends BaseBean {
    public FilterData data;

    @Keep
    public static class FilterData {
        public String brand_name;
        public List<FilterBean> list;
        public String url;
    }

    @Keep
    public static class FilterBean implements FilterItem {
        public String ID;
        public String parent_id;
        public String title;
        /**
         * Backing flag for isSelected and setSelected, so any selection the widget makes is stored
         * on the entry itself.
         */
        public boolean isSelect;

        @Override
        public String getShow_name() {
            return title;
        }

        @Override
        public boolean isSelected() {
            return isSelect;
        }

        @Override
        public void setSelected(boolean b) {
            isSelect = b;
        }

        /**
         * Always returns null, so these entries carry no nested children.
         */
        public List<? extends FilterItem> getChild() {
            return null;
        }
    }
}
