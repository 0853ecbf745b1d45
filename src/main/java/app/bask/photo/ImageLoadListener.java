package app.bask.photo;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.privinia.zzkit.base.R;

import u3751.u18bd.u3a58.u18bd.u3a58_2;
import u3751.u18bd.u3a58.u18bd.u3794.u1e91;
import u3751.u18bd.u3a58.u3751.u3751_2;
import u3751.u18bd.u3a58.u3751.u3a58.u211b_2;

/**
 * 图片加载结果监听处理
 */
public class ImageLoadListener implements u3751_2 {

    public final BaskImageItemFragment owner;

    public ImageLoadListener(BaskImageItemFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean 㩘(Object resource, Object model, u211b_2 target, u3a58_2 dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        // Hides the loading view once the resource arrives, then refreshes the fragment content.
        BaskImageItemFragment.getLoadingView(owner).setVisibility(View.GONE);
        BaskImageItemFragment.refreshContent(owner);
        // Returning false lets the loader go on to set the resource on the target as usual.
        return false;
    }

    @Override
    public boolean 㩘(u1e91 e, Object model, u211b_2 target, boolean isFirstResource) {
        BaskImageItemFragment.getLoadingView(owner).setVisibility(View.GONE);
        // On failure, shows the default placeholder in place of the image.
        BaskImageItemFragment.getImageView(owner).setImageResource(R.drawable.loading_image_default);
        // Returning false keeps the loader's normal failure handling.
        return false;
    }
}
