/*
 * Passes the text entered in the picture captcha dialog to the mobile login manager's login call,
 * with empty strings for its other three arguments.
 */
package app.login.callback2;

import com.privinia.saas.login.apiserviceimp.LoginWithMobileManager;
import com.privinia.saas.login.zlogin.PictureCaptchaDialogFragment;

public class MobileCaptchaCallback implements PictureCaptchaDialogFragment.CaptchaCallback {
    public final LoginWithMobileManager manager;

    public MobileCaptchaCallback(LoginWithMobileManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCaptchaEntered(String captchaValue) {
        manager.login(captchaValue, "", "", "");
    }
}
