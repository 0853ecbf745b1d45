/*
 * Gson reads both strings from the named JSON keys, and a key missing from the reply leaves its
 * field null.
 */
package com.privinia.zzkit.holders;

import com.google.gson.annotations.SerializedName;

/**
 * One item of a server-built list: zz_type names the cell (and so the holder that shows it),
 * data_id identifies the item.
 */
public class ViewHolderBean {
    @SerializedName("zz_type")
    public String zz_type;
    @SerializedName("data_id")
    public String data_id;
}
