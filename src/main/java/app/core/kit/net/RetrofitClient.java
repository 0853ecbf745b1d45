/*
 * Static pass-through to ApiClient.createService that adds no configuration of its own.
 */
package app.core.kit.net;

import app.net.retrofit.ApiClient;

/**
 * Creates the app's Retrofit services, through the app's network layer (ApiClient).
 */
public class RetrofitClient {

    public static <T> T createService(Class<T> service) {
        return ApiClient.createService(service);
    }
}
