/*
 * Wraps Glide for the app. loadRequest turns an ImageRequest into a Glide request: it checks the
 * host, chooses a RequestManager from the placeholder's type, sets options and transformations,
 * then loads into the target. The cache and bitmap helpers build Observables from the small task
 * classes in this package and pass themselves in as the loader. They compute on the IO scheduler
 * and deliver on the main thread. The class keeps no fields, so the only shared state is Glide's
 * own singleton and caches.
 */
package app.image.load;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.io.File;

import io.reactivex.Observable;

import app.image.request.ImageRequest;
import app.image.transform.BlurTransform;
import app.image.transform.CircleCropTransform;
import app.image.transform.CropSquareTransform;
import app.image.transform.RoundCornerTransform;

import com.geetest.onelogin.app.AppUtils;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.Rotate;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

public class ImageLoadHelper implements ImageLoaderApi {
    /**
     * CacheSizeOnSubscribe measures the disk on an IO thread, and observers receive the size on
     * the main thread.
     */
    public Observable<Long> getCacheSizeAsync() {

        return Observable.create(new CacheSizeOnSubscribe(this)).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public void clearDiskCacheAsync() {
        // Emits a single true on the main thread, because Glide only allows clearMemory there.
        // CacheClearConsumer clears the memory cache and ErrorConsumer prints any failure.
        Observable.just(true).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CacheClearConsumer(this), new ErrorConsumer(this));
    }

    /**
     * Changes the memory category of the Glide singleton, which scales how much memory its caches
     * may use for the rest of the process.
     */
    public void loadWithListener(Context context, int width, MemoryCategory requestListener, boolean onlyRetrieveFromCache) {
        Glide.get(context)
                .setMemoryCategory(requestListener);
    }

    public void loadRequest(final ImageRequest request) {

        // skip loading when the host context is missing or its activity is gone
        Context context = AppUtils.toContext(request.getPlaceholder());
        // The flag ends true only for a non-null context that is not a destroyed or finishing
        // Activity.
        boolean runInMainThread = false;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            } else {
                runInMainThread = true;
            }
        } else {
            if (context != null) {
                runInMainThread = true;
            }
        }

        if (!runInMainThread) {
            return;
        }

        RequestManager requestManager;
        // Activity is tested before Context because every Activity is a Context; this way Glide
        // ties the load to that activity's lifecycle. Any other placeholder type returns without
        // loading.
        if (request.getPlaceholder() instanceof Activity) {
            Activity activity = (Activity) request.getPlaceholder();
            requestManager = Glide.with(activity);
        } else if (request.getPlaceholder() instanceof Fragment) {
            Fragment fragment = (Fragment) request.getPlaceholder();
            requestManager = Glide.with(fragment);
        } else if (request.getPlaceholder() instanceof android.app.Fragment) {
            android.app.Fragment fragment = (android.app.Fragment) request.getPlaceholder();
            requestManager = Glide.with(fragment);
        } else if (request.getPlaceholder() instanceof View) {
            View view = (View) request.getPlaceholder();
            requestManager = Glide.with(view);

        } else if (request.getPlaceholder() instanceof Context) {
            requestManager = Glide.with((Context) request.getPlaceholder());
        } else {
            return;
        }

        RequestBuilder requestBuilder = null;
        // A positive retryCount makes the request decode a Bitmap. Otherwise requestManager.load
        // below uses Glide's default Drawable type.
        if (request.retryCount > 0) {
            requestBuilder = requestManager.asBitmap();
        }
        if (requestBuilder == null) {
            if (request.fallback != null) {
                requestBuilder = requestManager.load(request.fallback);
            }
        } else {
            if (request.fallback != null) {
                requestBuilder = requestBuilder.load(request.fallback);
            }
        }
        // Reached when retryCount is 0 and fallback is null, so there is neither a builder nor a
        // model, and nothing is loaded.
        if (requestBuilder == null) {
            return;
        }
        // A value of 0 means unset, since 0 is never a valid Android resource id.
        if (request.placeholderResId != 0) {
            requestBuilder = (RequestBuilder) requestBuilder.placeholder(request.placeholderResId);
        }
        if (request.errorResId != 0) {
            requestBuilder = (RequestBuilder) requestBuilder.error(request.errorResId);
        }
        // With fadeIn set, both disk and memory caching are turned off, so every load fetches and
        // decodes again.
        if (request.fadeIn) {
            requestBuilder = (RequestBuilder) ((RequestBuilder) requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE)).skipMemoryCache(true);
        }
        // priority values 1 to 4 map to LOW, NORMAL, HIGH and IMMEDIATE, and anything else gives
        // NORMAL.
        switch (request.priority) {
            case 1:
                requestBuilder = (RequestBuilder) requestBuilder.priority(com.bumptech.glide.Priority.LOW);
                break;
            case 2:
                requestBuilder = (RequestBuilder) requestBuilder.priority(com.bumptech.glide.Priority.NORMAL);
                break;
            case 3:
                requestBuilder = (RequestBuilder) requestBuilder.priority(com.bumptech.glide.Priority.HIGH);
                break;
            case 4:
                requestBuilder = (RequestBuilder) requestBuilder.priority(com.bumptech.glide.Priority.IMMEDIATE);
                break;
            default:
                requestBuilder = (RequestBuilder) requestBuilder.priority(com.bumptech.glide.Priority.NORMAL);
                break;
        }

        // count the transformations first to size the array
        int count = 0;

        // The counting conditions must mirror the assignments below exactly. A mismatch would
        // leave null slots in the array or overflow it. Example: scaleType 1, mode 3 and
        // cacheLimit 90 give count 3, filled with CenterCrop, CircleCrop and Rotate(90).
        switch (request.scaleType) {
            case 3:
            case 2:
            case 1:
                count++;
                break;
        }

        switch (request.mode) {
            case 3:
            case 2:
            case 1:
                count++;
                break;
            case 4:
                count++;
                break;
            case 5:
                count++;
                break;
        }


        if (request.scaleType2) {
            count++;

        }

        if (request.cacheLimit != 0) {
            count++;
        }


        // Order of application is crop, blur, shape, then the rotate transform.
        BitmapTransformation[] transformations = new BitmapTransformation[count];

        int index = 0;
        if (request.scaleType == 1) {
            transformations[index++] = new CenterCrop();
        } else if (request.scaleType == 2) {
            transformations[index++] = new CenterInside();

        } else if (request.scaleType == 3) {
            transformations[index++] = new com.bumptech.glide.load.resource.bitmap.FitCenter();
        }
        if (request.scaleType2) {
            // The blur takes request.duration as its radius and request.cacheSize as its sampling
            // divisor. Its RenderScript context comes from the placeholder.
            transformations[index++] = new BlurTransform(AppUtils.toContext(request.getPlaceholder()), request.duration, request.cacheSize);
        }
        switch (request.mode) {
            case 1:
                // RoundedCorners treats request.width as a radius in pixels. Mode 2 instead passes
                // width as the radius and height as the corner bit mask.
                transformations[index++] = new RoundedCorners(request.width);
                break;
            case 2:
                transformations[index++] = new RoundCornerTransform(request.width, request.height);
                break;
            case 3:
                transformations[index++] = new CircleCrop();
                break;
            case 5:
                transformations[index++] = new CropSquareTransform();
                break;

            case 4:
                transformations[index++] = new CircleCropTransform();
                break;
        }

        if (request.cacheLimit != 0) {
            // cacheLimit is passed to Rotate as degrees, and the rotation runs last, after every
            // other transform.
            transformations[index++] = new Rotate(request.cacheLimit);
        }


        if (transformations.length != 0) {
            // All chosen transforms go into a single options object and run in array order; Glide
            // only gets a transform call when at least one was chosen.
            requestBuilder = requestBuilder.apply(new com.bumptech.glide.request.RequestOptions().transform(transformations));
        }


        // Setting placeholder again replaces placeholderResId set earlier, because the later call
        // on the builder wins.
        if (request.angle > 0) {
            requestBuilder = (RequestBuilder) requestBuilder.placeholder(request.angle);
        }

        if (request.rotation > 0) {
            // Likewise, rotation replaces any errorResId set above.
            requestBuilder = (RequestBuilder) requestBuilder.error(request.rotation);
        }

        if (request.widthPx != 0 && request.heightPx != 0) {
            // The override size applies only when both dimensions are non-zero. It also becomes
            // the outWidth and outHeight that the transformations receive.
            requestBuilder = (RequestBuilder) requestBuilder.override(request.widthPx, request.heightPx);
        }

        // into starts the load and binds it to the target.
        requestBuilder.into(request.target);

    }


    public void clearDiskCache() {
        try {
            // From the main thread it starts ClearDiskRunnable on a new thread. Any other thread
            // clears directly and blocks until done. Exceptions are only printed.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new ClearDiskRunnable(this)).start();
            } else {
                //You can use this thread to actually clear the cache
                Glide.get(AppUtils.getApplicationContext()).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 在子线程执行
     */
    public final long getDiskCacheSize(Context context) {
        try {
            // Any exception is printed and gives 0, so a caller cannot tell a failure from an
            // empty cache.
            File diskCacheDir = Glide.getPhotoCacheDir(context);
            return AppUtils.sizeOf(diskCacheDir);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }


    public Observable<Bitmap> loadBitmap(String url) {
        // Glide's blocking fetch runs on an IO thread, and the Bitmap is delivered on the main
        // thread.
        return Observable.create(new BitmapLoadOnSubscribe(this, url))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }


}
