/*
 * Glide listener for one image page: on success or failure it hides the page's loading view, then
 * either binds the tags or shows a default image.
 */
package app.bask.photo;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.privinia.zzkit.base.R;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * 图片加载结果监听处理
 */
public class ImageLoadListener implements RequestListener {

    public final BaskImageItemFragment owner;

    public ImageLoadListener(BaskImageItemFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        BaskImageItemFragment.getLoadingView(owner).setVisibility(View.GONE);
        // Tags are bound only after a successful load.
        BaskImageItemFragment.bindTags(owner);
        // Returning false lets Glide go on to deliver the image to its target as usual.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        BaskImageItemFragment.getLoadingView(owner).setVisibility(View.GONE);
        // The default image is set directly, and false still lets Glide apply its own failure
        // handling afterwards.
        BaskImageItemFragment.getImageView(owner).setImageResource(R.drawable.loading_image_default);
        return false;
    }
}
