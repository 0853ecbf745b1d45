/*
 * Callbacks a parent fragment or activity implements for send taps and expand toggles.
 */
package app.comment.dialog;

import comment.dialog.base.ArgsBundle;

public interface CommentDialogHost {
    interface Listener {
        void onSendClick(ArgsBundle args);
        void onExpandChanged(boolean expanded);
    }
}
