/*
 * Holds a parsed list response: the inherited error_msg and s fields, an id string, and a DataBean
 * with a total count and one page of BaskFeedBean rows. Every member is a plain accessor with no
 * checks, so any field can be null until something assigns it.
 */
package com.privinia.client.android.editor.bean;

import com.privinia.core.compat.common.bean.BaseBean;
import com.privinia.zzkit.holders.beans.BaskFeedBean;

import java.util.List;

/**
 * Response bean for a list of bask feed items; besides the base fields it carries the user's
 * privinia_id alongside the paged data.
 */
public class MyBaskBean extends BaseBean {

    public DataBean data;
    public String privinia_id;

    public DataBean getData() {
        return data;
    }

    /**
     * Overrides the inherited getter but returns the inherited field unchanged.
     */
    @Override
    public String getError_msg() {
        return error_msg;
    }

    @Override
    public String getS() {
        return s;
    }

    public String getPrivinia_id() {
        return privinia_id;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setS(String s) {
        this.s = s;
    }

    public void setPrivinia_id(String privinia_id) {
        this.privinia_id = privinia_id;
    }

    public static class DataBean {

        /**
         * total defaults to 0 and rows to null, and nothing here keeps total equal to rows.size().
         */
        public int total;
        public List<BaskFeedBean> rows;

        public List<BaskFeedBean> getRows() {
            return rows;
        }

        public int getTotal() {
            return total;
        }

        public void setRows(List<BaskFeedBean> rows) {
            this.rows = rows;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
