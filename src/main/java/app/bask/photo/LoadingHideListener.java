/*
 * Glide request listener that hides a loading indicator once an image request ends, whether it
 * succeeded or failed.
 */
package app.bask.photo;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.privinia.client.android.library.LoadingView;
import com.privinia.zzkit.view.image_browser.ImageBrowserActivity;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class LoadingHideListener implements RequestListener {

    private final LoadingView view;

    public LoadingHideListener(ImageBrowserActivity.ImagePagerAdapter adapter, LoadingView view) {
        this.view = view;
    }


    /**
     * Returning false leaves the resource to Glide, which still delivers it to the target.
     */
    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        view.setVisibility(View.GONE);
        return false;
    }

    /**
     * Returning false here also lets Glide apply its normal failure handling on the target, such
     * as an error placeholder.
     */
    @Override
    public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, Target target, boolean isFirstResource) {
        view.setVisibility(View.GONE);
        return false;
    }
}
