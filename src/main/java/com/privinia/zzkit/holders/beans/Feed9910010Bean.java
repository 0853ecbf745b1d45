/*
 * Adds nothing to FeedHolderBean; it is kept only as its own class.
 */
package com.privinia.zzkit.holders.beans;

public class Feed9910010Bean extends FeedHolderBean {
}
