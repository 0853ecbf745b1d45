package com.privinia.zzkit.holders.beans;

/**
 * Article card 22011.
 */
public class Feed22011Bean extends FeedHolderBean {
}
