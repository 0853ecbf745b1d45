/*
 * Centred confirm dialog with an optional title, content text, custom content view, input field
 * and a row of buttons. Callers set texts, buttons and a ButtonClickListener before inflateContent
 * builds the views. A button click asks the listener whether to dismiss, and links in HTML content
 * are sent to the listener's onButtonClick. DialogPresenter shows the dialog on attach and closes
 * it through PresenterUtils.
 */
package com.privinia.core.zzalert.dialog.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.zzalert.R;
import com.privinia.core.zzalert.dialog.core.CenterDialogView;

import java.util.List;

import base.ui.activity.HostActivity;
import com.geetest.onelogin.app.AppUtils;

import app.dialog.lifecycle.DialogPresenter;
import app.dialog.lifecycle.PresenterUtils;

public class ConfirmDialogView extends CenterDialogView implements DialogPresenter {
    public LinearLayout buttonContainer;


    /**
     * onButtonClickAt returns true to dismiss the dialog; onButtonClick receives links from HTML
     * content and does nothing by default.
     */
    public interface ButtonClickListener {
        boolean onButtonClickAt(View view, String label, int position);

        default void onButtonClick(View view, String url) {
        }
    }



    public TextView titleView;
    public TextView contentView;
    public FrameLayout contentArea;

    public List<String> buttons;

    public ButtonClickListener listener;

    public EditText inputView;

    /**
     * The hint is stored here but applied only by the input subclass.
     */
    public CharSequence title, content, hint;


    public ConfirmDialogView(Context context, int layoutId) {
        super(context);
        this.customLayoutId = layoutId;
    }

    @Override
    public int getImplLayoutId() {
        return customLayoutId == 0 ? R.layout._zalert_center_confirm : customLayoutId;
    }

    @Override
    public void inflateContent() {
        super.inflateContent();

        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        contentArea = findViewById(R.id.contentArea);
        inputView = findViewById(R.id.et_input);
        findViewById(R.id.divider);
        buttonContainer = findViewById(R.id.button_container);

        // An empty or null title hides the title view instead of leaving a blank row.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(this.title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(content)) {
            // With params.fullScreen set, content is parsed as HTML and its links are rebuilt as
            // UrlClickSpan. The link's URL goes to the listener instead of the span's default
            // handling.
            if (this.params.fullScreen) {
                contentView.setMovementMethod(LinkMovementMethod.getInstance());
                Spannable sp = (Spannable) Html.fromHtml(content.toString());
                contentView.setText(sp);
                URLSpan[] urlSpans = sp.getSpans(0, contentView.getText().length(), URLSpan.class);
                SpannableStringBuilder ssb = new SpannableStringBuilder(contentView.getText());
                // Clearing drops every span from the HTML, styling included, so only the rebuilt
                // link spans remain; their offsets come from sp, which holds the same text.
                ssb.clearSpans();
                for (URLSpan urlSpan : urlSpans) {
                    ssb.setSpan(new UrlClickSpan(urlSpan.getURL()), sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                contentView.setText(ssb);
            } else {
                contentView.setText(this.content);
            }
            contentView.setGravity(this.params.alignment);
        } else {
            contentView.setVisibility(View.GONE);
        }

        addButtons(buttons);
        if (params != null) {
            // The anchor view is detached from contentArea and from any other parent first,
            // because Android refuses to add a child that already has a parent.
            if (params.anchorView != null) {
                if (contentArea != null) {
                    contentArea.removeView(params.anchorView);
                    final ViewParent parent = params.anchorView.getParent();
                    if (null != parent) ((ViewGroup) parent).removeView(params.anchorView);
                    contentArea.addView(params.anchorView);
                }
                AppUtils.fixSize(
                        (ViewGroup) getDialogContentView(),
                        getMaxWidth(),
                        getMaxHeight()
                );
            }
        }

        updateBackground();
    }

    /**
     * Paints a white rounded background with params.cornerRadius on dialogArea when present,
     * otherwise on contentRoot.
     */
    @Override
    public void updateBackground() {
        if (dialogArea != null) {
            dialogArea.setBackground(
                    AppUtils.createBackground(
                            Color.parseColor("#FFFFFF"),
                            this.params.cornerRadius
                    )
            );
        } else {
            contentRoot.setBackground(
                    AppUtils.createBackground(
                            Color.parseColor("#FFFFFF"),
                            this.params.cornerRadius
                    )
            );
        }
    }

    private class UrlClickSpan extends ClickableSpan {
        public String url;

        public UrlClickSpan(String url) {
            this.url = url;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View widget) {
            if (null != listener) {
                listener.onButtonClick(widget, this.url);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Turns off the link underline and keeps the rest of the default link styling.
            ds.setUnderlineText(false);
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void addButtons(List<String> buttons) {
        // Each button takes an equal share of the row through weight 1 and zero width, with 8dp on
        // each side; the same params object is reused for every button.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        layoutParams.setMargins(AppUtils.dpToPx(getContext(), 8f), 0, AppUtils.dpToPx(getContext(), 8f), 0);
        layoutParams.gravity = Gravity.CENTER;
        for (int i = 0; i < this.buttons.size(); ) {
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            // index is captured before the styling check below increments i, so listeners get the
            // 0-based position.
            int index = i;
            final String label = this.buttons.get(i);
            button.setText(label);
            button.setOnClickListener(v -> {
                boolean dismiss = false;
                if (null != listener) {
                    // While the input field shows, the listener gets inputView instead of the
                    // button, so it can read the typed text.
                    if (inputView != null && inputView.getVisibility() == View.VISIBLE) {
                        dismiss = listener.onButtonClickAt(inputView, label, index);
                    } else {
                        dismiss = listener.onButtonClickAt(v, label, index);
                    }
                }
                if (dismiss) {
                    dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            button.setTextSize(15f);
            // 最后一个按钮使用确认样式
            if ((++i) == this.buttons.size()) {
                button.setBackground(getResources().getDrawable(R.drawable.bg_button_confirm));
                button.setTextColor(Color.WHITE);
            } else {
                button.setBackground(getResources().getDrawable(R.drawable.bg_button_cancel));
                button.setTextColor(Color.parseColor("#333333"));
            }
            button.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            buttonContainer.addView(button, layoutParams);
        }
    }

    public void setListener(ButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null list is ignored and the earlier list stays in place.
     */
    public void setButtons(List<String> buttons) {
        if (null != buttons)
            this.buttons = buttons;
    }

    public void setTexts(CharSequence title, CharSequence content, CharSequence hint) {
        this.title = title;
        this.content = content;
        this.hint = hint;
    }

    @Override
    public void attach(HostActivity activity) {
        show();
    }

    @Override
    public void release() {
        PresenterUtils.close(this);
    }

    @Override
    public String getName() {
        return PresenterUtils.getTag(this);
    }
}
