/*
 * Glide module that sends GlideUrl loads through its own OkHttp client. The interceptors run in
 * the order they are added: the first adds a Referer header, the second wraps the body so download
 * progress reaches a listener registered for that URL, and HeaderInterceptor runs last.
 * applyOptions changes nothing, and manifest parsing stays on, so modules declared in the manifest
 * are still read.
 */
package com.privinia.zzkit.glide;

import android.content.Context;

import java.io.InputStream;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.model.GlideUrl;
import com.app.interceptor.HeaderInterceptor;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;

import app.core.kit.progress.ProgressListener;
import app.core.kit.progress.UnbindClickListener;
import image.touch.ProgressInputStream;
import okhttp3.ResponseBody;
import okio.Okio;

/**
 * @Description: 集成图片库
 */
public class MyGlideModel extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        //如果要自定义ok的话，可以这么干
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 为图片请求添加Referer请求头
        builder.addInterceptor((Interceptor) chain -> {
            // The rebuilt request is the one passed on, so later interceptors and the server all
            // see the Referer header.
            Request.Builder requestBuilder = chain.request().newBuilder();
            requestBuilder.addHeader("Referer", "https://app-api.example/");
            Request newReq = requestBuilder.build();
            return chain.proceed(newReq);
        });
        // 下载进度报给按图片地址登记的监听（查看原图）
        builder.addInterceptor(chain -> {
            okhttp3.Response response = chain.proceed(chain.request());
            // Listeners are keyed by the full URL string, so only an exactly matching registration
            // receives progress; with no listener or no body the response passes through
            // unchanged.
            ProgressListener listener = UnbindClickListener.progressListeners.get(chain.request().url().toString());
            ResponseBody body = response.body();
            if (listener == null || body == null) {
                return response;
            }
            ProgressInputStream in = new ProgressInputStream(body.byteStream(), 8192, body.contentLength());
            // The progress value is multiplied by 100 and truncated, so 0.375 reports 37.
            in.setProgressListener((progress, bytes, total) -> listener.onProgress((int) (progress * 100)));
            // The response is rebuilt around the counting stream with the same content type and
            // length, so progress advances as Glide reads the body.
            return response.newBuilder().body(ResponseBody.create(body.contentType(), body.contentLength(), Okio.buffer(Okio.source(in)))).build();
        });
        builder.addInterceptor(new HeaderInterceptor());
        OkHttpClient okhttpClient = builder.build();
        OkHttpUrlLoader.Factory factory = new OkHttpUrlLoader.Factory(okhttpClient);
        // Requests for GlideUrl models are then loaded through this client, so its interceptors
        // apply to all of them.
        registry.replace(GlideUrl.class, InputStream.class, factory);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return true;
    }
}
