package com.privinia.zzkit.bean;

import com.privinia.zzkit.holders.beans.FeedHolderBean;

/**
 * Product card of the wiki feed (cell type 25015).
 */
public class Feed25015Bean extends FeedHolderBean {
}
