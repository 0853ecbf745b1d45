package com.privinia.zzkit.holders.beans;

/**
 * Article card 22002.
 */
public class Feed22002Bean extends FeedHolderBean {
}
