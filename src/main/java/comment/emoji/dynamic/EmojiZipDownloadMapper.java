/*
 * Writes a downloaded zip response body to the group's "<name>.zip" in the emoji root and passes
 * that file downstream. An invalid group name throws IllegalArgumentException and ends the stream
 * with an error.
 */
package comment.emoji.dynamic;

import com.privinia.core.module_comment_library.beans.DynamicEmojiBean;

import java.io.File;

import okhttp3.ResponseBody;

import io.reactivex.functions.Function;

import app.core.util.tools.FileUtils;

public class EmojiZipDownloadMapper implements Function {
    public final DynamicEmojiManager manager;
    public final DynamicEmojiBean bean;

    public EmojiZipDownloadMapper(DynamicEmojiManager manager, DynamicEmojiBean bean) {
        this.manager = manager; this.bean = bean;
    }

    @Override
    public Object apply(Object value) throws Exception {
        ResponseBody body = (ResponseBody) value;
        File zipTarget = manager.getZipFile(bean.getGroup_name());
        FileUtils.writeResponseToFile(body, zipTarget);
        return zipTarget;
    }
}
