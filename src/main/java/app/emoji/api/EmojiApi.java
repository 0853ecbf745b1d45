/*
 * Retrofit service that returns RxJava Observables for emoji groups and raw emoji downloads.
 */
package app.emoji.api;

import com.privinia.core.module_comment_library.beans.DynamicEmojiResponse;

import okhttp3.ResponseBody;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface EmojiApi {

    @GET("emoji/group")
    Observable<DynamicEmojiResponse> getEmojiGroups();

    @GET
    Observable<ResponseBody> getEmojis(@Url String url);
}
