/*
 * Lays its children side by side, each one view-width wide, and pages by scrolling the group
 * horizontally. Touch interception starts a drag past the touch slop, or at once while a snap is
 * still running. onTouchEvent then follows the finger and, on release, picks the next, previous or
 * same screen. snapToScreen drives the Scroller, which computeScroll advances each frame.
 * currentScreen is shared by all of these and survives recreation through SavedState.
 */
package com.privinia.client.android.editor.view.faceview;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import editor.face.FaceDotsListener;
import editor.face.SavedStateCreator;

/**
 * Horizontal pager of full-width screens (the emoticon pages): a swipe moves to the next or
 * previous screen, and the flow indicator (the dots) is told which screen is shown.
 */
public class Workspace extends ViewGroup {
    private final Scroller scroller;
    private final int touchSlop;
    private FaceDotsListener flowIndicator;
    private int currentScreen;
    private float downX;
    private float lastX;
    private boolean dragging;

    public Workspace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setFlowIndicator(FaceDotsListener flowIndicator) {
        this.flowIndicator = flowIndicator;
    }

    public int getCurrentScreen() {
        return currentScreen;
    }

    /**
     * Shows the screen at once (no animation).
     */
    public void setCurrentScreen(int screen) {
        // Clamped to the children: with 3 screens, 5 becomes 2 and -1 becomes 0. With no children,
        // min gives -1 and max lifts it back to 0.
        currentScreen = Math.max(0, Math.min(screen, getChildCount() - 1));
        // Before layout getWidth is 0, so this scrolls to 0; onLayout later moves to the kept
        // index when the size changes.
        scrollTo(currentScreen * getWidth(), 0);
        if (flowIndicator != null && getChildCount() > 0) {
            flowIndicator.selectPage(this, currentScreen);
        }
    }

    private void snapToScreen(int screen) {
        int target = Math.max(0, Math.min(screen, getChildCount() - 1));
        // The distance still to travel, for example: width 1080, scrolled to 1300, snapping to
        // screen 1 gives 1080 - 1300 = -220.
        int dx = target * getWidth() - getScrollX();
        // The duration in ms equals the pixel distance, capped at 400, so the -220 px case takes
        // 220 ms.
        scroller.startScroll(getScrollX(), 0, dx, 0, Math.min(Math.abs(dx), 400));
        invalidate();
        // currentScreen and the dots change when the snap starts, not when it ends; snapping back
        // to the same screen notifies nobody.
        if (target != currentScreen) {
            currentScreen = target;
            if (flowIndicator != null) {
                flowIndicator.selectPage(this, currentScreen);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            // Each child is measured with the group's own specs, so every screen gets the full
            // workspace size.
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Screen i spans i × width to (i + 1) × width; on a 1080 px view the third screen
            // starts at 2160.
            child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
        }
        if (changed) {
            scrollTo(currentScreen * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                // A down while a snap is still moving is taken over at once.
                dragging = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.abortAnimation();
                downX = lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger 30 px left scrolls 30 px right. Nothing bounds the scroll
                // here; the snap on release clamps it back to a screen.
                scrollBy((int) (lastX - ev.getX()), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                float dx = ev.getX() - downX;
                // Past a quarter of the width the page turns: on 1080 px, more than 270 px left
                // goes forward and more than 270 px right goes back. CANCEL is judged the same way
                // as UP.
                if (dx < -getWidth() / 4f) {
                    snapToScreen(currentScreen + 1);
                } else if (dx > getWidth() / 4f) {
                    snapToScreen(currentScreen - 1);
                } else {
                    snapToScreen(currentScreen);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.currentScreen = currentScreen;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        currentScreen = saved.currentScreen;
    }

    /**
     * Keeps the shown screen across a configuration change.
     */
    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();
        int currentScreen;

        SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            // Read in the order writeToParcel wrote them: super state first, then the index.
            currentScreen = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(currentScreen);
        }
    }
}
