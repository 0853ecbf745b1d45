/*
 * Inflates a toolbar layout of back, share and more buttons, a background view and a title into
 * this FrameLayout. It routes clicks to the owner page reached through the callback: back first
 * closes any views in the owner's videoFrameLayout and otherwise finishes its activity, more calls
 * onPageLoading and share calls onShareUrl. Clicks only reach the owner after setCallback has been
 * given a callback. Every click is reported to SensorsDataAutoTrackHelper. Callers fade the
 * background and title together with setViewAlpha and toggle the share and more buttons.
 */
package com.privinia.core.detail_fentarel.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.detail_fentarel.R;

import java.util.ArrayList;

import app.detail.haojia.ToolBarListener;

public class ToolBarHelper extends FrameLayout implements View.OnClickListener {

    public ImageView backView;
    public ImageView moreView;
    public ImageView shareView;
    public View backgroundView;
    /**
     * Set through setCallback; while it is null, clicks are only tracked. It must be a
     * ToolBarListener at runtime, because onClick casts it to reach the owner page.
     */
    public ToolBarCallback callback;
    public TextView titleView;

    public ToolBarHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
        new ArrayList<>();
        // With attachToRoot true, the layout's views become children of this FrameLayout, so the
        // findViewById calls below must run after this line.
        LayoutInflater.from(context).inflate(R.layout.detail_fentarel_tool_bar, this, true);
        backView = findViewById(R.id.iv_back);
        shareView = findViewById(R.id.iv_share);
        moreView = findViewById(R.id.iv_more);
        backgroundView = findViewById(R.id.view_background);

        backView.setOnClickListener(this);
        moreView.setOnClickListener(this);
        shareView.setOnClickListener(this);

        // The title is looked up under the tab_layout id and used as a TextView by setTitle and
        // setViewAlpha.
        titleView = findViewById(R.id.tab_layout);
    }

    public void setViewClickAble(boolean isItemClick) {
    }


    /**
     * 按钮点击事件
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Ids not matched here fall through to the tracking call, so every click is tracked
        // whether or not a callback exists.
        if (view.getId() == R.id.iv_back) {
            if (callback != null) {
                ToolBarListener listener = (ToolBarListener) callback;
                // 有子页面时先关闭子页面，否则结束当前页面
                if (listener.owner.videoFrameLayout.getChildCount() > 0) {
                    listener.owner.videoFrameLayout.removeAllViews();
                } else if (listener.owner.getActivity() != null) {
                    listener.owner.getActivity().finish();
                }
            }
        } else if (view.getId() == R.id.iv_more) {
            if (callback != null) {
                ((ToolBarListener) callback).owner.onPageLoading();
            }

        } else if (view.getId() == R.id.iv_share) {
            if (callback != null) {
                ((ToolBarListener) callback).owner.onShareUrl("更多");
            }
        }
        // Runs after the branch, so tracking follows the owner's reaction, including a finish() of
        // the activity.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    public void setCallback(ToolBarCallback callback) {
        this.callback = callback;
    }

    /**
     * 设置背景图透明度
     *
     * @param alpha
     */
    public void setViewAlpha(float alpha) {
        // Only the background and title fade; the back, share and more buttons keep full opacity
        // at any alpha.
        backgroundView.setAlpha(alpha);
        titleView.setAlpha(alpha);
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }


    /**
     * Has the same effect as showIcons: both make more and share visible.
     */
    public void showButtons() {
        moreView.setVisibility(VISIBLE);
        shareView.setVisibility(VISIBLE);
    }

    /**
     * GONE rather than INVISIBLE, so the two buttons take no space in the toolbar layout while
     * hidden.
     */
    public void hideButtons() {
        moreView.setVisibility(GONE);
        shareView.setVisibility(GONE);
    }

    public void showIcons() {
        moreView.setVisibility(VISIBLE);
        shareView.setVisibility(VISIBLE);
    }

    public void hideMoreView() {
        moreView.setVisibility(GONE);
    }

    /**
     * Declares no methods, so it only types the callback field; the click behaviour comes from the
     * ToolBarListener cast in onClick.
     */
    public interface ToolBarCallback {

    }
}
