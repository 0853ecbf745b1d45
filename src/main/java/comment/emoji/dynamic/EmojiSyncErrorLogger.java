/*
 * Logs the message of a failed group-list request. The manager passed to the constructor is not
 * kept.
 */
package comment.emoji.dynamic;

import io.reactivex.functions.Consumer;

import app.core.common.log.AppLogger;

public class EmojiSyncErrorLogger implements Consumer {
    public EmojiSyncErrorLogger(DynamicEmojiManager manager) {
    }

    @Override
    public void accept(Object throwable) throws Exception {
        AppLogger.e("DynamicEmojiUtil", ((Throwable) throwable).getMessage());
    }
}
