/*
 * The bottom bar's comment result reaches the page through the fragment's pushNewComment, so both
 * send paths end the same way.
 */
package app.core.base.ui.detail.fragment;

import java.util.Map;

import comment.dialog.base.submit.callback.SubmitResultListener;

/**
 * Hands a comment sent from the bask detail's bottom bar to its page, as the page's own comment
 * button does.
 */
public class CommentSendCallback implements SubmitResultListener {
    public final BaskDetailFragment fragment;

    public CommentSendCallback(BaskDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Map<String, String> resultMap) {
        // The result map is handed on to the fragment unchanged.
        fragment.pushNewComment(resultMap);
    }
}
