/*
 * Keeps a DragPhotoView's animating flag in step with an animator: it is set true on start and
 * false on end.
 */
package app.bask.photo;

import android.animation.Animator;

import com.privinia.zzkit.view.image_browser.DragPhotoView;

public class DragPhotoViewAnimatorListener implements Animator.AnimatorListener {

    private final DragPhotoView view;

    public DragPhotoViewAnimatorListener(DragPhotoView view) {
        this.view = view;
    }


    @Override
    public void onAnimationStart(Animator animator) {
        DragPhotoView.setAnimating(view, true);
    }

    /**
     * Removing all listeners, this one included, means a reused animator will not flip the flag
     * again unless listeners are added back.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        DragPhotoView.setAnimating(view, false);
        animator.removeAllListeners();
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
