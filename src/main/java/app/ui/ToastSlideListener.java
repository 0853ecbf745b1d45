/*
 * ToastUtils.displayToast registers this on the toast layout's tree observer before showing the
 * toast. The first layout pass then starts a one-off animation.
 */
package app.ui;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.ViewTreeObserver;

// slides the toast view up from below once it has been laid out
public final class ToastSlideListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View targetView;

    public ToastSlideListener(View targetView) {
        this.targetView = targetView;
    }

    @Override
    public void onGlobalLayout() {
        try {
            ViewTreeObserver vto = targetView.getViewTreeObserver();
            // Unregisters itself first so later layout passes do not restart the slide. If that
            // fails, no animation runs.
            vto.removeOnGlobalLayoutListener(this);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            // Starts 5 px past the view's own height and moves to 0 over 300 ms. For example, a 48
            // px view begins offset by 53 px.
            float start = targetView.getHeight() + 5;
            PropertyValuesHolder animator = PropertyValuesHolder.ofFloat("TranslationY", start, 0);
            ObjectAnimator oa = ObjectAnimator.ofPropertyValuesHolder(targetView, animator);
            oa.setDuration(300);
            oa.start();
        } catch (Exception ignore) {}
    }
}
