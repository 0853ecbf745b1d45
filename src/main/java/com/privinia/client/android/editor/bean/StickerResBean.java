/*
 * Carries a sticker resource response: DataBean holds zip and version strings, a seconds value and
 * a list of RowsBean, each with an article id and title plus optional child entries given as path
 * strings or as integer resource ids. Every class carries @Keep, so code shrinking does not strip
 * or rename members that are looked up by name.
 */
package com.privinia.client.android.editor.bean;

import androidx.annotation.Keep;

import com.privinia.core.compat.common.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

@Keep
public class StickerResBean extends BaseBean {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Keep
    public static class DataBean {

        public String zip;
        public String version;
        public double seconds;
        public List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public double getSeconds() {
            return seconds;
        }

        public String getVersion() {
            return version;
        }

        public String getZip() {
            return zip;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public void setSeconds(double seconds) {
            this.seconds = seconds;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setZip(String zip) {
            this.zip = zip;
        }
    }

    @Keep
    public static class RowsBean {

        public String article_title;
        public String article_id;
        /**
         * Both child lists start empty rather than null, so a freshly created row reports no
         * children; the setters can still replace them with null.
         */
        public List<String> childrenPath = new ArrayList<String>();
        public List<Integer> childrenResId = new ArrayList<Integer>();

        public String getArticle_id() {
            return article_id;
        }

        public String getArticle_title() {
            return article_title;
        }

        public List<String> getChildrenPath() {
            return childrenPath;
        }

        public List<Integer> getChildrenResId() {
            return childrenResId;
        }

        /**
         * True when either list is non-null and non-empty; && binds tighter than ||, so an empty
         * childrenPath with childrenResId holding one id still returns true.
         */
        public boolean hasChildren() {
            return (childrenPath != null && childrenPath.size() > 0 || childrenResId != null && childrenResId.size() > 0);
        }

        public void setArticle_id(String article_id) {
            this.article_id = article_id;
        }

        public void setArticle_title(String article_title) {
            this.article_title = article_title;
        }

        public void setChildrenPath(List<String> childrenPath) {
            this.childrenPath = childrenPath;
        }

        public void setChildrenResId(List<Integer> childrenResId) {
            this.childrenResId = childrenResId;
        }
    }

}
