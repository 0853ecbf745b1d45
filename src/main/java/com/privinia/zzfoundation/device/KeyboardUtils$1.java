package com.privinia.zzfoundation.device;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

/**
 * Result receiver that toggles the soft keyboard back when an input method request reports a
 * hidden state.
 */
public final class KeyboardUtils$1 extends ResultReceiver {
    public final Context context;

    public KeyboardUtils$1(Handler handler, Context context) {
        super(handler);
        this.context = context;
    }

    @Override // android.os.ResultReceiver
    public void onReceiveResult(int resultCode, Bundle resultData) {
        InputMethodManager imm;
        // Only RESULT_UNCHANGED_HIDDEN and RESULT_HIDDEN trigger the toggle; any other code, or a
        // missing input method service, leaves the keyboard as it is.
        if ((resultCode != InputMethodManager.RESULT_UNCHANGED_HIDDEN && resultCode != InputMethodManager.RESULT_HIDDEN) || (imm = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE)) == null) {
            return;
        }
        imm.toggleSoftInput(0, 0);
    }
}
