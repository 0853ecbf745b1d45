/*
 * Retrofit interface that posts a form-encoded url field to a fixed absolute endpoint and parses
 * the reply as QRGetInfoBean.
 */
package app.bask.photo;

import com.privinia.zzkit.bean.QRGetInfoBean;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Field;

public interface UrlService {

    @FormUrlEncoded
    @POST("https://app-api.example/urls")
    Call<QRGetInfoBean> resolveUrl(@Field("url") String url);
}
