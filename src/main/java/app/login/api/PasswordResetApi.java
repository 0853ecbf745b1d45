package app.login.api;

import com.privinia.saas.login.data.SaaSLoginBaseBean;

import network.call.Call;

import network.http.FormEncoded;
import network.http.FormField;
import network.http.PostRequest;

/**
 * Password recovery calls. Both send form-encoded POST bodies.
 */
public interface PasswordResetApi {

    /**
     * Sends a reset code to the phone. The captcha field and the three geetest fields carry the
     * result of a Geetest check.
     */
    @FormEncoded
    @PostRequest("retrievepass/send_mobile_code")
    Call<SaaSLoginBaseBean> sendResetCode(
            @FormField("mobile") String phone,
            @FormField("captcha") String captcha,
            @FormField("geetest_challenge") String geetestChallenge,
            @FormField("geetest_validate") String geetestValidate,
            @FormField("geetest_seccode") String geetestSeccode
    );

    /**
     * Sets a new password using the code that sendResetCode delivered to the same mobile number.
     */
    @FormEncoded
    @PostRequest("retrievepass/reset")
    Call<SaaSLoginBaseBean> resetPassword(
            @FormField("mobile") String phone,
            @FormField("mobile_code") String code,
            @FormField("password") String password
    );
}
