/*
 * Receives the saved zip from a download and has the manager replace the group's directory with
 * its extracted contents.
 */
package comment.emoji.dynamic;

import com.privinia.core.module_comment_library.beans.DynamicEmojiBean;

import java.io.File;

import io.reactivex.functions.Consumer;

public class EmojiZipSaveConsumer implements Consumer {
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
