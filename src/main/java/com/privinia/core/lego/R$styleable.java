package com.privinia.core.lego;

/**
 * The styleable of FeatureView (res/values/shell.xml), which FeatureView imports by this name.
 */
public final class R$styleable {
    public static final int[] FeatureView = {R.attr.feature_name};
    public static final int FeatureView_feature_name = 0;
}
