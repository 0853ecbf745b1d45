package app.emoji.api;

import com.privinia.core.module_comment_library.beans.DynamicEmojiResponse;

import u13e1.uc8f;

import u3464.u3794.u3464_2;

import u3660.u18bd.u11d4_2;
import u3660.u18bd.u3153;

/**
 * getEmojiGroups uses a fixed relative path; getEmojis takes its address as an argument.
 */
public interface EmojiApi {

    @u11d4_2("emoji/group")
    u3464_2<DynamicEmojiResponse> getEmojiGroups();

    @u11d4_2
    u3464_2<uc8f> getEmojis(@u3153 String url);
}
