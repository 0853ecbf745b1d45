/*
 * Acts on the button position, not its label: position 0 finishes the media edit activity and any
 * other position leaves it open. Every click returns true.
 */
package app.album.video;

import android.view.View;

import com.privinia.client.android.editor.BaskMediaEditActivity;
import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;

/**
 * "都已经编辑好了，确定放弃么": "放弃" (the first button) leaves media edit, "继续编辑" stays.
 */
public class DiscardDialogListener implements ConfirmDialogView.ButtonClickListener {
    public final BaskMediaEditActivity activity;

    public DiscardDialogListener(BaskMediaEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onButtonClickAt(View view, String label, int position) {
        if (position == 0) {
            activity.finish();
        }
        return true;
    }
}
