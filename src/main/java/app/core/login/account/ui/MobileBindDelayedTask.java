/*
 * Holds the activity. When run, it focuses the code input and asks the input method manager to
 * show the keyboard for it.
 */
package app.core.login.account.ui;

import android.view.inputmethod.InputMethodManager;

import com.privinia.saas.login.zlogin.MobileBindActivity;

/**
 * Runs once a code was sent: the code field takes the focus and the keyboard opens on it.
 */
public class MobileBindDelayedTask implements Runnable {
    public final MobileBindActivity activity;

    public MobileBindDelayedTask(MobileBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MobileBindActivity.getCodeInput(activity).requestFocus();
        // SHOW_IMPLICIT is a soft request the system may ignore. The view should already have
        // focus, which is why requestFocus comes first.
        MobileBindActivity.getInputMethodManager(activity).showSoftInput(MobileBindActivity.getCodeInput(activity), InputMethodManager.SHOW_IMPLICIT);
    }
}
