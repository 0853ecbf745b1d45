package app.login.api;

import network.call.Call;

import network.http.FormEncoded;
import network.http.FormField;
import network.http.PostRequest;

public interface InfoApi {
    //获取登录用户信息
    @FormEncoded
    @PostRequest("info/index")
    Call<String> getInfo(@FormField(value = "token", encoded = true) String token);
}
