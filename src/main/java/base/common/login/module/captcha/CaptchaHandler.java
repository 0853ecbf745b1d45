/*
 * Wraps GT3GeetestUtils: the constructor builds it for the activity, attaches one listener that
 * turns Geetest callbacks into CaptchaCallback calls, and initialises it with that config. From
 * this class, only onCaptchaVerified, onCaptchaError and onCaptchaStatus are called.
 */
package base.common.login.module.captcha;

import androidx.fragment.app.FragmentActivity;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;
import com.privinia.saas.login.data.DialogResultBean;

import app.ui.GsonUtils;

/**
 * Runs the Geetest captcha for the SMS code login (geetestUtils.startCustomFlow()) and reports
 * its outcome to the flow's callback.
 */
public class CaptchaHandler {

    public interface CaptchaCallback {
        void onCaptchaResult(String captchaResult);

        void onCaptchaError(GT3ErrorBean errorBean);

        void onCaptchaOpen();

        void onCaptchaFail(int type, String message);

        /**
         * The solved captcha, whose values the retried request carries.
         */
        void onCaptchaVerified(DialogResultBean resultBean);

        void onCaptchaStatus(int statusCode);
    }

    public final GT3GeetestUtils geetestUtils;

    public CaptchaHandler(FragmentActivity activity, CaptchaCallback callback) {
        // init runs inside the constructor, so geetestUtils can start a flow as soon as the
        // handler exists.
        geetestUtils = new GT3GeetestUtils(activity);
        GT3ConfigBean config = new GT3ConfigBean();
        config.setListener(new GT3Listener() {
            @Override
            public void onDialogResult(String result) {
                // The dialog's raw JSON string is parsed into a DialogResultBean on the listener's
                // thread before the callback sees it.
                callback.onCaptchaVerified(GsonUtils.fromJson(result, DialogResultBean.class));
            }

            @Override
            public void onFailed(GT3ErrorBean errorBean) {
                callback.onCaptchaError(errorBean);
            }

            @Override
            public void onClosed(int num) {
                // The close count is passed on unchanged as a status code.
                callback.onCaptchaStatus(num);
            }
        });
        geetestUtils.init(config);
    }
}
