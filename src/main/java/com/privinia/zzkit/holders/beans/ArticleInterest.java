/*
 * Holds one int flag. When it is unset, Java's default of 0 applies, so the button is not offered.
 */
package com.privinia.zzkit.holders.beans;

/**
 * Whether a card offers the "not interested" button (is_not_interest 1).
 */
public class ArticleInterest {
    public int is_not_interest;

    public int getIs_not_interest() {
        return is_not_interest;
    }
}
