/*
 * Retrofit endpoint that posts a token field and emits the response body as a plain String rather
 * than a parsed model.
 */
package app.login.api;

import io.reactivex.Observable;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.POST;

public interface InfoApi {
    //获取登录用户信息
    @FormUrlEncoded
    @POST("info/index")
    Observable<String> getInfo(@Field(value = "token", encoded = true) String token);
}
