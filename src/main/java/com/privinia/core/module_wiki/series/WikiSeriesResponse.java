/*
 * Decodes one level of a brand's series: the response wraps WikiSeriesData, whose WikiSeriesBean
 * entries implement FilterItem so the list can go straight to the filter picker. The picker reads
 * each label through getShow_name and keeps its marks through isSelected and setSelected, so the
 * selection lives in the beans themselves. @Keep on each class stops shrinking from removing or
 * renaming these members, which any mapping of fields by name needs.
 */
package com.privinia.core.module_wiki.series;

import androidx.annotation.Keep;

import com.privinia.core.compat.common.bean.BaseBean;

import java.util.List;

import filter.widget.category.FilterItem;

/**
 * Reply of the brand series API: one level of a brand's series, the result page URL and how many
 * deeper levels there are.
 */
@Keep
public class WikiSeriesResponse extends BaseBean {
    public WikiSeriesData data;

    public WikiSeriesData getData() {
        return data;
    }

    @Keep
    public static class WikiSeriesData {
        public String url;
        /**
         * An int, so it stays 0 until assigned.
         */
        public int next_level_count;
        public List<WikiSeriesBean> list;

        public String getUrl() {
            return url;
        }

        public int getNext_level_count() {
            return next_level_count;
        }

        public List<WikiSeriesBean> getList() {
            return list;
        }
    }

    /**
     * One series; its selection state lives on the bean.
     */
    @Keep
    public static class WikiSeriesBean implements FilterItem {
        public String id;
        public String name;
        /**
         * The only state the picker changes; because it stays on the bean, reusing the same list
         * keeps earlier marks.
         */
        public boolean isSelect;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Reads the same field as getName, so setName also changes the label the picker shows.
         */
        @Override
        public String getShow_name() {
            return name;
        }

        @Override
        public boolean isSelected() {
            return isSelect;
        }

        @Override
        public void setSelected(boolean selected) {
            isSelect = selected;
        }
    }
}
