/*
 * The constructor casts its context to SaasApplication, so callers must pass that application
 * object; any other context throws ClassCastException. Opening comments passes the four arguments
 * straight on to AppUtils.openCommentPage.
 */
package app.client.common.module;

import android.app.Activity;
import android.content.Context;

import com.privinia.client.bjxq.SaasApplication;

import app.client.web.comment.CommentService;
import app.main.binding.ShareBridge;
import com.geetest.onelogin.app.AppUtils;

/**
 * The session that the JS-bridge session module hands out, one per call; it opens an article's
 * comment list for the page.
 */
public class Disposable extends ShareBridge implements CommentService {

    public Disposable(Context context) {
        super((SaasApplication) context);
    }

    @Override
    public void openComments(Activity activity, String articleId, String channelId, String commentId) {
        AppUtils.openCommentPage(activity, articleId, channelId, commentId);
    }
}
