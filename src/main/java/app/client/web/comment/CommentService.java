/*
 * Implemented by Disposable, which sends these arguments on to the comment page.
 */
package app.client.web.comment;

import android.app.Activity;

/**
 * Opens the comment list of an article; the JS-bridge session hands it out.
 */
public interface CommentService {
    void openComments(Activity activity, String articleId, String channelId, String commentId);
}
