/*
 * A FrameLayout that, once inflated from XML, keeps only its first child and removes any others;
 * the two nested interfaces declare no methods, and their setters keep nothing.
 */
package com.privinia.client.android.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LoadingLayout extends FrameLayout {

    public interface RetryCallback {

    }

    public interface GetViewCallback {

    }

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() == 0){
            return;
        }

        // Removes every child from index 1 onward, so with three inflated children removeViews(1,
        // 2) leaves only the first.
        if (getChildCount() > 1) {
            removeViews(1, getChildCount() - 1);
        }

        getChildAt(0);

    }

    public void setOnRetryCallback(RetryCallback callback) {
    }

    public void setGetViewCallback(GetViewCallback callback) {
    }
}
