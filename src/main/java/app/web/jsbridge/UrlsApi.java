/*
 * Retrofit service that posts one form-encoded url field and returns the raw string response in an
 * Observable.
 */
package app.web.jsbridge;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UrlsApi {
    @POST("v1/common_api/urls/app_urls_handle")
    @FormUrlEncoded
    io.reactivex.Observable<Response<String>> fetchUrls(@Field("url") String url);
}
