/*
 * These static flags live for the whole process: muted starts true, mobileWarned starts false, and
 * every reader sees any change.
 */
package com.kit.module.video;

/**
 * The video state shared by the bask browsers opened from the bask list: whether their videos are
 * muted, and whether the mobile-data warning was shown in this process.
 */
public class GestureDetector2 {
    public static boolean muted = true;
    public static boolean mobileWarned;
}
