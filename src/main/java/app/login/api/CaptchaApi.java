/*
 * Retrofit endpoint that posts a token form field and emits the parsed GtBean once, when the
 * returned Observable is subscribed.
 */
package app.login.api;

import com.privinia.saas.login.data.GtBean;

import io.reactivex.Observable;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.POST;

public interface CaptchaApi {
    //获取人机
    @FormUrlEncoded
    @POST("getcaptcha/geetestv3")
    Observable<GtBean> getGeetest(@Field(value = "token", encoded = true) String token);
}
