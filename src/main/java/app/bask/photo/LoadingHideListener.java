package app.bask.photo;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.privinia.client.android.library.LoadingView;
import com.privinia.zzkit.view.image_browser.ImageBrowserActivity;

import u3751.u18bd.u3a58.u18bd.u3a58_2;
import u3751.u18bd.u3a58.u3751.u3751_2;
import u3751.u18bd.u3a58.u3751.u3a58.u211b_2;

/**
 * Hides the loading view whether the image load succeeds or fails.
 */
public class LoadingHideListener implements u3751_2 {

    private final LoadingView view;

    public LoadingHideListener(ImageBrowserActivity.ImagePagerAdapter adapter, LoadingView view) {
        this.view = view;
    }


    @Override
    public boolean 㩘(Object resource, Object model, u211b_2 target, u3a58_2 dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        view.setVisibility(View.GONE);
        // Returning false in both callbacks lets normal handling of the result continue; this
        // listener only hides the spinner.
        return false;
    }

    @Override
    public boolean 㩘(u3751.u18bd.u3a58.u18bd.u3794.u1e91 e, Object model, u211b_2 target, boolean isFirstResource) {
        view.setVisibility(View.GONE);
        return false;
    }
}
