/*
 * Confirmation dialog on a fixed layout. Each showDeleteConfirm call wires both buttons afresh, so
 * the action from the latest call is the one that runs.
 */
package com.privinia.client.android.editor.dialog;

import android.app.Dialog;
import android.content.Context;

import com.privinia.client.android.editor.R;

/**
 * Asks before a picked photo or video leaves the post: "删除" runs the given action, "取消" keeps it.
 */
public class BaskMediaDeleteDialog extends Dialog {

    public BaskMediaDeleteDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_bask_media_delete);
    }

    public void showDeleteConfirm(Runnable onDelete) {
        findViewById(R.id.tv_delete).setOnClickListener(v -> {
            // The dialog closes before onDelete runs, so it is already gone even if the action
            // throws.
            dismiss();
            onDelete.run();
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        show();
    }
}
