/*
 * Marker interface with no members, implemented by ImageLoadHelper.
 */
package app.image.load;

public interface ImageLoaderApi {
}
