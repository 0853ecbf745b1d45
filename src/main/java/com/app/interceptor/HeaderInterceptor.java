/*
 * Rewrites each outgoing request before passing it on: it sets the User-Agent and, through
 * serverFor, may swap the scheme, host and port while keeping the path and query.
 */
package com.app.interceptor;

import android.os.Build;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * First interceptor of every client the app builds: adds the app's User-Agent, and is the one
 * place that chooses the server. When the system property app.server is set (for example
 * http://127.0.0.1:8080, the stand-in server), every request to a host ending in ".example" goes
 * there instead, keeping its path and query; the original host travels in X-Original-Host.
 * Without the property the app's own addresses stay.
 */
public class HeaderInterceptor implements Interceptor {

    public static final String SERVER_PROPERTY = "app.server";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // header replaces any User-Agent the caller already set rather than adding a second one.
        Request.Builder builder = request.newBuilder()
                .header("User-Agent", "deals_saas_android_V1.1.30 (Android" + Build.VERSION.RELEASE + ")dealsapp");
        HttpUrl url = request.url();
        HttpUrl target = serverFor(url);
        if (target != null) {
            // Only redirected requests get X-Original-Host, taken from the url before the rewrite.
            builder.url(target).header("X-Original-Host", url.host());
        }
        return chain.proceed(builder.build());
    }

    /**
     * The address a request to url really goes to under the app.server setting, or null when it
     * goes where it says.
     */
    public static HttpUrl serverFor(HttpUrl url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty() || !url.host().endsWith(".example")) {
            return null;
        }
        // HttpUrl.get throws IllegalArgumentException when the property is not a valid http or
        // https URL, so a malformed setting fails every matching request.
        HttpUrl base = HttpUrl.get(server);
        // The port comes from the parsed server, which OkHttp fills with the scheme's default (80
        // or 443) when the property names none.
        return url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }
}
