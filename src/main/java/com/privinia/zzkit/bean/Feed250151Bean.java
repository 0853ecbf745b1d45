package com.privinia.zzkit.bean;

import com.privinia.zzkit.holders.beans.FeedHolderBean;

/**
 * Product card 25015 with image_scale_type "1" (cell type 250151).
 */
public class Feed250151Bean extends FeedHolderBean {
}
