/*
 * Reply variant of the comment dialog that shows whose comment is being answered above the input.
 * showReply stores the user bean under the "data" argument key, and the dialog reads it back on
 * attach. The name is bound once the view exists and again each time the input is focused. The top
 * tool area comes from its own reply layout, inflated into the dialog root.
 */
package app.comment.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.privinia.core.module_comment_library.R;
import com.privinia.core.module_comment_library.comment_dialog.CommentUserBean;
import com.privinia.core.module_comment_library.comment_dialog.bean.SendCommentParam;

import comment.dialog.base.submit.callback.SubmitResultListener;

public class ReplyCommentDialog extends CommentDialogFragment {

    public static void showReply(FragmentManager fm, CommentUserBean userBean, SendCommentParam param, SubmitResultListener listener) {
        Bundle bundle = new Bundle();
        // With a null user no "data" key is written, so the later getParcelable reads return null
        // and the name label is left unset.
        if (userBean != null) {
            bundle.putParcelable("data", userBean);
        }
        ReplyCommentDialog fragment = new ReplyCommentDialog();
        fragment.setArguments(bundle);
        fragment.show(fm, param, userBean, listener);
    }

    public CommentUserBean userBean;
    public TextView replyUserView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            // Read here, before any view exists, so that onViewCreated can fill the label straight
            // away.
            userBean = getArguments().getParcelable("data");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        replyUserView = view.findViewById(R.id.tvReplyUser);
        if (userBean != null) {
            replyUserView.setText(userBean.mAuthorName);
        }
    }

    @Override
    public void focusInput() {
        // Posting defers showKeyboard until the input view has been laid out; the arguments are
        // then read again and the label rebound, so it follows whatever user the arguments now
        // hold.
        inputView.post(this::showKeyboard);
        if (getArguments() != null) {
            userBean = getArguments().getParcelable("data");
        }
        // replyUserView stays null until onViewCreated has run, so this guard covers focus
        // requests that arrive earlier.
        if (replyUserView != null && userBean != null) {
            replyUserView.setText(userBean.mAuthorName);
        }
    }

    @Override
    public void addTopToolLayout(ViewGroup dialogRoot) {
        getLayoutInflater().inflate(R.layout.reply_comment_dialog_top, dialogRoot);
    }
}
