package app.bask.photo;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.concurrent.TimeUnit;

import u3464.u3794.u3464_2;

import u3751.u18bd.u3a58.u18bd_2;
import u3751.u18bd.u3a58.u3751.u3794.u3794_2;
import u3751.u18bd.u3a58.u3751.u3a58.u3751_2;
import app.kit.base.net.NetworkStatusUtil;
import app.kit.base.cache.ImageCache;
import app.ui.ToastUtils;

/**
 * Load target for the original image; it updates the fragment's label and loading state and keeps
 * the cache key set in step.
 */
public class OriginalImageTarget extends u3751_2 {

    private final BaskImageItemFragment fragment;
    private final String cacheKey;
    private final String toastMessage;

    public OriginalImageTarget(BaskImageItemFragment fragment, String cacheKey, String toastMessage) {
        this.fragment = fragment;
        this.cacheKey = cacheKey;
        this.toastMessage = toastMessage;
    }

    @Override
    public void ᢽ(Drawable errorDrawable) {
        BaskImageItemFragment.setLoading(fragment,false);
        // The key is removed from the in-flight set on failure so a later tap can retry.
        ImageCache.loadingKeys.remove(cacheKey);
        BaskImageItemFragment.getVideoView(fragment).setText("查看原图");
        // The warning shows only when offline; other failures just reset the label.
        if (!NetworkStatusUtil.isConnected()) {
            ToastUtils.showWarningToast(fragment.requireContext(), toastMessage);
        }
    }

    @Override
    public void 㩘(Object resource, u3794_2 transition) {
        Bitmap bitmap = (Bitmap) resource;
        ImageCache.markCached(cacheKey);
        u18bd.u13e1.u3a58.u14bb host = fragment.requireActivity();
        u18bd_2.ᢽ(host).㩘(host).㩘(cacheKey).㩘(BaskImageItemFragment.getPlayer(fragment));
        BaskImageItemFragment.setLoading(fragment,false);
        if(BaskImageItemFragment.getVideoView(fragment) != null)
            BaskImageItemFragment.getVideoView(fragment).setText("已完成");

        // Any pending hide timer is disposed first, so only one delayed hide is ever scheduled.
        if(BaskImageItemFragment.getLoadingView(fragment) != null && !BaskImageItemFragment.getLoadingView(fragment).㩘())
            BaskImageItemFragment.getLoadingView(fragment).dispose();

        // hide the label one second after the original image is shown
        BaskImageItemFragment.setLoadingView(fragment,u3464_2
                .㞔(1000L, TimeUnit.MILLISECONDS)
                .㞔(u3464.u3794.u17a1.u3794_2.㞔())
                .㩘(u3464.u3794.u3a58.u3a58.u3794_2.㩘())
                .㞔(aLong -> {
                    // The fragment's view may be gone by the time the delay fires, hence the null
                    // check.
                    if(BaskImageItemFragment.getVideoView(fragment) != null)
                        BaskImageItemFragment.getVideoView(fragment).setVisibility(View.GONE);
                }));
    }
}
