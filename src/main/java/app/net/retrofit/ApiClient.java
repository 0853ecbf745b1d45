/*
 * Builds OkHttp and Retrofit setup for the app's API. A static Retrofit.Builder is configured once
 * with scalar and Gson converters, the RxJava2 adapter and a client that has 100-second timeouts,
 * custom SSL, header, logging and signing interceptors, and CommonParamsListener events.
 * createHttpClient builds a similar client on its own. createService points the shared builder at
 * the API base URL and creates a service from it.
 */
package app.net.retrofit;

import android.util.Log;

import com.app.interceptor.CommonParams;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {

    /**
     * Shared and mutable: each createService call resets baseUrl on this same builder before
     * building a new Retrofit.
     */
    public static final Retrofit.Builder retrofit;

    static {
        Retrofit.Builder builder = new Retrofit.Builder();
        // The scalar converter is added first, so String and primitive bodies are handled by it
        // before Gson is tried.
        Converter.Factory converterFactory = ScalarsConverterFactory.create();
        builder.addConverterFactory(converterFactory);
        CallAdapter.Factory callAdapterFactory = RxJava2CallAdapterFactory.create();
        builder.addCallAdapterFactory(callAdapterFactory);
        builder.addConverterFactory(GsonConverterFactory.create());
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        okHttpBuilder.connectTimeout(100, TimeUnit.SECONDS);
        okHttpBuilder.readTimeout(100, TimeUnit.SECONDS);
        okHttpBuilder.writeTimeout(100, TimeUnit.SECONDS);
        okHttpBuilder.sslSocketFactory(app.core.user.login.LoginHelper.getSslSocketFactory(), app.core.user.login.LoginHelper.getTrustManager());
        okHttpBuilder.addInterceptor(new com.app.interceptor.HeaderInterceptor());
        // Application interceptors run in the order they are added, so in this client the logger
        // sees the request before SignInterceptor processes it.
        okHttpBuilder.addInterceptor(createLoggingInterceptor());
        okHttpBuilder.addInterceptor(new com.app.interceptor.SignInterceptor("YOUR_APP_KEY"));
        // Each call gets a CommonParamsListener whose callStart refreshes CommonParams before the
        // request is sent.
        okHttpBuilder.eventListenerFactory(CommonParamsListener.FACTORY);
        OkHttpClient client = okHttpBuilder.build();
        builder.client(client);
        retrofit = builder;
    }

    public static OkHttpClient createHttpClient() {
        // Puts the version into the shared CommonParams whenever a client is built here.
        CommonParams.params.put("v", "1.1.30");
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        okHttpBuilder.connectTimeout(100, TimeUnit.SECONDS);
        okHttpBuilder.readTimeout(100, TimeUnit.SECONDS);
        okHttpBuilder.writeTimeout(100, TimeUnit.SECONDS);

        okHttpBuilder.sslSocketFactory(app.core.user.login.LoginHelper.getSslSocketFactory(), app.core.user.login.LoginHelper.getTrustManager());

        okHttpBuilder.addInterceptor(new com.app.interceptor.HeaderInterceptor());
        okHttpBuilder.addInterceptor(new com.app.interceptor.SignInterceptor("YOUR_APP_KEY"));

        // Added after SignInterceptor, unlike in the static client, so this logger sees the
        // request after signing.
        okHttpBuilder.addInterceptor(createLoggingInterceptor());
        okHttpBuilder.eventListenerFactory(CommonParamsListener.FACTORY);
        return okHttpBuilder.build();
    }

    public static HttpLoggingInterceptor createLoggingInterceptor() {
        // The level is chosen once, when the interceptor is created, so changing the log setting
        // later does not affect a client that already exists.
        HttpLoggingInterceptor result = new HttpLoggingInterceptor(message -> Log.d("Retrofit", message));

        // BODY level logs full request and response bodies, including headers; it is used only
        // when debug logging is enabled for the "Retrofit" tag, otherwise nothing is logged.
        result.setLevel(Log.isLoggable("Retrofit", Log.DEBUG)
                ? HttpLoggingInterceptor.Level.BODY
                : HttpLoggingInterceptor.Level.NONE);
        return result;
    }

    /**
     * Sets the version in CommonParams, then sets the base URL on the shared builder and builds a
     * new Retrofit for each call.
     */
    public static <T> T createService(Class<T> clz) {
        CommonParams.params.put("v", "1.1.30");
        retrofit.baseUrl("https://api.example/");
        return retrofit.build().create(clz);
    }
}
