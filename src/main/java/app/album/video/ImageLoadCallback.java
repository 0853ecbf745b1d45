/*
 * Glide listener for a preview image: when loading ends, on success or failure, it hides the
 * owner's loading view and, for video items, shows the play button.
 */
package app.album.video;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

//图片浏览-预览图片
public class ImageLoadCallback implements RequestListener<Drawable> {
    public final ImagePreviewFragment owner;

    public ImageLoadCallback(ImagePreviewFragment owner) {
        this.owner = owner;
    }

    /**
     * The loading view is hidden on failure as well, so it does not stay on screen. Returning
     * false lets Glide go on with its normal failure handling, such as an error placeholder.
     */
    @Override
    public boolean onLoadFailed(GlideException error, Object model, Target<Drawable> target, boolean isFirstResource) {
        ImagePreviewFragment.getLoadingView(this.owner).setVisibility(View.GONE);
        if (ImagePreviewFragment.getPhotoInfo(this.owner).isVideo()) {
            ImagePreviewFragment.getPlayButton(this.owner).setVisibility(View.VISIBLE);
        }

        return false;
    }

    /**
     * Returning false lets Glide set the drawable on the target itself; this method only updates
     * the surrounding views.
     */
    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        ImagePreviewFragment.getLoadingView(this.owner).setVisibility(View.GONE);
        if (ImagePreviewFragment.getPhotoInfo(this.owner).isVideo()) {
            ImagePreviewFragment.getPlayButton(this.owner).setVisibility(View.VISIBLE);
        }

        return false;
    }
}
