/*
 * Hands each request straight to the ApiClient singleton and returns its Observable unchanged.
 * Nothing here adds parameters, threading or error handling.
 */
package core.client.data.api;

import java.util.Map;

import app.data.api.ApiClient;
import io.reactivex.Observable;

/**
 * Network entry of the community and user pages: GET and form POST requests through the app's
 * ApiClient, each reply parsed into the given bean class.
 */
public class SaasNetworkCompatImpl {

    /**
     * Created on the first getInstance call. Because the field is public it can also be read
     * directly, and it is null until that first call.
     */
    public static SaasNetworkCompatImpl instance;

    public static SaasNetworkCompatImpl getInstance() {
        if (instance == null) {
            instance = new SaasNetworkCompatImpl();
        }
        return instance;
    }

    public <T> Observable<T> requestGet(String url, Map<String, String> params, Class<T> clazz) {
        return ApiClient.getInstance().requestGet(url, params, clazz);
    }

    public <T> Observable<T> requestPost(String url, Map<String, String> params, Class<T> clazz) {
        return ApiClient.getInstance().requestPost(url, params, clazz);
    }
}
