package comment.emoji.dynamic;

import u3464.u3794.u384e.u18bd_2;

import app.core.util.tools.AppLogger;

/**
 * Logs a failed group-list fetch; the manager argument is not used.
 */
public class EmojiSyncErrorLogger implements u18bd_2 {
    public EmojiSyncErrorLogger(DynamicEmojiManager manager) {
    }

    @Override
    public void accept(Object throwable) throws Exception {
        AppLogger.e("DynamicEmojiUtil", ((Throwable) throwable).getMessage());
    }
}
