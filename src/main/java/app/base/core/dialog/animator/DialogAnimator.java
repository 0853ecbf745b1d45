/*
 * Starts the target hidden at 80% scale and sets its pivot once it has been laid out. It then
 * animates alpha and scale between that state and full size with a decelerating curve over the
 * factory's duration.
 */
package app.base.core.dialog.animator;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import app.dialog.model.ScaleAlphaAnimation;

/**
 * Fades the content in while scaling it up from its centre, or from the corner that the
 * animation names; dismiss runs the same way back.
 */
public class DialogAnimator extends DialogAnimatorFactory {

    public DialogAnimator(View target, ScaleAlphaAnimation animation) {
        super(target, animation);
    }

    @Override
    public void initAnimator() {
        target.setAlpha(0f);
        target.setScaleX(0.8f);
        target.setScaleY(0.8f);
        // Posted because the measured width and height are 0 before layout, and the pivot needs
        // the real size.
        target.post(this::applyPivot);
    }

    private void applyPivot() {
        int w = target.getMeasuredWidth();
        int h = target.getMeasuredHeight();
        // For example, a 600 by 400 view pivots at 300, 200 by default, and at 600, 400 for
        // ScrollAlphaFromRightBottom.
        switch (animation) {
            case ScrollAlphaFromLeftTop:
                target.setPivotX(0);
                target.setPivotY(0);
                break;
            case ScrollAlphaFromRightTop:
                target.setPivotX(w);
                target.setPivotY(0);
                break;
            case ScrollAlphaFromLeftBottom:
                target.setPivotX(0);
                target.setPivotY(h);
                break;
            case ScrollAlphaFromRightBottom:
                target.setPivotX(w);
                target.setPivotY(h);
                break;
            default:
                target.setPivotX(w / 2f);
                target.setPivotY(h / 2f);
                break;
        }
    }

    @Override
    public void animateShow() {
        target.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(getDuration())
                .setInterpolator(new DecelerateInterpolator()).start();
    }

    @Override
    public void animateDismiss() {
        // Dismiss goes back to alpha 0 and 0.8 scale, the same state that initAnimator set.
        target.animate().alpha(0f).scaleX(0.8f).scaleY(0.8f).setDuration(getDuration())
                .setInterpolator(new DecelerateInterpolator()).start();
    }
}
