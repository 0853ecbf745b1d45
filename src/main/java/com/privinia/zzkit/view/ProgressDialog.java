/*
 * A modal loading dialog that runs its LoadingView animation only while the dialog is shown. The
 * view is looked up in onCreate, started in show and stopped in dismiss. Touches outside the
 * dialog do not cancel it.
 */
package com.privinia.zzkit.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.privinia.client.android.library.LoadingView;
import com.privinia.zzkit.base.R;

public class ProgressDialog extends Dialog {
    public LoadingView loadingView;

    public ProgressDialog(Context context) {
        super(context, R.style.dialog_style);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // loadingView is null until onCreate has run, so this guard covers a dismiss that happens
        // before the first show.
        if (loadingView != null && loadingView.isRunning()) {
            loadingView.stop();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress);
        loadingView = findViewById(R.id.login_loading);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        // On the first display, super.show() runs onCreate, so loadingView is already assigned
        // when the check below reads it.
        super.show();
        if (loadingView != null && !loadingView.isRunning()) {
            loadingView.start();
        }
    }
}
