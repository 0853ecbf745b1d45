/*
 * Passes the text entered in the picture captcha dialog to the retrieval manager's
 * sendVerificationCode call, with empty strings for its other three arguments.
 */
package app.login.callback2;

import com.privinia.saas.login.apiserviceimp.RetrievePasswordManager;
import com.privinia.saas.login.zlogin.PictureCaptchaDialogFragment;

public class RetrievePasswordCaptchaCallback implements PictureCaptchaDialogFragment.CaptchaCallback {
    public final RetrievePasswordManager manager;

    public RetrievePasswordCaptchaCallback(RetrievePasswordManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCaptchaEntered(String captchaValue) {
        manager.sendVerificationCode(captchaValue, "", "", "");
    }
}
