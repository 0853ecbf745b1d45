/*
 * Confirm dialog that shows the input field after the parent builds its views. It applies the hint
 * and any preset text, and the parent's click code then hands inputView to the listener.
 */
package com.privinia.core.zzalert.dialog.impl;

import android.text.TextUtils;
import android.view.View;

public class InputConfirmDialogView extends ConfirmDialogView {

    public CharSequence inputContent;
    protected InputConfirmDialogView() {
        super(null, 0);
    }

    public void setInputContent(CharSequence inputContent) {
        this.inputContent = inputContent;
    }

    @Override
    public void inflateContent() {
        super.inflateContent();
        inputView.setVisibility(View.VISIBLE);
        // The hint and the preset text are each applied only when non-empty.
        if (!TextUtils.isEmpty(hint)) {
            inputView.setHint(this.hint);
        }
        if (!TextUtils.isEmpty(this.inputContent)) {
            inputView.setText(this.inputContent);
            // Puts the cursor after the preset text.
            inputView.setSelection(this.inputContent.length());
        }
    }
}
