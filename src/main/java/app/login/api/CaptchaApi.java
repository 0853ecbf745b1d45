package app.login.api;

import com.privinia.saas.login.data.GtBean;

import network.call.Call;

import network.http.FormEncoded;
import network.http.FormField;
import network.http.PostRequest;

public interface CaptchaApi {
    //获取人机
    @FormEncoded
    @PostRequest("getcaptcha/geetestv3")
    Call<GtBean> getGeetest(@FormField(value = "token", encoded = true) String token);
}
