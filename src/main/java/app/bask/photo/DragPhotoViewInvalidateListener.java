/*
 * Drives a DragPhotoView's animation fraction from a float animator and redraws the view on each
 * frame.
 */
package app.bask.photo;

import android.animation.ValueAnimator;

import com.privinia.zzkit.view.image_browser.DragPhotoView;

public class DragPhotoViewInvalidateListener implements ValueAnimator.AnimatorUpdateListener {

    private final DragPhotoView view;


    public DragPhotoViewInvalidateListener(DragPhotoView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        DragPhotoView.setAnimationFraction(view, (Float) animation.getAnimatedValue());
        // Invalidating schedules onDraw, so the new fraction takes effect on screen.
        view.invalidate();
    }
}
