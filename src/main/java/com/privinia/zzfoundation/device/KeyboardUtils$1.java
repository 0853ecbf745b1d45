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
        // Only result codes 1 and 3 trigger the toggle; any other code, or a missing input method
        // service, leaves the keyboard as it is.
        if ((resultCode != 1 && resultCode != 3) || (imm = (InputMethodManager) this.context.getSystemService("input_method")) == null) {
            return;
        }
        imm.toggleSoftInput(0, 0);
    }
}
