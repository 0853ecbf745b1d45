/*
 * A configurable confirm/input dialog: the chained setters only store text, callbacks and flags,
 * and the lifecycle hooks later build the views from them. createContentView and createFooterView
 * look up the views, initData and initViews fill or hide them, initListeners wires the buttons,
 * and initOthers shows the dialog. A button click passes either the typed input (when the edit box
 * is visible) or the content text to its callback, then dismisses. Dismissal releases the
 * presenter through PresenterUtils and then forwards to dismissListener.
 */
package app.bask.photo;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.zzkit.base.R;

import app.dialog.lifecycle.DialogPresenter;
import app.dialog.lifecycle.PresenterUtils;
import base.ui.activity.HostActivity;

/**
 * 公共弹窗类
 */
public class CommonDialog extends BaseCommonDialog implements View.OnClickListener, DialogPresenter, DialogInterface.OnDismissListener {

    /**
     * When false, button clicks only run their callbacks and the cancel icon does nothing, so the
     * caller must close the dialog itself.
     */
    public boolean closeOnClick = true;

    /**
     * initOthers makes this dialog the window's own dismiss listener, replacing any set directly
     * on the dialog, so outside code should register here instead.
     */
    public DialogInterface.OnDismissListener dismissListener;

    public TextView leftButton;

    public TextView rightButton;

    public String leftText;

    public String title;

    public TextView titleView;

    public TextView contentView;

    public String content;

    /**
     * 内容文字的居中方式
     */
    public int gravity;

    /**
     * Receives the edit box text when the box is visible, otherwise the content view's displayed
     * text.
     */
    public InputCallback rightCallback;

    public StringResultCallback leftCallback;

    public String rightText;

    public ImageView cancelIcon;

    /**
     * Defaults to true; initViews only ever makes the icon visible, so with false the layout's own
     * visibility for the icon stands.
     */
    public boolean showCancel = true;

    /**
     * Shown only when hint is non-empty, and its visibility decides which text the button
     * callbacks receive.
     */
    public EditText editText;

    /**
     * No setter here, so assign the field before the views are built; a non-empty value is what
     * shows the input box.
     */
    public String hint;

    public View verticalLine;

    public CommonDialog(Context context) {
        super(context);
    }

    public CommonDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public CommonDialog setLeftAction(String text, StringResultCallback callback) {
        leftText = text;
        leftCallback = callback;
        return this;
    }

    public CommonDialog setLeftButton(String text, StringResultCallback callback) {
        leftText = text;
        leftCallback = callback;
        return this;
    }

    public CommonDialog setRightButton(String text, InputCallback callback) {
        rightText = text;
        rightCallback = callback;
        return this;
    }

    public CommonDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
        // Keeps cancelability in step with the icon, so hiding the icon also blocks cancelling by
        // the back key.
        setCancelable(showCancel);
        return this;
    }

    /**
     * 传入的值不做任何处理
     */
    public CommonDialog setContentStyle(int style) {
        return this;
    }

    @Override
    public void initListeners() {
        // Hiding either button also hides the divider; for example, with only rightText set the
        // right button stands alone with no line.
        if (TextUtils.isEmpty(leftText)) {
            leftButton.setVisibility(View.GONE);
            verticalLine.setVisibility(View.GONE);
        } else {
            leftButton.setText(leftText);
            leftButton.setOnClickListener(this);
        }

        if (TextUtils.isEmpty(rightText)) {
            rightButton.setVisibility(View.GONE);
            verticalLine.setVisibility(View.GONE);
        } else {
            rightButton.setText(rightText);
            rightButton.setOnClickListener(this);
        }
    }

    @Override
    public void initOthers() {
        // The guard avoids a second show() if the dialog is already on screen.
        if (!this.dialog.isShowing()) {
            this.dialog.show();
        }
        this.getDialog().setOnDismissListener(this);
    }

    @Override public void initViews() {
        if (showCancel) {
            cancelIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override public void initData() {
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            // Title and content are parsed as HTML, so "<b>Hi</b>" renders bold, and a literal '<'
            // or '&' in plain text must be escaped.
            titleView.setText(Html.fromHtml(title));
        }
        if (TextUtils.isEmpty(content)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setText(Html.fromHtml(content));
            // Gravity is applied only when there is content, and it is left at 0
            // (Gravity.NO_GRAVITY) unless setGravity was called.
            contentView.setGravity(gravity);
        }

        if (TextUtils.isEmpty(hint)) {
            editText.setVisibility(View.GONE);
        } else {
            editText.setHint(hint);
        }
    }

    @Override
    public View createHeaderView() {
        return null;
    }

    @Override public String getName() {
        // Null when no title was set.
        return title;
    }

    @Override public View createContentView() {
        // This local shadows the contentView field; the field is set below to the TextView.
        View contentView = View.inflate(context, R.layout.common_dialog_content, null);
        RelativeLayout header = contentView.findViewById(R.id.ll_dialog_container);
        header.setBackgroundResource(R.drawable.common_dialog_header_bg);
        titleView = contentView.findViewById(R.id.tv_title);
        this.contentView = contentView.findViewById(R.id.tv_content);
        editText = contentView.findViewById(R.id.etv_content);
        verticalLine = contentView.findViewById(R.id.v_vertical_line);
        leftButton = contentView.findViewById(R.id.tv_left);
        rightButton = contentView.findViewById(R.id.tv_right);
        cancelIcon = contentView.findViewById(R.id.iv_content_cancel);
        // Only the cancel icon is wired here; the buttons get listeners in initListeners, once
        // their text is known.
        cancelIcon.setOnClickListener(this);
        return contentView;
    }

    @Override public View createFooterView() {
        View footerView = View.inflate(context, R.layout.common_dialog_footer_btn, null);
        // Overwrites the same fields set in createContentView, so whichever of the two runs later
        // decides which divider and buttons the dialog controls.
        verticalLine = footerView.findViewById(R.id.v_vertical_line);
        leftButton = footerView.findViewById(R.id.tv_left);
        rightButton = footerView.findViewById(R.id.tv_right);
        return footerView;
    }

    @Override
    public void attach(HostActivity activity) {
        // The host activity is not used; attaching simply shows the dialog.
        this.show();
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Needs editText, so it only works after createContentView has run.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void release() {
        PresenterUtils.close(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_left) {
            // With hint "Name" and "Bob" typed, the callback gets "Bob"; with no hint, it gets the
            // content's displayed text, with HTML tags already stripped.
            if (editText.getVisibility() == View.VISIBLE) {
                if (leftCallback != null) {
                    leftCallback.onResult(editText.getText().toString());
                }
                // Runs even when no callback is set, so the keyboard never stays up after the
                // click.
                hideKeyboard();
            } else {
                if (leftCallback != null) {
                    leftCallback.onResult(contentView.getText().toString());
                }
            }
            if (closeOnClick) {
                dismiss();
            }

        } else if (id == R.id.tv_right) {
            if (editText.getVisibility() == View.VISIBLE) {
                if (rightCallback != null) {
                    rightCallback.onConfirm(editText.getText().toString());
                }
                hideKeyboard();
            } else {
                if (rightCallback != null) {
                    rightCallback.onConfirm(contentView.getText().toString());
                }
            }
            if (closeOnClick) {
                dismiss();
            }
        } else if (id == R.id.iv_content_cancel) {
            if (closeOnClick) {
                cancel();
            }
        }
        // Click tracking runs for every click, including ids that match no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Release happens before the outside listener runs.
        release();
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

}
