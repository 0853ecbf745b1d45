/*
 * An Rx observer that receives sets of adapter positions and redraws those rows of the comment
 * adapter. Each emission first clears the activity's pending positions. Rows are notified only
 * while the activity is neither finishing nor destroyed.
 */
package app.comment.ui;

import com.privinia.core.module_comment_library.CommentActivity;

import java.util.Iterator;
import java.util.Set;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SelectionObserver implements Observer {
    public final CommentActivity activity;

    public SelectionObserver(CommentActivity activity){
        this.activity=activity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Object o) {
        Set<Integer> selections = (Set<Integer>) o;
        // The clear runs before the lifecycle check, so pending positions are dropped even when
        // nothing is redrawn.
        CommentActivity.getPendingPositions(activity).clear();
        if (!activity.isFinishing() && !activity.isDestroyed()){
            Iterator<Integer> iterator = selections.iterator();
            while (iterator.hasNext()){
                int sel = iterator.next();
                // Positions at or beyond the current item count are skipped. With 5 items,
                // position 5 is ignored.
                if (sel < CommentActivity.getCommentAdapter(activity).getItemCount()) {
                    CommentActivity.getCommentAdapter(activity).notifyItemChanged(sel);
                }
            }
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
