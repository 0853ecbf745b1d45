/*
 * Collects a request's query and form parameters into one sorted map, adds the common parameters
 * it lacks, hashes the result with the app key, and rebuilds the request with those additions and
 * the hash appended.
 */
package com.app.interceptor;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the common parameters to each request (to the form of a form POST, else to the query) and
 * signs it: "sign" is the MD5 of all parameters sorted by name, joined as k=v&..., followed by
 * the app key.
 */
public class SignInterceptor implements Interceptor {

    public final String appKey;

    public SignInterceptor(String appKey) {
        this.appKey = appKey;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        TreeMap<String, String> all = new TreeMap<>();
        HttpUrl url = request.url();
        for (String name : url.queryParameterNames()) {
            // For a repeated query name only the first value is kept, since queryParameter returns
            // the first.
            all.put(name, url.queryParameter(name));
        }
        FormBody form = request.body() instanceof FormBody ? (FormBody) request.body() : null;
        if (form != null) {
            for (int i = 0; i < form.size(); i++) {
                // Form fields go in after the query parameters, so a name in both keeps the form
                // value; form.value gives the decoded text.
                all.put(form.name(i), form.value(i));
            }
        }
        Map<String, String> common = new TreeMap<>(CommonParams.getParams());
        for (String name : all.keySet()) {
            // Request values win: a common parameter whose name the request already has is dropped
            // here, so it is signed with the request's value and not added a second time.
            common.remove(name);
        }
        all.putAll(common);
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : all.entrySet()) {
            // Example: a=1 and b=2 with key K hash the text "a=1&b=2&K"; the trailing '&' stays
            // before the key, and "sign" itself is never part of the text.
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        String sign = md5(text + appKey);

        if (form != null) {
            FormBody.Builder builder = new FormBody.Builder();
            for (int i = 0; i < form.size(); i++) {
                // Original fields are copied in encoded form so their bytes stay as sent; the
                // common fields and sign go through add, which encodes them.
                builder.addEncoded(form.encodedName(i), form.encodedValue(i));
            }
            for (Map.Entry<String, String> entry : common.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
            builder.add("sign", sign);
            request = request.newBuilder().method(request.method(), builder.build()).build();
        } else {
            HttpUrl.Builder builder = url.newBuilder();
            for (Map.Entry<String, String> entry : common.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            builder.addQueryParameter("sign", sign);
            request = request.newBuilder().url(builder.build()).build();
        }
        return chain.proceed(request);
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
