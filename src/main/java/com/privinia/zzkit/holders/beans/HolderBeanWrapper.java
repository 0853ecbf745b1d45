/*
 * Adds typed content under the key zz_content to the zz_type and data_id fields of ViewHolderBean.
 * A subclass that fixes T, as Wrapper250151 does, gives Gson the concrete type to build.
 */
package com.privinia.zzkit.holders.beans;

import com.google.gson.annotations.SerializedName;
import com.privinia.zzkit.holders.ViewHolderBean;

/**
 * A list item whose content is a typed bean, e.g. a feed card's FeedHolderBean.
 */
public class HolderBeanWrapper<T> extends ViewHolderBean {
    @SerializedName("zz_content")
    public T zz_content;
}
