package comment.emoji.dynamic;

import com.privinia.core.module_comment_library.beans.DynamicEmojiBean;

import java.io.File;

import u13e1.uc8f;

import u3464.u3794.u384e.u384e_2;

import app.core.util.tools.FileUtils;

/**
 * Maps a downloaded response body to the group's zip file, written to disk before the file is
 * passed downstream.
 */
public class EmojiZipDownloadMapper implements u384e_2 {
    public final DynamicEmojiManager manager;
    public final DynamicEmojiBean bean;

    public EmojiZipDownloadMapper(DynamicEmojiManager manager, DynamicEmojiBean bean) {
        this.manager = manager; this.bean = bean;
    }

    @Override
    public Object apply(Object value) throws Exception {
        uc8f body = (uc8f) value;
        // getZipFile throws IllegalArgumentException when the group name would resolve outside the
        // base directory, so a bad name fails this mapping step.
        File zipTarget = manager.getZipFile(bean.getGroup_name());
        FileUtils.writeResponseToFile(body, zipTarget);
        return zipTarget;
    }
}
