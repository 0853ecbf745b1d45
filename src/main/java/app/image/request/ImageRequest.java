/*
 * Describes one image load into an ImageView and hands it to the app's image loader. Callers fill
 * a Builder through its chained setters, then into() copies the Builder into a new ImageRequest
 * and calls load() at once, so into() must come last and ends the chain. The mode field picks the
 * shape handling: 1 from setRadius, 2 from setFixedSize, 3 from setCircle, and whichever of these
 * is called last wins.
 */
package app.image.request;

import android.widget.ImageView;

import com.geetest.onelogin.app.AppUtils;
import app.image.load.ImageLoadHelper;
import app.image.load.ImageLoaderApi;

public class ImageRequest {
    public Object placeholder;
    public Object fallback;

    public ImageView target;
    public int type;
    public int mode;
    public int scaleType;
    public int priority;
    public int width;
    public int height;
    public int cacheSize;
    public int cacheLimit;
    public int retryCount;
    public int widthPx;
    public int heightPx;
    public int duration;
    public int angle;
    public int rotation;
    public boolean fadeIn;
    public boolean centerCrop;
    public boolean cacheEnabled;
    public boolean scaleType2;
    public int placeholderResId;
    public int errorResId;

    /**
     * Copies the Builder's settings one by one, with width copied only as noted below. Example:
     * setRadius(4) then setCircle() leaves mode 3, so the radius held in Builder.width is not
     * taken over and width stays 0.
     */
    public ImageRequest(Builder builder) {
        this.placeholder = builder.placeholder;
        this.fallback = builder.fallback;
        this.target = builder.target;
        this.type = builder.type;
        this.mode = builder.mode;
        // width is only taken over for the modes set by setRadius and setFixedSize
        if (this.mode == 1 || this.mode == 2) {
            this.width = builder.width;
        }
        this.height = builder.height;
        this.cacheSize = builder.cacheSize;
        this.cacheLimit = builder.cacheLimit;
        this.widthPx = builder.widthPx;
        this.heightPx = builder.heightPx;
        this.cacheEnabled = builder.cacheEnabled;
        this.fadeIn = builder.fadeIn;
        this.duration = builder.duration;
        this.angle = builder.angle;
        this.rotation = builder.rotation;
        this.centerCrop = builder.centerCrop;
        this.scaleType = builder.scaleType;
        this.priority = builder.priority;
        this.retryCount = builder.retryCount;
        this.scaleType2 = builder.scaleType2;
        this.placeholderResId = builder.placeholderResId;
        this.errorResId = builder.errorResId;
    }

    /**
     * Gets the loader from AppUtils, casts it to ImageLoadHelper and passes this request. Failures
     * in the lookup or in loadRequest are printed and swallowed, so the caller gets no error and
     * the image does not appear.
     */
    public final void load() {
        ImageLoaderApi loader;
        try {
            loader = AppUtils.getImageLoader();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        ImageLoadHelper helper = (ImageLoadHelper) loader;
        try {
            helper.loadRequest(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Falls back to the application context when no placeholder object was given, and stores it so
     * later calls return that same object.
     */
    public Object getPlaceholder() {
        if (placeholder == null) {
            placeholder = AppUtils.getApplicationContext();
        }
        return placeholder;
    }

    /**
     * Mutable settings holder; each setter returns this for chaining, while into() returns nothing
     * and starts the load.
     */
    public static class Builder {
        public Object placeholder;
        public Object fallback;
        public ImageView target;
        public int type;
        public int mode;
        public int scaleType;
        public int priority;
        public int width;
        public int height;
        public int cacheSize;
        public int cacheLimit;
        public int retryCount;
        public int widthPx;
        public int heightPx;
        public int duration;
        public int angle;
        public int rotation;
        public boolean fadeIn;
        public boolean centerCrop;
        public boolean cacheEnabled;
        public boolean scaleType2;
        public boolean flag;
        /** Drawable shown while loading, 0 for none. */
        public int placeholderResId;
        /** Drawable shown when the load fails, 0 for none. */
        public int errorResId;

        /**
         * The given object becomes the request's placeholder field; cacheEnabled starts false and
         * no setter here turns it on.
         */
        public Builder(Object placeholder) {
            this.placeholder = placeholder;
            this.cacheEnabled = false;
        }

        public Builder enableFadeIn() {
            this.fadeIn = true;
            return this;
        }

        /**
         * Converts the width through AppUtils.dpToPx, stores height as passed, and selects mode 2
         * so the constructor keeps width.
         */
        public Builder setFixedSize(int widthDp, int heightDp) {
            width = AppUtils.dpToPx(widthDp);
            height = heightDp;
            mode = 2;
            return this;
        }

        public Builder setSizeDp(int widthDp, int heightDp) {
            widthPx = AppUtils.dpToPx(widthDp);
            heightPx = AppUtils.dpToPx(heightDp);
            return this;
        }

        public Builder setCircle() {
            mode = 3;
            return this;
        }

        /**
         * Builds and loads with the Builder's current state; calling it again on the same Builder
         * issues a second request.
         */
        public void into(ImageView imageView) {
            this.target = imageView;
            new ImageRequest(this).load();
        }

        /**
         * The radius is kept in width, which is why the constructor copies width for mode 1.
         */
        public Builder setRadius(int radiusDp) {
            width = AppUtils.dpToPx(radiusDp);
            mode = 1;
            return this;
        }
    }
}
