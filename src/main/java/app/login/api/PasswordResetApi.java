/*
 * Retrofit declarations for a two-step password reset: first request a code for a mobile number
 * together with the captcha results, then submit that number, the received code and the new
 * password. Both methods return an Observable that posts its form only when subscribed.
 */
package app.login.api;

import com.privinia.saas.login.data.SaaSLoginBaseBean;

import io.reactivex.Observable;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.POST;

public interface PasswordResetApi {

    @FormUrlEncoded
    @POST("retrievepass/send_mobile_code")
    Observable<SaaSLoginBaseBean> sendResetCode(
            @Field("mobile") String phone,
            @Field("captcha") String captcha,
            @Field("geetest_challenge") String geetestChallenge,
            @Field("geetest_validate") String geetestValidate,
            @Field("geetest_seccode") String geetestSeccode
    );

    @FormUrlEncoded
    @POST("retrievepass/reset")
    Observable<SaaSLoginBaseBean> resetPassword(
            @Field("mobile") String phone,
            @Field("mobile_code") String code,
            @Field("password") String password
    );
}
