/*
 * Mirrors MyBaskBean's response shape, a DataBean with a total and a page of BaskFeedBean rows,
 * but has no id field and overrides only the error_msg accessors from its base. Its DataBean is a
 * separate nested type, so the two beans' data objects cannot be assigned to each other.
 */
package com.privinia.client.android.editor.bean;

import com.privinia.core.compat.common.bean.BaseBean;
import com.privinia.zzkit.holders.beans.BaskFeedBean;

import java.util.List;

/**
 * Response bean with the same data shape as MyBaskBean but without an privinia_id field.
 */
public class MyPubBean extends BaseBean {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    @Override
    public String getError_msg() {
        return error_msg;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public static class DataBean {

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
