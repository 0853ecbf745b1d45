/*
 * Supplies the shared animation contract for a dialog's content view. A subclass gets the view and
 * its scale/alpha animation and must call initAnimator before animateShow. getDuration gives
 * DURATION unless a subclass overrides it.
 */
package app.base.core.dialog.animator;

import android.view.View;

import app.dialog.model.ScaleAlphaAnimation;

/**
 * Show / dismiss animation of a dialog's content view.
 */
public abstract class DialogAnimatorFactory {
    public static final int DURATION = 250;

    public final View target;
    public final ScaleAlphaAnimation animation;

    public DialogAnimatorFactory(View target, ScaleAlphaAnimation animation) {
        this.target = target;
        this.animation = animation;
    }

    /** Puts the view in its hidden start state. */
    public abstract void initAnimator();

    public abstract void animateShow();

    public abstract void animateDismiss();

    public int getDuration() {
        return DURATION;
    }
}
