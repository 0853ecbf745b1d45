/*
 * Wraps a single product row under data, using the same RowsBean type as a list entry, with plain
 * accessors.
 */
package com.privinia.client.android.editor.bean;

import com.privinia.core.compat.common.bean.BaseBean;

public class BaskGoodsB2cBean extends BaseBean {

    public BaskGoodsProductBean.RowsBean data;

    public BaskGoodsProductBean.RowsBean getData() {
        return data;
    }

    public void setData(BaskGoodsProductBean.RowsBean data) {
        this.data = data;
    }

}
