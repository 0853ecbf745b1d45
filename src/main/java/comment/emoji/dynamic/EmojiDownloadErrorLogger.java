package comment.emoji.dynamic;

import u3464.u3794.u384e.u18bd_2;

import app.core.util.tools.AppLogger;

/**
 * Logs a failed zip download; the task argument is not used.
 */
public class EmojiDownloadErrorLogger implements u18bd_2 {
    public EmojiDownloadErrorLogger(EmojiGroupSyncTask emojiGroupSyncTask) {
    }

    @Override
    public void accept(Object throwable) throws Exception {
        AppLogger.e("DynamicEmojiUtil", ((Throwable) throwable).getMessage());
    }
}
