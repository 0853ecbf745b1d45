package app.image.load;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.io.File;

import u3464.u3794.u3464_2;

import app.image.request.ImageRequest;
import app.image.transform.BlurTransform;
import app.image.transform.CircleCropTransform;
import app.image.transform.CropSquareTransform;
import app.image.transform.RoundCornerTransform;

import base.util.AppUtils;

import u3751.u18bd.u3a58.u13e1_2;
import u3751.u18bd.u3a58.u143b_2;
import u3751.u18bd.u3a58.u17a1_2;
import u3751.u18bd.u3a58.u18bd_2;
import u3751.u18bd.u3a58.u18bd.u3794.u3660_2;
import u3751.u18bd.u3a58.u18bd.u384e.u3a58.u11d4_2;
import u3751.u18bd.u3a58.u18bd.u384e.u3a58.u16b7;
import u3751.u18bd.u3a58.u18bd.u384e.u3a58.u211b_2;
import u3751.u18bd.u3a58.u18bd.u384e.u3a58.u3e49;
import u3751.u18bd.u3a58.u18bd.u384e.u3a58.u3ffe;
import u3751.u18bd.u3a58.u18bd.u384e.u3a58.ua39_2;

public class ImageLoadHelper implements ImageLoaderApi {
    /**
     * Size is computed by the subscriber and its value is delivered on the scheduler passed to the
     * second call.
     */
    public u3464_2<Long> getCacheSizeAsync() {

        return u3464_2.㩘(new CacheSizeOnSubscribe(this)).㞔(u3464.u3794.u17a1.u3794_2.㞔())
                .㩘(u3464.u3794.u3a58.u3a58.u3794_2.㩘());
    }

    public void clearDiskCacheAsync() {
        // The clear runs in CacheClearConsumer, and failures go to ErrorConsumer.
        u3464_2.㩘(true).㞔(u3464.u3794.u3a58.u3a58.u3794_2.㩘())
                .㩘(new CacheClearConsumer(this), new ErrorConsumer(this));
    }

    public void loadWithListener(Context context, int width, u17a1_2 requestListener, boolean onlyRetrieveFromCache) {
        u18bd_2.㩘(context)
                .㩘(requestListener);
    }

    public void loadRequest(final ImageRequest request) {

        // skip loading when the host context is missing or its activity is gone
        Context context = AppUtils.toContext(request.getPlaceholder());
        // Loading continues only for a non-null context, and for an Activity only if it is neither
        // destroyed nor finishing.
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

        u13e1_2 requestManager;
        // The request manager is chosen by the most specific placeholder type; unsupported types
        // stop the load.
        if (request.getPlaceholder() instanceof Activity) {
            Activity activity = (Activity) request.getPlaceholder();
            requestManager = u18bd_2.ᢽ(activity).㩘(activity);
        } else if (request.getPlaceholder() instanceof Fragment) {
            Fragment fragment = (Fragment) request.getPlaceholder();
            requestManager = u18bd_2.㩘(fragment);
        } else if (request.getPlaceholder() instanceof android.app.Fragment) {
            android.app.Fragment fragment = (android.app.Fragment) request.getPlaceholder();
            requestManager = u18bd_2.㩘(fragment);
        } else if (request.getPlaceholder() instanceof View) {
            View view = (View) request.getPlaceholder();
            requestManager = u18bd_2.㩘(view);

        } else if (request.getPlaceholder() instanceof Context) {
            requestManager = u18bd_2.㡎((Context) request.getPlaceholder());
        } else {
            return;
        }

        u143b_2 requestBuilder = null;
        // Without retryCount, or when it yields null, the builder starts from the fallback; with
        // no fallback either, nothing loads.
        if (request.retryCount) {
            requestBuilder = requestManager.㞔();
        }
        if (requestBuilder == null) {
            if (request.fallback != null) {
                requestBuilder = requestManager.㩘(request.fallback);
            }
        } else {
            if (request.fallback != null) {
                requestBuilder = requestBuilder.㩘(request.fallback);
            }
        }
        if (requestBuilder == null) {
            return;
        }
        if (request.fadeIn) {
            requestBuilder = (u143b_2) ((u143b_2) requestBuilder.㩘(u3660_2.㩘)).㞔(true);
        }
        // heightPx values 1 to 4 map to LOW, NORMAL, HIGH and IMMEDIATE, and anything else gives
        // NORMAL.
        switch (request.heightPx) {
            case 1:
                requestBuilder = (u143b_2) requestBuilder.㩘(u3751.u18bd.u3a58.u3464_2.LOW);
                break;
            case 2:
                requestBuilder = (u143b_2) requestBuilder.㩘(u3751.u18bd.u3a58.u3464_2.NORMAL);
                break;
            case 3:
                requestBuilder = (u143b_2) requestBuilder.㩘(u3751.u18bd.u3a58.u3464_2.HIGH);
                break;
            case 4:
                requestBuilder = (u143b_2) requestBuilder.㩘(u3751.u18bd.u3a58.u3464_2.IMMEDIATE);
                break;
            default:
                requestBuilder = (u143b_2) requestBuilder.㩘(u3751.u18bd.u3a58.u3464_2.NORMAL);
                break;
        }

        // count the transformations first to size the array
        int count = 0;

        // Counting must match the fill below exactly, or the array keeps null slots or overflows.
        switch (request.cropType) {
            case 3:
            case 2:
            case 1:
                count++;
                break;
        }

        switch (request.type) {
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


        if (request.centerCrop) {
            count++;

        }

        if (request.widthPx) {
            count++;
        }


        // Order of application is crop, blur, shape, then the widthPx transform.
        u11d4_2[] transformations = new u11d4_2[count];

        int index = 0;
        if (request.cropType == 1) {
            transformations[index++] = new u211b_2();
        } else if (request.cropType == 2) {
            transformations[index++] = new u3ffe();

        } else if (request.cropType == 3) {
            transformations[index++] = new u3751.u18bd.u3a58.u18bd.u384e.u3a58.u3464_2();
        }
        if (request.centerCrop) {
            transformations[index++] = new BlurTransform(AppUtils.toContext(request.getPlaceholder()), request.duration, request.cacheEnabled);
        }
        switch (request.type) {
            case 1:
                transformations[index++] = new u16b7(request.mode);
                break;
            case 2:
                transformations[index++] = new RoundCornerTransform(request.mode, request.width);
                break;
            case 3:
                transformations[index++] = new ua39_2();
                break;
            case 5:
                transformations[index++] = new CropSquareTransform();
                break;

            case 4:
                transformations[index++] = new CircleCropTransform();
                break;
        }

        if (request.widthPx) {
            transformations[index++] = new u3e49(request.height);
        }


        // An empty array is never passed, so requests without transforms keep the builder
        // unchanged.
        if (transformations.length != 0) {
            requestBuilder = requestBuilder.㩘_2(new u3751.u18bd.u3a58.u3751.u17a1_2().㩘(transformations));
        }


        // Each option is applied only when positive or nonzero, so 0 leaves the builder's default
        // in place.
        if (request.angle > 0) {
            requestBuilder = (u143b_2) requestBuilder.㞔(request.angle);
        }

        if (request.diskPolicy > 0) {
            requestBuilder = (u143b_2) requestBuilder.㩘(request.diskPolicy);
        }

        // Both values must be nonzero before they are applied together.
        if (request.priority != 0 && request.scaleType != 0) {
            requestBuilder = (u143b_2) requestBuilder.㞔(request.priority, request.scaleType);
        }

        requestBuilder.㩘(request.target);

    }


    /**
     * Clearing runs on a worker thread when called from the main thread, otherwise on the caller's
     * thread.
     */
    public void clearDiskCache() {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new ClearDiskRunnable(this)).start();
            } else {
                //You can use this thread to actually clear the cache
                u18bd_2.㩘(AppUtils.application).㩘();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 在子线程执行
     */
    public final long getDiskCacheSize(Context context) {
        // Any failure reads as size 0, so callers cannot tell an error from an empty cache.
        try {
            File diskCacheDir = u18bd_2.㞔(context);
            return AppUtils.sizeOf(diskCacheDir);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }


    public u3464_2<Bitmap> loadBitmap(String url) {
        return u3464_2.㩘(new BitmapLoadOnSubscribe(this, url))
                .㞔(u3464.u3794.u17a1.u3794_2.㞔())
                .㩘(u3464.u3794.u3a58.u3a58.u3794_2.㩘());
    }


}
