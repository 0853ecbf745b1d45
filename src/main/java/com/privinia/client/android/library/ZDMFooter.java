/*
 * A footer for the pull-to-refresh library that inflates a layout holding a LoadingView and a "no
 * more" TextView. The layout's animator start starts the spinner and onFinish stops it, while
 * noMoreData decides which of the two children is shown; setNoMoreData swaps them and
 * onStateChanged restores the spinner when more data is possible. Drag, move and colour callbacks
 * are ignored, and Translate style makes the footer move with the content.
 */
package com.privinia.client.android.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshFooter;

public class ZDMFooter extends RelativeLayout implements RefreshFooter {

    public LoadingView loadingView;
    public TextView noMoreView;
    public boolean noMoreData = false;

    public ZDMFooter(Context context) {
        this(context, null);
    }

    public ZDMFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZDMFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_ptr_footer, this);
        loadingView = findViewById(R.id.loading_view);
        noMoreView = findViewById(R.id.tv_no_more);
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
        // Stops the spinner; returning 0 asks the layout for no extra delay before the footer
        // closes.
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

    }

    @Override
    public void onStateChanged(RefreshLayout loadEvent, RefreshState oldState, RefreshState newState) {
        // While more data is possible, each state change re-shows the spinner and hides the text,
        // checking visibility first to skip redundant calls; when noMoreData is true the views
        // stay as setNoMoreData left them.
        if (!noMoreData) {
            if (loadingView.getVisibility() != View.VISIBLE) {
                loadingView.setVisibility(View.VISIBLE);
            }
            if (noMoreView.getVisibility() != View.GONE) {
                noMoreView.setVisibility(View.GONE);
            }
        }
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
    public boolean setNoMoreData(boolean noMore) {
        // Acts only when the flag changes, so repeated calls with the same value leave the views
        // alone; when switching to no-more the animator is stopped before the spinner is hidden.
        // Returning true reports that the footer handles this state.
        if (noMoreData != noMore) {
            noMoreData = noMore;
            if (noMore) {
                noMoreView.setVisibility(View.VISIBLE);
                loadingView.stop();
                loadingView.setVisibility(View.GONE);
            } else {
                loadingView.setVisibility(View.VISIBLE);
                noMoreView.setVisibility(View.GONE);
            }
        }
        return true;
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
