/*
 * A response bean, kept from code shrinking by @Keep, that adds a FilterSort payload in its data
 * field to what BaseBean holds.
 */
package com.privinia.zzkit.view.filter.bean;

import androidx.annotation.Keep;

import com.privinia.zzkit.bean.BaseBean;
import com.privinia.zzkit.bean.FilterSort;

@Keep
public class FilterResponseBean extends BaseBean {
    public FilterSort data;

    public FilterSort getData() {
        return data;
    }

    public void setData(FilterSort data) {
        this.data = data;
    }
}
