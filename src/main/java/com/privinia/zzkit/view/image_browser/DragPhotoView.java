/*
 * Handles single-finger touches at scale 1: a downward move of more than 20 pixels starts a drag,
 * which moves the view through translationY and reports a fading alpha. On release, a drag beyond
 * half of MAX_TRANSLATE_Y goes to the exit listener, and anything shorter goes to springBack,
 * which animates the view back to 0. The static applyAnimatedValue and setAnimating let code
 * outside the class move the view and set animating. While animating is set, dispatchTouchEvent
 * hands every event to PhotoView.
 */
package com.privinia.zzkit.view.image_browser;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.bask.photo.DragPhotoViewAnimatorListener;
import app.bask.photo.DragUpdateListener;
import uk.co.senab.photoview.PhotoView;

/**
 * A zoomable photo that, while not zoomed in, can be dragged down to close the browser: the
 * screen's chrome fades with the drag, a long drag exits, a short one springs back.
 */
public class DragPhotoView extends PhotoView {
    /**
     * The drag distance in pixels at which alpha reaches 0. Half of it, 250, is the exit
     * threshold.
     */
    private static final float MAX_TRANSLATE_Y = 500f;

    public interface OnExitListener {
        void onDragExit(DragPhotoView view, float translationX, float translationY, float viewWidth, float viewHeight);
    }

    public interface OnAlphaChangeListener {
        void onAlphaChanged(float alpha);

        void resetViewAlpha();
    }

    private OnExitListener exitListener;
    private OnAlphaChangeListener alphaListener;
    private String url;
    /**
     * The touch-down Y in view coordinates, from which each move's drag distance is measured.
     */
    private float downY;
    /**
     * The current drag offset. It is written only through applyAnimatedValue, which keeps it equal
     * to the view's translationY.
     */
    private float translateY;
    private boolean dragging;
    private boolean animating;

    public DragPhotoView(Context context) {
        super(context);
    }

    public DragPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnExitListener(OnExitListener listener) {
        exitListener = listener;
    }

    public void setOnAlphaChangeListener(OnAlphaChangeListener listener) {
        alphaListener = listener;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While animating, zoomed in or touched by more than one finger, every event goes to
        // PhotoView's own zoom and pan handling.
        if (animating || getScale() != 1f || event.getPointerCount() > 1) {
            return super.dispatchTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                // Upward moves never start a drag. A drag begins once the finger is more than 20
                // pixels below the touch-down point. After that it follows any downward offset,
                // even one under 20, as long as dy stays above 0.
                if (dy > 0 && (dragging || dy > 20)) {
                    dragging = true;
                    applyAnimatedValue(this, dy);
                    if (alphaListener != null) {
                        // Alpha falls linearly with the drag: dy 100 gives 1 - 100/500 = 0.8, and
                        // any dy of 500 or more gives 0.
                        alphaListener.onAlphaChanged(Math.max(0f, 1f - dy / MAX_TRANSLATE_Y));
                    }
                    // Consuming the move keeps PhotoView from also panning the picture.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Exiting needs translateY above 250, so 300 exits and 200 springs back.
                    // Without an exit listener, every release springs back.
                    if (translateY > MAX_TRANSLATE_Y / 2 && exitListener != null) {
                        exitListener.onDragExit(this, getTranslationX(), translateY, getWidth(), getHeight());
                    } else {
                        springBack();
                    }
                    // Consuming the release keeps PhotoView from treating the end of a drag as a
                    // tap.
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private void springBack() {
        // Animates from the current offset down to 0 over 200 ms. Each frame and the end of the
        // animation are handled by the listener objects that receive this view.
        ValueAnimator animator = ValueAnimator.ofFloat(translateY, 0f);
        animator.setDuration(200);
        animator.addUpdateListener(new DragUpdateListener(this));
        animator.addListener(new DragPhotoViewAnimatorListener(this));
        animator.start();
        // The alpha is reset at once, not step by step with the animation.
        if (alphaListener != null) {
            alphaListener.resetViewAlpha();
        }
    }

    /**
     * Setting the field together with the view's translation keeps translateY matching the drawn
     * position, and springBack starts from that position.
     */
    public static void applyAnimatedValue(DragPhotoView view, float translateY) {
        view.translateY = translateY;
        view.setTranslationY(translateY);
    }

    public static void setAnimating(DragPhotoView view, boolean animating) {
        view.animating = animating;
    }
}
