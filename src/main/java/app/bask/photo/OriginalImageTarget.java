/*
 * Receives the full-size bitmap requested for a BaskImageItemFragment and updates that fragment's
 * loading flag, its original-image label and the shared ImageCache. On failure it clears the
 * loading state and resets the label. On success it marks the key cached, reloads the image view
 * from the same key and hides the label after one second.
 */
package app.bask.photo;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import app.common.util.NetworkStatusUtil;
import app.kit.base.cache.ImageCache;
import app.ui.ToastUtils;

public class OriginalImageTarget extends SimpleTarget<Bitmap> {

    private final BaskImageItemFragment fragment;
    private final String cacheKey;
    private final String toastMessage;

    public OriginalImageTarget(BaskImageItemFragment fragment, String cacheKey, String toastMessage) {
        this.fragment = fragment;
        this.cacheKey = cacheKey;
        this.toastMessage = toastMessage;
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        BaskImageItemFragment.setLoading(fragment,false);
        // Removing the key means ImageCache no longer records this image as being loaded.
        ImageCache.loadingKeys.remove(cacheKey);
        BaskImageItemFragment.getOriginPicView(fragment).setText("查看原图");
        // A warning toast appears only when the device is offline; other failures just reset the
        // label.
        if (!NetworkStatusUtil.isConnected()) {
            ToastUtils.showWarningToast(fragment.requireContext(), toastMessage);
        }
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition transition) {
        Bitmap bitmap = (Bitmap) resource;
        ImageCache.markCached(cacheKey);
        androidx.fragment.app.FragmentActivity host = fragment.requireActivity();
        // The delivered bitmap itself is not displayed; Glide loads cacheKey again, now marked
        // cached, into the fragment's image view.
        Glide.with(host).load(cacheKey).into(BaskImageItemFragment.getImageView(fragment));
        BaskImageItemFragment.setLoading(fragment,false);
        if(BaskImageItemFragment.getOriginPicView(fragment) != null)
            BaskImageItemFragment.getOriginPicView(fragment).setText("已完成");

        // Any earlier timer is disposed first, so the fragment holds only one pending hide.
        if(BaskImageItemFragment.getDisposable(fragment) != null && !BaskImageItemFragment.getDisposable(fragment).isDisposed())
            BaskImageItemFragment.getDisposable(fragment).dispose();

        // hide the label one second after the original image is shown
        BaskImageItemFragment.setDisposable(fragment,Observable
                .timer(1000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // The null check covers the label being gone by the time the timer fires.
                    if(BaskImageItemFragment.getOriginPicView(fragment) != null)
                        BaskImageItemFragment.getOriginPicView(fragment).setVisibility(View.GONE);
                }));
    }
}
