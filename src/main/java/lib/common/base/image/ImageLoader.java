/*
 * Static wrappers that fill an ImageRequest.Builder for an ImageView and start it with into(view).
 * The source, either a url string or a drawable id, always goes into the builder's fallback field.
 * load and display only forward to loadImage, so every path shares the same few builder setups.
 */
package lib.common.base.image;

import android.widget.ImageView;

import app.image.request.ImageRequest;

/**
 * Short static entry points for loading an image into a view; each builds an
 * {@link ImageRequest} with the view as host and starts it.
 */
public class ImageLoader {

    public static void loadImage(ImageView view, String url) {
        ImageRequest.Builder builder = new ImageRequest.Builder(view);
        builder.fallback = url;
        builder.into(view);
    }

    public static void load(ImageView view, String url) {
        loadImage(view, url);
    }

    /**
     * placeholderRes is stored in angle and errorRes in rotation, which are the builder fields
     * this loader uses for those two roles.
     */
    public static void loadImage(ImageView view, String url, int placeholderRes, int errorRes) {
        ImageRequest.Builder builder = new ImageRequest.Builder(view);
        builder.fallback = url;
        builder.angle = placeholderRes;
        builder.rotation = errorRes;
        builder.into(view);
    }

    /**
     * A drawable id takes the url's place in fallback, so that field accepts either kind of
     * source.
     */
    public static void loadResource(ImageView view, int resId) {
        ImageRequest.Builder builder = new ImageRequest.Builder(view);
        builder.fallback = resId;
        builder.into(view);
    }

    public static void load(ImageView view, String url, int placeholderRes, int errorRes) {
        loadImage(view, url, placeholderRes, errorRes);
    }

    public static void display(ImageView view, String url, int placeholderRes, int errorRes) {
        loadImage(view, url, placeholderRes, errorRes);
    }

    /**
     * The drawable resource; the two numbers are kept for the caller's sizes and are not used.
     */
    public static void loadResource(ImageView view, int resId, int widthHint, int heightHint) {
        loadResource(view, resId);
    }

    public static void loadRoundImage(ImageView view, String url, int radiusDp) {
        ImageRequest.Builder builder = new ImageRequest.Builder(view);
        builder.fallback = url;
        // radiusDp goes to setRadius unchanged; no density conversion happens here.
        builder.setRadius(radiusDp);
        builder.into(view);
    }

    public static void loadAvatar(ImageView view, String url) {
        ImageRequest.Builder builder = new ImageRequest.Builder(view);
        builder.fallback = url;
        // Avatars use the circle setup; a null url is passed on as is, which is what bindUser does
        // for a missing user.
        builder.setCircle();
        builder.into(view);
    }
}
