/*
 * A pull-to-refresh header centring a LoadingView from its inflated layout. While the user drags
 * and the view is not animating, onMoving turns the drag fraction into a 0–100 percent for the
 * static frame; the layout's animator start then starts the animation and onFinish stops it, which
 * resets the view to the static frame. The remaining callbacks do nothing.
 */
package com.privinia.client.android.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshHeader;

public class ZDMHeader extends RelativeLayout implements RefreshHeader {
    public LoadingView loadingView;

    public ZDMHeader(Context context) {
        this(context, null);
    }

    public ZDMHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        LayoutInflater.from(context).inflate(R.layout.layout_ptr_header, this, true);
        setGravity(Gravity.CENTER);
        loadingView = findViewById(R.id.loading_view);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The raw 75 used as a MeasureSpec has zero mode bits, so the height is measured as
        // UNSPECIFIED with a size of 75.
        super.onMeasure(widthMeasureSpec, 75);
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int extendHeight, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout ev, int footerHeight, int extendHeight) {
        loadingView.start();
    }

    @Override
    public int onFinish(RefreshLayout ev, boolean success) {
        loadingView.stop();
        return 0;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int offsetMax) {
    }

    @Override
    public void onReleased(RefreshLayout loadEvent, int oldOffset, int newOffset) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int oldOffset, int newOffset, int offsetMax) {
        if (!loadingView.isRunning()) {
            // A drag fraction of 0.5 gives percent 50; past the header height 1.3 gives 130, which
            // setPercent clamps to 100. After stop() running is false again, so the next pull
            // updates the frame.
            loadingView.setPercent((int) (percent * 100));
        }
    }

    @Override
    public void onStateChanged(RefreshLayout loadEvent, RefreshState oldState, RefreshState newState) {
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }
}
