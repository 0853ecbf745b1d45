/*
 * When the fade-out animation ends, hides gujiaLayout and sets its alpha back to 1.
 */
package app.detail.haojia;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * 渐变消失
 */
public class FadeOutListener extends AnimatorListenerAdapter {

    public final BaseDetailFragment owner;

    public FadeOutListener(BaseDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.gujiaLayout.setVisibility(View.GONE);
        // Alpha is reset after hiding so the layout is fully opaque if it is made visible again.
        owner.gujiaLayout.setAlpha(1f);
    }
}
