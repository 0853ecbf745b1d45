package com.privinia.zzkit.holders;

import com.privinia.zzkit.bean.Feed250151Bean;
import com.privinia.zzkit.holders.beans.HolderBeanWrapper;

/**
 * Card 250151 of the wiki feed (product 25015 with image_scale_type "1").
 */
public class Holder250151 {

    /**
     * List item of zz_type "250151".
     */
    public static class Wrapper250151 extends HolderBeanWrapper<Feed250151Bean> {
    }
}
