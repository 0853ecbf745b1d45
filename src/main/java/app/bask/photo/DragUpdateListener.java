/*
 * Passes each frame of the drag-to-dismiss animation to DragPhotoView.applyAnimatedValue for the
 * held photo view.
 */
package app.bask.photo;

import android.animation.ValueAnimator;

import com.privinia.zzkit.view.image_browser.DragPhotoView;

/**
 * 下拉退出动画，过度过程监听处理
 */
public class DragUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final DragPhotoView photoView;

    public DragUpdateListener(DragPhotoView photoView) {
        this.photoView = photoView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires a float animator such as ValueAnimator.ofFloat, or it throws.
        DragPhotoView.applyAnimatedValue(photoView, (float) animation.getAnimatedValue());
    }
}
