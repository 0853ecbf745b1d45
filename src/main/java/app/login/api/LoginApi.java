/*
 * Retrofit declarations for the login requests: asking for a mobile code, logging in by code or
 * password, a weixin third-party login, a onelogin verification, a captcha switch check and mobile
 * binding. Each method posts a URL-encoded form and returns an RxJava Observable that sends the
 * request only when subscribed and emits one parsed response. The calls that carry captcha data
 * need the raw captcha value plus the three geetest values, so callers must have these results
 * before calling them. Fields marked encoded are sent exactly as given, without further URL
 * encoding by Retrofit.
 */
package app.login.api;

import com.privinia.saas.login.data.OneLoginResponse;
import com.privinia.saas.login.data.QuickLoginBean;
import com.privinia.saas.login.data.SaaSLoginBaseBean;
import com.privinia.saas.login.data.ThirdPartyLoginResponse;
import com.privinia.saas.login.data.UserCheckBean;

import io.reactivex.Observable;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.POST;

public interface LoginApi {
    /**
     * flag and type are forwarded as given, and geetestRaw goes into the captcha field next to the
     * three separate geetest values.
     */
    @FormUrlEncoded
    @POST("mobile/get_code")
    Observable<SaaSLoginBaseBean> getMobileCode(
            @Field("mobile") String mobile,
            @Field("flag") String flag,
            @Field("type") String type,
            @Field("captcha") String geetestRaw,
            @Field("geetest_challenge") String challenge,
            @Field("geetest_validate") String validate,
            @Field("geetest_seccode") String seccode);

    /**
     * Logs in with the mobile number and the code sent to it; mobileCodeCheckType is forwarded
     * verbatim.
     */
    @FormUrlEncoded
    @POST("user_login/quick")
    Observable<QuickLoginBean> quickLogin(
            @Field("mobile") String mobile,
            @Field("mobile_code") String mobileCode,
            @Field("mobile_code_check_type") String mobileCodeCheckType);

    @FormUrlEncoded
    @POST("user_login/normal")
    Observable<QuickLoginBean> normalLogin(
            @Field("user_login") String userLogin,
            @Field("user_pass") String password,
            @Field("captcha") String geetestRaw,
            @Field("geetest_challenge") String challenge,
            @Field("geetest_validate") String validate,
            @Field("geetest_seccode") String seccode);

    /**
     * access_token is sent unencoded, so it must already be form-safe, while third_id and openid
     * are encoded by Retrofit.
     */
    @FormUrlEncoded
    @POST("third/weixin")
    Observable<ThirdPartyLoginResponse> loginWithWeixin(
            @Field("third_id") String thirdId,
            @Field(value = "access_token", encoded = true) String accessToken,
            @Field("openid") String openId);

    /**
     * onelogin_token is likewise sent without encoding, while process_id and authcode are encoded.
     */
    @FormUrlEncoded
    @POST("onelogin/geetest")
    Observable<OneLoginResponse> verifyOneLogin(
            @Field("process_id") String processId,
            @Field(value = "onelogin_token", encoded = true) String oneloginToken,
            @Field("authcode") String authcode);

    @FormUrlEncoded
    @POST("getcaptcha/switch")
    Observable<UserCheckBean> checkCaptchaSwitch(@Field(value = "token", encoded = true) String token);

    /**
     * Both bind calls send the token unencoded next to the mobile data.
     */
    @FormUrlEncoded
    @POST("bind/check_mobile")
    Observable<SaaSLoginBaseBean> checkBindMobile(@Field("mobile_code") String mobileCode,
                                            @Field(value = "token", encoded = true) String token);

    @FormUrlEncoded
    @POST("bind/send_mobile_code")
    Observable<SaaSLoginBaseBean> sendBindMobileCode(@Field("mobile") String mobile,
                                               @Field(value = "token", encoded = true) String token);

}
