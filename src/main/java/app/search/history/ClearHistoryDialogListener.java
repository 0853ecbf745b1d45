/*
 * Handles clicks in the confirm dialog. Each click passes through ConfirmDialogBinder, and
 * pressing the button whose text is "确定" reloads the activity's search history through
 * SearchInputActivity.reloadHistory.
 */
package app.search.history;

import android.view.View;

import com.privinia.client.bjxq.search.input.SearchInputActivity;
import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;

import app.dialog.view.confirm.ConfirmDialogBinder;

public class ClearHistoryDialogListener implements ConfirmDialogView.ButtonClickListener {

    public final SearchInputActivity activity;

    public ClearHistoryDialogListener(SearchInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onButtonClickAt(View view, String text, int index) {
        // Any other button text, null included, skips the reload, and true is returned either way.
        if ("确定".equals(text)) {
            SearchInputActivity.reloadHistory(this.activity);
        }
        return true;
    }

    @Override
    public void onButtonClick(View view, String event) {
        ConfirmDialogBinder.bind(this, view, event);
    }
}
