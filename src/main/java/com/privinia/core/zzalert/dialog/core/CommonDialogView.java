package com.privinia.core.zzalert.dialog.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.privinia.core.zzalert.R;

import app.base.core.dialog.animator.DialogAnimatorFactory;
import app.dialog.model.DialogAction;
import app.dialog.view.popup.DialogDismissTask;
import app.dialog.view.popup.DialogParams;

/**
 * Base of the app's own dialogs: a full-window view hosted by a platform dialog. The subclass
 * names the frame layout (inflated at construction), fills it in inflateContent on first show,
 * and may supply the dialog and the show / dismiss animation. Callbacks go to params.listener.
 */
public abstract class CommonDialogView extends FrameLayout {

    public DialogParams params;
    public DialogAction state = DialogAction.Dismiss;
    public AppCompatDialog dialog;
    public DialogAnimatorFactory animator;
    /** Run once after the next dismiss completes. */
    public Runnable pendingTask;
    /** When set, the content keeps the size its layout gives it. */
    public boolean sizeFixed;
    /** Layout of the dialog body chosen by the caller; 0 selects the subclass default. */
    public int customLayoutId;
    public boolean initialized;

    public CommonDialogView(Context context) {
        super(context);
        params = new DialogParams(context);
        LayoutInflater.from(context).inflate(getContentLayoutId(), this, true);
        setOnClickListener(v -> {
            if (params.touchOutside) {
                dismiss();
            }
        });
    }

    public abstract int getContentLayoutId();

    /** Adds the subclass content into the frame; runs on the first show. */
    public void inflateContent() {
    }

    /** Binds the subclass views once the content is inflated. */
    public void initViews() {
    }

    public void installLayoutListener() {
    }

    public void removeLayoutListener() {
    }

    public int getMaxWidth() {
        return 0;
    }

    public int getMaxHeight() {
        return 0;
    }

    public DialogAnimatorFactory getDialogAnimator() {
        return null;
    }

    public AppCompatDialog createDialog() {
        return new AppCompatDialog(getContext(), R.style._ZDialog_TransparentDialog);
    }

    public void setPopupInfo(DialogParams params) {
        this.params = params;
    }

    /** The frame inflated from getContentLayoutId. */
    public View getDialogContentView() {
        return getChildAt(0);
    }

    /** The subclass body inside the frame. */
    public View getDialogImplView() {
        return ((ViewGroup) getDialogContentView()).getChildAt(0);
    }

    public CommonDialogView show() {
        if (state == DialogAction.Show || state == DialogAction.Showing) {
            return this;
        }
        state = DialogAction.Showing;
        if (dialog == null) {
            dialog = createDialog();
            dialog.setContentView(this);
            dialog.setOnCancelListener(d -> {
                if (params.listener != null) {
                    params.listener.onCancel(this);
                }
                state = DialogAction.Dismissing;
                new DialogDismissTask(this).run();
            });
        }
        if (!initialized) {
            initialized = true;
            inflateContent();
            initViews();
            if (params.listener != null) {
                params.listener.onCreate(this);
            }
        }
        dialog.setCancelable(params.autoDismiss);
        dialog.setCanceledOnTouchOutside(params.touchOutside);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null && !(dialog instanceof BottomSheetDialog)) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        installLayoutListener();
        animator = getDialogAnimator();
        if (animator != null && params.animated) {
            animator.initAnimator();
            animator.animateShow();
        }
        state = DialogAction.Show;
        if (params.listener != null) {
            params.listener.onShow(this);
        }
        return this;
    }

    public void dismiss() {
        if (state == DialogAction.Dismiss || state == DialogAction.Dismissing) {
            return;
        }
        state = DialogAction.Dismissing;
        removeLayoutListener();
        long delay = 0;
        if (animator != null && params.animated) {
            animator.animateDismiss();
            delay = animator.getDuration();
        }
        postDelayed(new DialogDismissTask(this), delay);
    }

    /** Puts the view back in its start position before it is dismissed. */
    public void reset() {
        scrollTo(0, 0);
    }

    public boolean isShowing() {
        return state == DialogAction.Show || state == DialogAction.Showing;
    }

    public static Runnable getPendingTask(CommonDialogView view) {
        return view.pendingTask;
    }

    public static void setPendingTask(CommonDialogView view, Runnable task) {
        view.pendingTask = task;
    }

    public static void setState(CommonDialogView view, DialogAction state) {
        view.state = state;
    }

    public static AppCompatDialog getDialog(CommonDialogView view) {
        return view.dialog;
    }
}
