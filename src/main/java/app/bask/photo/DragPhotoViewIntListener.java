/*
 * Feeds each animation frame's value into the DragPhotoView as its background colour.
 */
package app.bask.photo;

import android.animation.ValueAnimator;

import com.privinia.zzkit.view.image_browser.DragPhotoView;

public class DragPhotoViewIntListener implements ValueAnimator.AnimatorUpdateListener {

    private final DragPhotoView view;

    public DragPhotoViewIntListener(DragPhotoView view) {
        this.view = view;
    }


    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an int-valued animator, such as one from ofInt or ofArgb; other value
        // types throw ClassCastException.
        DragPhotoView.setBackgroundColor(view, (int) animation.getAnimatedValue());
    }
}
