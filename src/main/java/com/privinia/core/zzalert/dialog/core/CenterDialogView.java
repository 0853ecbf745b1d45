/*
 * A dialog view base class that centers a layout supplied by the subclass inside the rootContent
 * frame, wires an optional close button, caps its size, and scrolls itself up while an on-screen
 * overlay such as the keyboard hides its lower part. Parameters from the base class choose a
 * bottom sheet when gravity is BOTTOM, and they also give the corner radius and a width override.
 * removeLayoutListener detaches the listener that installLayoutListener stores in the shared
 * layoutListener field.
 */
package com.privinia.core.zzalert.dialog.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.privinia.core.zzalert.R;

import com.geetest.onelogin.app.AppUtils;
import app.dialog.model.ScaleAlphaAnimation;
import app.base.core.dialog.animator.DialogAnimator;
import app.base.core.dialog.animator.DialogAnimatorFactory;

public abstract class CenterDialogView extends CommonDialogView {

    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    public View implView;
    public View dialogArea;

    public FrameLayout contentRoot;
    public View closeButton;
    /**
     * Largest content top seen while the overlay is up; it only grows, so the scroll target is
     * measured from the lowest content position observed.
     */
    public int anchorTop;

    public CenterDialogView(@NonNull Context context) {
        super(context);
        contentRoot = findViewById(R.id.rootContent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout._zalert_dialog_view;
    }

    @Override
    public void inflateContent() {
        if (contentRoot.getChildCount() == 0) {
            implView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), contentRoot, false);
            dialogArea = implView.findViewById(R.id.dialogArea);
            closeButton = implView.findViewById(R.id.closeBtn);
            // The cast relies on inflating with contentRoot as parent, which gives the root frame
            // layout params.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) implView.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER;
            contentRoot.addView(implView, layoutParams);
            if (closeButton != null) {
                closeButton.setOnClickListener(v -> {
                    dismiss();
                    // The dialog is dismissed before the cancel listener runs.
                    if (params != null && params.listener != null) {
                        params.listener.onCancel(this);
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        }
        // Runs on every call, outside the child-count guard, so the size limits are applied again
        // even when the content already exists.
        AppUtils.fixSize((ViewGroup) getDialogContentView(), getMaxWidth(), getMaxHeight());
    }

    @Override
    public void installLayoutListener() {
        try {
            scrollTo(0,  0);
            View content = contentRoot;

            CenterDialogView target = this;
            layoutListener = () -> {
                try {
                    Rect rect = new Rect();
                    target.getWindowVisibleDisplayFrame(rect);
                    // This is the height hidden below the visible frame; anything taller than the
                    // navigation bar is treated as an overlay covering the dialog.
                    int rootInvisibleHeight = target.getRootView().getHeight() - rect.bottom;
                    Resources res = getContext().getResources();
                    int navBarHeight = res.getDimensionPixelSize(res.getIdentifier("navigation_bar_height", "dimen", "android"));
                    if (rootInvisibleHeight > navBarHeight) {
                        int[] location = new int[2];
                        content.getLocationInWindow(location);
                        if (anchorTop < location[1]) {
                            anchorTop = location[1];
                        }
                        // Scrolls so the content bottom meets the visible bottom: with content top
                        // 700, height 600 and visible bottom 1200, the scroll is 100.
                        target.scrollTo(0, anchorTop + content.getHeight() - rect.bottom);
                    } else {
                        target.scrollTo(0, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            };
            getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getMaxWidth() {
        // Width is 80 percent of the screen, or the full screen for BOTTOM gravity, and a nonzero
        // marginX replaces either: a 1080 screen gives 864, or 1080 at the bottom.
        int size = (int) (AppUtils.getScreenWidth(getContext()) * 0.8f);
        if (params.gravity == Gravity.BOTTOM) {
            size = AppUtils.getScreenWidth(getContext());
        }
        if (params.marginX != 0) {
            return params.marginX;
        }
        return size;
    }

    public void updateBackground() {
        if (dialogArea != null) {
            // Paints a white rounded background on dialogArea when the layout has one, and
            // otherwise on the whole content frame.
            dialogArea.setBackground(AppUtils.createBackground(Color.parseColor("#FFFFFF"), params.cornerRadius));
        } else {
            contentRoot.setBackground(AppUtils.createBackground(Color.parseColor("#FFFFFF"), params.cornerRadius));
        }
    }

    @LayoutRes
    public abstract int getImplLayoutId();

    @Override
    public DialogAnimatorFactory getDialogAnimator() {
        return new DialogAnimator(getDialogContentView(), ScaleAlphaAnimation.ScaleAlphaFromCenter);
    }

    @Override
    public AppCompatDialog createDialog() {
        if (params.gravity == Gravity.BOTTOM) {
            return new BottomSheetDialog(getContext(), R.style._ZDialog_Bottom_TransparentDialog);
        }
        return new AppCompatDialog(getContext(), R.style._ZDialog_TransparentDialog);
    }

    @Override
    public void removeLayoutListener() {
        // Checks isAlive because a ViewTreeObserver that is no longer alive throws on removal.
        if (getViewTreeObserver().isAlive()) {
            getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

}
