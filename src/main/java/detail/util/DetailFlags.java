/*
 * Three mutable global switches: ads off, caching and script support on by default.
 */
package detail.util;

public class DetailFlags {

    public static boolean enableAd = false;

    public static boolean enableCache = true;

    public static boolean enableJs = true;

}
