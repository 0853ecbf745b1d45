/*
 * Logs the message of a failed emoji zip download. The task passed to the constructor is not kept.
 */
package comment.emoji.dynamic;

import io.reactivex.functions.Consumer;

import app.core.common.log.AppLogger;

public class EmojiDownloadErrorLogger implements Consumer {
    public EmojiDownloadErrorLogger(EmojiGroupSyncTask emojiGroupSyncTask) {
    }

    @Override
    public void accept(Object throwable) throws Exception {
        AppLogger.e("DynamicEmojiUtil", ((Throwable) throwable).getMessage());
    }
}
