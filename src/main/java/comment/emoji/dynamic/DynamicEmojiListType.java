/*
 * Gson type token for reading a saved JSON array as a list of DynamicEmojiBean.
 */
package comment.emoji.dynamic;

import com.google.gson.reflect.TypeToken;
import com.privinia.core.module_comment_library.beans.DynamicEmojiBean;

import java.util.List;

public final class DynamicEmojiListType extends TypeToken<List<DynamicEmojiBean>> {
}
