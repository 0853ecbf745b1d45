package com.privinia.zzkit.holders.beans;

/**
 * Article card 22010.
 */
public class Feed22010Bean extends FeedHolderBean {
}
