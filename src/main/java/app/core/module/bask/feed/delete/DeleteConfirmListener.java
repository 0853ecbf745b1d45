/*
 * Created for each post with its handler and bean.
 */
package app.core.module.bask.feed.delete;

import android.view.View;

import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;
import com.privinia.zzkit.holders.beans.BaskFeedBean;

/**
 * The delete dialog's buttons: "确定" (the second) deletes the post.
 */
public class DeleteConfirmListener implements ConfirmDialogView.ButtonClickListener {
    public final DeleteItemHandler handler;
    public final BaskFeedBean bean;

    public DeleteConfirmListener(DeleteItemHandler handler, BaskFeedBean bean) {
        this.handler = handler;
        this.bean = bean;
    }

    @Override
    public boolean onButtonClickAt(View view, String label, int position) {
        // position is zero-based, so 1 is the second button; every other button does nothing here.
        if (position == 1) {
            handler.delete(bean);
        }
        // Returns true whichever button was pressed.
        return true;
    }
}
