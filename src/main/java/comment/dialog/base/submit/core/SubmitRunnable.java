/*
 * Runnable that turns on the loading indicator and then asks the callback to run submit once the
 * login gate allows it.
 */
package comment.dialog.base.submit.core;

public class SubmitRunnable implements Runnable {

    public final CommentSubmitBase owner;

    public SubmitRunnable(CommentSubmitBase owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.callback.showLoading();

        if (owner.callback != null) {
            owner.callback.executeAfterLogin(() -> owner.submit());
        }
    }
}
