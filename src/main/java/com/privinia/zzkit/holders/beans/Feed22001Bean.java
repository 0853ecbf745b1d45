package com.privinia.zzkit.holders.beans;

/**
 * Article card 22001.
 */
public class Feed22001Bean extends FeedHolderBean {
}
