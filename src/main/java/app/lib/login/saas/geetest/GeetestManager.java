/*
 * Wraps a GT3GeetestUtils bound to one activity and routes its callbacks to a GeetestListener. A
 * dialog result string is parsed into a DialogResultBean, while failures and closes are passed
 * through unchanged. Of the listener's methods, only onCaptchaResult, onGeetestError and
 * onCaptchaCancel are called from here.
 */
package app.lib.login.saas.geetest;

import androidx.fragment.app.FragmentActivity;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;
import com.privinia.saas.login.data.DialogResultBean;

import app.ui.GsonUtils;

/**
 * Runs the Geetest captcha for the password login and reset flows (gt3Utils.startCustomFlow())
 * and reports its outcome to the flow's listener.
 */
public class GeetestManager {

    public interface GeetestListener {
        void onGeetestStart();

        void onGeetestError(GT3ErrorBean errorBean);

        void onError(int errorCode, String errorMsg);

        void onCaptchaType(String captchaType);

        /**
         * The solved captcha, whose values the retried request carries.
         */
        void onCaptchaResult(DialogResultBean result);

        void onCaptchaCancel(int code);
    }

    public final GT3GeetestUtils gt3Utils;

    public GeetestManager(FragmentActivity activity, GeetestListener listener) {
        gt3Utils = new GT3GeetestUtils(activity);
        GT3ConfigBean config = new GT3ConfigBean();
        config.setListener(new GT3Listener() {
            @Override
            public void onDialogResult(String result) {
                // The result arrives as JSON text, and GsonUtils turns it into the bean that the
                // listener receives.
                listener.onCaptchaResult(GsonUtils.fromJson(result, DialogResultBean.class));
            }

            @Override
            public void onFailed(GT3ErrorBean errorBean) {
                listener.onGeetestError(errorBean);
            }

            @Override
            public void onClosed(int num) {
                listener.onCaptchaCancel(num);
            }
        });
        // init runs after the listener is set on the config, so the SDK holds these callbacks when
        // it starts.
        gt3Utils.init(config);
    }
}
