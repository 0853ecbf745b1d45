package comment.emoji.dynamic;

import com.privinia.core.module_comment_library.beans.DynamicEmojiBean;

import java.io.File;

import u3464.u3794.u384e.u18bd_2;

/**
 * Download success callback that extracts the saved zip into the group's directory.
 */
public class EmojiZipSaveConsumer implements u18bd_2 {
    public final EmojiGroupSyncTask task;
    public final DynamicEmojiBean bean;

    public EmojiZipSaveConsumer(EmojiGroupSyncTask task, DynamicEmojiBean bean) {
        this.task = task; this.bean = bean;
    }

    @Override
    public void accept(Object value) throws Exception {
        File zipFile = (File) value;
        task.callback.manager.unzipAndReplace(zipFile, bean.getGroup_name());
    }
}
