package editor.listeners;

import android.text.TextUtils;
import android.view.View;

import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;

import app.util.view.helper.DialogFactory;
import app.dialog.view.confirm.ConfirmDialogBinder;
import app.util2.ToastUtils;

public class LinkDialogConfirmListener implements ConfirmDialogView.ButtonClickListener {

    public final RichTextFragment dialog;

    public LinkDialogConfirmListener(RichTextFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onButtonClickAt(View view, String tag, int type) {
        // Only the confirm tag is checked; any other button falls through to return true.
        if (TextUtils.equals("确定", tag)) {
            String link = dialog.linkUrlInput.getText().toString();
            String text = dialog.linkTextInput.getText().toString();
            if (TextUtils.isEmpty(link) && TextUtils.isEmpty(text)) {
                ToastUtils.showToast(dialog.getContext(), "请至少填写一项", 14f);
                return false;
            } else if (!TextUtils.isEmpty(link) && !link.startsWith("http://") && !link.startsWith("https://")) {
                ToastUtils.showToast(dialog.getContext(), "链接不合法", 14f);
                return false;
            } else {
                // An empty URL with a filled text matches neither branch, so applyLink receives an
                // empty link.
                if (link.startsWith("http://")) {
                    link = DialogFactory.create("http://").append(link.substring(7).trim()).toString();
                } else if (link.startsWith("https://")) {
                    link = DialogFactory.create("https://").append(link.substring(8).trim()).toString();
                }
                dialog.applyLink(dialog.linkMode, link, text);
            }
        }
        return true;
    }

    @Override
    public void onButtonClick(View view, String name) {
        // Click routing is handed to ConfirmDialogBinder, which receives this listener.
        ConfirmDialogBinder.bind(this, view, name);
    }
}
