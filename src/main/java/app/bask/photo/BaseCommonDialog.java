/*
 * Builds an AlertDialog with a common header, content and footer layout whose pieces come from
 * subclass hooks. The constructor only creates the dialog. show() displays it, swaps in the common
 * layout and fills the three containers from createHeaderView, createContentView and
 * createFooterView. It then runs initViews, initData, initListeners and initOthers, in that order.
 * The window and container fields stay null until show() has run, so hooks and callers must not
 * touch them earlier.
 */
package app.bask.photo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.privinia.zzkit.base.R;

public abstract class BaseCommonDialog {

    public Context context;
    public AlertDialog dialog;
    public Window window;
    public FrameLayout headerContainer;
    public FrameLayout fl_content;
    public FrameLayout footerContainer;


    public BaseCommonDialog(Context context) {
        this.context = context;
        dialog = new AlertDialog.Builder(context, R.style.common_dialog).create();
    }

    /**
     * The layout is set after dialog.show() because the AlertDialog installs its own content while
     * showing. Clearing the two flags lets views inside the dialog take focus and bring up the
     * soft keyboard.
     */
    public void show() {
        dialog.show();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE);
        window = dialog.getWindow();

        View view = LayoutInflater.from(context).inflate(R.layout.common_dialog_base, null, false);
        window.setContentView(view);

        headerContainer = window.findViewById(R.id.dialog_header_container);
        View headerView = createHeaderView();
        if (headerView == null) {
            headerContainer.setVisibility(View.GONE);
            headerContainer.removeAllViews();
        } else {
            headerContainer.setVisibility(View.VISIBLE);
            headerContainer.addView(headerView);
        }

        fl_content = window.findViewById(R.id.dialog_view_container);
        View contentView = createContentView();
        // Content is required: a null content view throws, while a null header or footer only
        // hides its container.
        if (contentView == null) {
            throw new UnsupportedOperationException("The dialog must show a view in the window!");
        }
        fl_content.addView(contentView);

        footerContainer = window.findViewById(R.id.dialog_footer_container);
        View footerView = createFooterView();
        if (footerView == null) {
            footerContainer.setVisibility(View.GONE);
        } else {
            footerContainer.addView(footerView);
        }

        initViews();
        initData();
        initListeners();
        initOthers();
    }

    public AlertDialog getDialog() {
        return dialog;
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public abstract void initViews();

    public abstract View createHeaderView();

    public abstract View createContentView();

    public abstract void initListeners();

    public abstract void initOthers();

    public abstract void initData();

    public abstract View createFooterView();

    /**
     * Works before or after show(), since the dialog exists from construction, and returns this
     * for chaining.
     */
    public BaseCommonDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }
    public void cancel() {
        if(dialog.isShowing())
            dialog.cancel();
    }
}
