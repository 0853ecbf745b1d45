/*
 * Response model carrying one RedirData payload; @Keep stops code shrinking from removing or
 * renaming its members.
 */
package com.privinia.zzkit.web;

import androidx.annotation.Keep;

import com.privinia.zzkit.bean.BaseBean;
import com.privinia.zzkit.bean.RedirData;

@Keep
public class UrlsBean extends BaseBean {

    public RedirData data;

    public RedirData getData() {
        return data;
    }

    public void setData(RedirData data) {
        this.data = data;
    }
}
