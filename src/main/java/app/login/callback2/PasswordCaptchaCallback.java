/*
 * Passes the text entered in the picture captcha dialog to the password login manager's
 * requestLogin call, with empty strings for its other three arguments.
 */
package app.login.callback2;

import com.privinia.saas.login.apiserviceimp.LoginWithPasswordManager;
import com.privinia.saas.login.zlogin.PictureCaptchaDialogFragment;

public class PasswordCaptchaCallback implements PictureCaptchaDialogFragment.CaptchaCallback {
    public final LoginWithPasswordManager manager;

    public PasswordCaptchaCallback(LoginWithPasswordManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCaptchaEntered(String captchaValue) {
        manager.requestLogin(captchaValue, "", "", "");
    }
}
