/*
 * Shows a coupon code and passes the copy and close taps to the caller's DialogType, which does
 * the actual work; the dialog itself only sets the code text and decides when to dismiss.
 */
package com.privinia.core.fentarel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.privinia.core.fentarel.R;

/**
 * Shows a deal's coupon code with a copy button and a close button.
 */
public class CouponCodeDialog extends Dialog {
    /**
     * When true, a tap on copy also dismisses the dialog; the close button always dismisses,
     * whatever this holds.
     */
    public boolean autoDismiss = true;

    public CouponCodeDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_coupon_code);
    }

    /**
     * Listeners are bound again on every call, so the DialogType passed most recently is the one
     * that receives the taps; the dialog is shown last, after the code text is set.
     */
    public void show(String code, String title, DialogType type, String from) {
        ((TextView) findViewById(R.id.tv_code)).setText(code);
        findViewById(R.id.tv_copy).setOnClickListener(v -> {
            type.copy_code();
            if (autoDismiss) {
                dismiss();
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            type.close_dialog();
            dismiss();
        });
        show();
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public interface DialogType {
        void close_dialog();

        void copy_code();
    }

    public interface CopyListener {
        void onCouponCodeCopied(String code);
    }
}
