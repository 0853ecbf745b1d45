/*
 * Holds one global, mutable size setting that defaults to 250.
 */
package app.image;

public class ImageConfig {
    public static int maxSize = 250;
}
