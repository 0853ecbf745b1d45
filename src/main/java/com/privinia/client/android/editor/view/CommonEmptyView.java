/*
 * Switches a container between normal, empty and error displays, which are built from ViewStubs in
 * common_empty_view. onFinishInflate adds that layout and finds the stubs. Each stub is inflated
 * on first use and its field then cleared, so later calls reuse the inflated view. showError and
 * showEmpty first call resetState, which hides the container and marks it NORMAL, then show their
 * part and record the new state last. Reload button clicks go to an EmptyViewClickListener built
 * with this view, and getReloadListener exposes the listener set through setOnReloadClickListener.
 */
package com.privinia.client.android.editor.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinia.client.android.editor.R;

import editor.listeners.EmptyViewClickListener;

public class CommonEmptyView extends RelativeLayout {
    public View loadingView;

    public String emptyText = "";

    public ViewState state = ViewState.NORMAL;

    /**
     * Copied onto the error view's focusable and clickable flags on each updateErrorView call.
     */
    public boolean errorClickable = true;

    public ViewStub errorStub;

    public ViewStub emptyStub;

    public ViewStub loadingStub;

    public View emptyView;

    public View errorView;

    public OnReloadClickListener reloadListener;


    public CommonEmptyView(Context context) {
        super(context);
    }

    public CommonEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonEmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CommonEmptyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public static OnReloadClickListener getReloadListener(CommonEmptyView view) {
        return view.reloadListener;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // onFinishInflate runs after XML inflation, so the stubs stay null until then. inflate
        // attaches the layout as children of this view.
        inflate(getContext(), R.layout.common_empty_view, this);

        errorStub = findViewById(R.id.error);
        emptyStub = findViewById(R.id.empty);
        loadingStub = findViewById(R.id.loading);
    }

    //====================================================================================
    // Public APIs
    //====================================================================================
    public boolean getIsNormalState() {
        return (state == ViewState.NORMAL);
    }

    public void setErrorViewClickable(boolean clickable) {
        this.errorClickable = clickable;
    }

    public ViewState getState() {
        return state;
    }

    public void setOnReloadClickListener(OnReloadClickListener listener) {
        this.reloadListener = listener;
    }

    /**
     * Only records the state; it shows or hides nothing.
     */
    public void setState(ViewState state) {
        this.state = state;
    }


    public void showError() {
        resetState();
        setVisibility(View.VISIBLE);
        updateErrorView(true);
        // Set after the update because resetState has just forced NORMAL.
        this.state = ViewState.ERROR;
    }

    public void showEmpty() {
        resetState();
        setVisibility(View.VISIBLE);
        updateEmptyView(true, null, null);
        this.state = ViewState.EMPTY;
    }

    public void resetState() {
        if (emptyStub == null) {
            updateEmptyView(false, null, null);
        }
        if (errorStub == null) {
            updateErrorView(false);
        }
        if (loadingStub == null) {
            if (loadingView == null) {
                loadingView = loadingStub.inflate();
                loadingStub = null;
            }
            loadingView.setVisibility(View.GONE);
        }
        setVisibility(View.GONE);
        this.state = ViewState.NORMAL;
    }

    /**
     * inflate error stub view.
     */
    public final void updateErrorView(boolean isShow) {
        if (errorView == null) {
            errorView = errorStub.inflate();
            Button btn = errorView.findViewById(R.id.btn_reload);

            // The reload button gets its listener once, when the stub is inflated.
            btn.setOnClickListener(new EmptyViewClickListener(this));

            errorStub = null;
        }
        if (isShow) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView.setVisibility(GONE);
        }
        // Clickability is reapplied on every call, so setErrorViewClickable takes effect at the
        // next show or hide, not at once.
        errorView.setFocusable(errorClickable);
        errorView.setClickable(errorClickable);
    }

    /**
     * inflate empty stub view.
     */
    public final void updateEmptyView(boolean isShow, String btnName, View.OnClickListener listener) {
        if (emptyView == null) {
            emptyView = emptyStub.inflate();
            emptyStub = null;
        }
        if (isShow) {
            emptyView.setVisibility(View.VISIBLE);
            try {
                // A null or blank name hides rl_btn. showEmpty always passes null, so its empty
                // view has no button.
                if (btnName == null || btnName.trim().equals("")) {
                    emptyView.findViewById(R.id.rl_btn).setVisibility(GONE);
                } else {
                    emptyView.findViewById(R.id.rl_btn).setVisibility(VISIBLE);
                    ((TextView) (emptyView.findViewById(R.id.tv_btn))).setText(btnName);
                    // A null listener leaves any listener from an earlier call in place.
                    if (listener != null) {
                        emptyView.findViewById(R.id.rl_btn).setOnClickListener(listener);
                    }
                }
            } catch (Exception e) {
                // Lookup or cast failures are printed and swallowed, leaving the empty view
                // visible.
                e.printStackTrace();
            }
        } else {
            emptyView.setVisibility(GONE);
        }
    }

    public interface OnReloadClickListener {
        void onReload();
    }

    enum ViewState {NORMAL, LOADING, ERROR, EMPTY}

}
