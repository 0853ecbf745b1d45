/*
 * Handles the confirm dialog's buttons for MainActivity: only the button whose text equals the
 * literal compared in onButtonClickAt opens settings through LoginHelper, and plain clicks go to
 * ConfirmDialogBinder.
 */
package app.main.ui;

import android.view.View;

import com.privinia.client.bjxq.main.MainActivity;
import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;

import app.dialog.view.confirm.ConfirmDialogBinder;
import app.core.user.login.LoginHelper;

public class DialogClickListener implements ConfirmDialogView.ButtonClickListener {
    public final MainActivity activity;

    public DialogClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public boolean onButtonClickAt(View view, String buttonText, int position) {
        boolean isPositive = "去开启".equals(buttonText);
        // Every button, matched or not, returns true from this method.
        if (!isPositive) {
            return true;
        }
        LoginHelper.openSettings(this.activity);
        return true;
    }

    @Override
    public void onButtonClick(View view, String buttonText) {
        ConfirmDialogBinder.bind(this, view, buttonText);
    }
}
