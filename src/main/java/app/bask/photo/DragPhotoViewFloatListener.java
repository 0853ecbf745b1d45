/*
 * Feeds each animation frame's value into the DragPhotoView as its background alpha.
 */
package app.bask.photo;

import android.animation.ValueAnimator;

import com.privinia.zzkit.view.image_browser.DragPhotoView;

public class DragPhotoViewFloatListener implements ValueAnimator.AnimatorUpdateListener {

    private final DragPhotoView view;

    public DragPhotoViewFloatListener(DragPhotoView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs a float-valued animator; an int or other value type throws
        // ClassCastException.
        DragPhotoView.setBackgroundAlpha(view, (float) animation.getAnimatedValue());
    }
}
