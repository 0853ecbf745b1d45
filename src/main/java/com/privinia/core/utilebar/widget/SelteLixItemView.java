/*
 * A vertical item with an icon and a label whose checked state is mirrored into both child views,
 * toggled on click and reported to an optional listener. Attributes set the first icon, text,
 * color and checked state, and whether a login gate applies. When the gate is on, an interceptor
 * is set and the user is not logged in, a click from an AppCompatActivity opens login instead of
 * toggling. onActivityResult then replays the click with performClick, which runs onClick again.
 */
package com.privinia.core.utilebar.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.utilebar.R;

import app.core.user.login.LoginHelper;
import app.data.api.CacheApiImpl;
import app.detail.Contracts;
import detail.result.ActivityResultListener;
import app.ui.tag.TagMarker;
import app.base.user.service.LoginConfig;

/**
 * 功能项控件
 *
 */
public class SelteLixItemView extends LinearLayout implements Checkable, TagMarker, View.OnClickListener, ActivityResultListener {
    public boolean checked = false;
    public CheckedTextView textView;
    public CheckedImageView iconView;
    public String text;
    public int textColor;
    @DrawableRes
    public int iconResId;
    public Contracts clickInterceptor;
    public boolean needLogin = true;
    public OnCheckChangedListener checkChangedListener;

    @SuppressLint("CustomViewStyleable")
    public SelteLixItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflates the layout into this view itself, so the iv and tv ids are found as its
        // children here.
        inflate(getContext(), R.layout.util_bar_view_checked, this);
        iconView = findViewById(R.id.iv);
        textView = findViewById(R.id.tv);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CheckableSelteLixItemView);
        iconResId = a.getResourceId(R.styleable.CheckableSelteLixItemView_icon, -1);
        text = a.getString(R.styleable.CheckableSelteLixItemView_text);
        needLogin = a.getBoolean(R.styleable.CheckableSelteLixItemView_needLogin, true);
        a.getBoolean(R.styleable.CheckableSelteLixItemView_checkable, false);
        // Unlike the field default, an item with no checked attribute starts out checked.
        checked = a.getBoolean(R.styleable.CheckableSelteLixItemView_checked, true);
        textColor = a.getColor(R.styleable.CheckableSelteLixItemView_textColor, -1);
        a.recycle();
        // A value of -1 marks an absent icon or color, and the layout's own value is kept.
        if (iconResId != -1) {
            iconView.setImageResource(iconResId);
        }
        iconView.setChecked(checked);
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
        if (textColor != -1) {
            textView.setTextColor(textColor);
        }
        textView.setChecked(checked);
        setClickable(true);
        setFocusable(true);
        TypedValue selectableItemBackground = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, selectableItemBackground, true);
        setOnClickListener(this);
    }

    /**
     * Reads from the label view rather than the text field, so it reflects setText calls; it
     * returns null only when the view or its text is null.
     */
    public String getText() {
        return textView != null && textView.getText() != null
                ? textView.getText().toString()
                : null;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        //从登录回来马上执行点击事件
        if (requestCode == 17 && resultCode == 128) {
            performClick();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The gate needs both needLogin and an interceptor; with either one missing, the click
        // always toggles.
        if (needLogin && clickInterceptor != null) {
            ((CacheApiImpl) clickInterceptor).createNavigator();
            if (!LoginHelper.isLoggedIn() && v.getContext() instanceof AppCompatActivity) {
                ((CacheApiImpl) clickInterceptor).createNavigator();
                LoginHelper.startLogin((AppCompatActivity) v.getContext(), LoginConfig.DEFAULT);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // Returning here leaves the checked state unchanged until the click is replayed
                // after login.
                return;
            }
        }
        // Toggling comes first so the listener receives the new state.
        toggle();
        if (checkChangedListener != null) {
            checkChangedListener.onCheckChanged(this, checked);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void setChecked(boolean checked) {
        // Returns early on an unchanged value so the child views are not touched; unlike onClick,
        // this path never notifies the listener.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        iconView.setChecked(checked);
        textView.setChecked(checked);
    }

    public void setImageResource(@DrawableRes int resId) {
        iconView.setImageResource(resId);
    }

    public void setOnCheckChangedListener(OnCheckChangedListener checkChangedListener) {
        this.checkChangedListener = checkChangedListener;
    }

    public void setText(String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    public interface OnCheckChangedListener {
        void onCheckChanged(SelteLixItemView itemView, boolean checked);
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public SelteLixItemView setClickInterceptor(Contracts interceptor) {
        this.clickInterceptor = interceptor;
        return this;
    }
}
