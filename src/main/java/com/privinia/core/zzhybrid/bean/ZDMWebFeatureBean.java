package com.privinia.core.zzhybrid.bean;

import androidx.annotation.Keep;

/**
 * The page's look, read from the "zdm_feature" JSON query parameter of its url: th 1 = the page
 * runs under a transparent toolbar; tt 1 = dark icons over the page top; mt 0 = light toolbar,
 * 1 = dark; st 0 = browser menu, 2 = share button; bc = toolbar colour (#rrggbb).
 */
@Keep
public class ZDMWebFeatureBean {
    public int th;
    public int tt;
    public int mt;
    public int st;
    public String bc;

    public int getTh() {
        return th;
    }

    public int getTt() {
        return tt;
    }

    public int getMt() {
        return mt;
    }

    public int getSt() {
        return st;
    }

    public String getBc() {
        return bc;
    }
}
