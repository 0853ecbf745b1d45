package app.login.api;

import com.privinia.saas.login.data.OneLoginResponse;
import com.privinia.saas.login.data.QuickLoginBean;
import com.privinia.saas.login.data.SaaSLoginBaseBean;
import com.privinia.saas.login.data.ThirdPartyLoginResponse;
import com.privinia.saas.login.data.UserCheckBean;

import network.call.Call;

import network.http.FormEncoded;
import network.http.FormField;
import network.http.PostRequest;

/**
 * Login calls. Every request is a form-encoded POST.
 */
public interface LoginApi {
    /**
     * Requests an SMS code. The captcha field takes the raw Geetest result, and the three geetest
     * fields are its split parts.
     */
    @FormEncoded
    @PostRequest("mobile/get_code")
    Call<SaaSLoginBaseBean> getMobileCode(
            @FormField("mobile") String mobile,
            @FormField("flag") String flag,
            @FormField("type") String type,
            @FormField("captcha") String geetestRaw,
            @FormField("geetest_challenge") String challenge,
            @FormField("geetest_validate") String validate,
            @FormField("geetest_seccode") String seccode);

    /**
     * Logs in with the SMS code that getMobileCode sent to the same mobile number.
     */
    @FormEncoded
    @PostRequest("user_login/quick")
    Call<QuickLoginBean> quickLogin(
            @FormField("mobile") String mobile,
            @FormField("mobile_code") String mobileCode,
            @FormField("mobile_code_check_type") String mobileCodeCheckType);

    /**
     * Logs in with an account and password. It takes the same Geetest fields as getMobileCode.
     */
    @FormEncoded
    @PostRequest("user_login/normal")
    Call<QuickLoginBean> normalLogin(
            @FormField("user_login") String userLogin,
            @FormField("user_pass") String password,
            @FormField("captcha") String geetestRaw,
            @FormField("geetest_challenge") String challenge,
            @FormField("geetest_validate") String validate,
            @FormField("geetest_seccode") String seccode);

    /**
     * access_token is marked as already encoded, so the caller must pass it in its final form.
     */
    @FormEncoded
    @PostRequest("third/weixin")
    Call<ThirdPartyLoginResponse> loginWithWeixin(
            @FormField("third_id") String thirdId,
            @FormField(value = "access_token", encoded = true) String accessToken,
            @FormField("openid") String openId);

    /**
     * onelogin_token is marked as already encoded. process_id and authcode are sent as normal
     * fields.
     */
    @FormEncoded
    @PostRequest("onelogin/geetest")
    Call<OneLoginResponse> verifyOneLogin(
            @FormField("process_id") String processId,
            @FormField(value = "onelogin_token", encoded = true) String oneloginToken,
            @FormField("authcode") String authcode);

    /**
     * Checks whether a captcha is required for this token. token is sent as already encoded.
     */
    @FormEncoded
    @PostRequest("getcaptcha/switch")
    Call<UserCheckBean> checkCaptchaSwitch(@FormField(value = "token", encoded = true) String token);

    /**
     * Checks a bind code against the session token.
     */
    @FormEncoded
    @PostRequest("bind/check_mobile")
    Call<SaaSLoginBaseBean> checkBindMobile(@FormField("mobile_code") String mobileCode,
                                            @FormField(value = "token", encoded = true) String token);

    /**
     * Sends a bind code to the mobile number for the given session token.
     */
    @FormEncoded
    @PostRequest("bind/send_mobile_code")
    Call<SaaSLoginBaseBean> sendBindMobileCode(@FormField("mobile") String mobile,
                                               @FormField(value = "token", encoded = true) String token);

}
