/*
 * Shows a title and a text in a dialog built from dialog_tips; callers fill both with setContent,
 * and the close button dismisses it.
 */
package com.privinia.core.fentarel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.privinia.core.fentarel.R;

/**
 * Shows a coupon's description with a title; a tap on the close button closes it.
 */
public class TipsDialog extends Dialog {

    public TipsDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_tips);
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }

    /**
     * Replaces both texts on every call, so the dialog can be reused for another coupon without
     * rebuilding it.
     */
    public void setContent(String title, String content) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_content)).setText(content);
    }
}
