/*
 * An immutable pair of pixel dimensions, fixed at construction.
 */
package app.camera.size;

/** A capture's width and height in pixels. */
public class Size {
    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
