/*
 * Formatting toolbar for the rich-text editor: a horizontal strip with heading and bold toggles,
 * link and divider buttons, and a close button, inflated from layout_rich_text_toolbar. Toggle
 * changes arrive in onCheckedChanged and button taps in onClick. Each handler looks up the host's
 * editor fragment through the registered listener, which must be a ToolbarListener, and calls into
 * it only when that fragment exists and is added. Every event is also passed to the click-tracking
 * helper.
 */
package com.privinia.client.android.editor.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.client.android.editor.R;

import com.geetest.onelogin.app.AppUtils;

import app.album.video.BaskPublishFragment;
import app.album.video.ToolbarListener;

public class RichTextToolbar extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public ToggleButton mHToggle;
    public ToggleButton mBToggle;
    /**
     * Handlers cast this to ToolbarListener to reach its host, so only ToolbarListener instances
     * are usable here. While it is null, toggles and buttons do nothing beyond tracking, though
     * the close button still hides the bar.
     */
    public OnRichTextToolbarClickListener onRichTextToolbarClickListener;
    public ImageView mLink;
    public ImageView mDivider;
    public View mDelete;

    public RichTextToolbar(Context context) {
        this(context, null);
    }

    public boolean getHChecked() {
        return mHToggle.isChecked();
    }

    public RichTextToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.HORIZONTAL);
        int px_window_side = AppUtils.dpToPx(context, 16.0F);
        int px_tb_toggle = AppUtils.dpToPx(context, 6.0F);
        // Horizontal padding is 16 dp and vertical padding 6 dp, both converted to pixels for the
        // current display.
        setPadding(px_window_side, px_tb_toggle, px_window_side, px_tb_toggle);
        setBackgroundColor(Color.parseColor("#fafafa"));
        // Being clickable makes the bar consume touches on its empty areas instead of letting them
        // reach views underneath.
        setClickable(true);

        // The layout is inflated straight into this view, so every findViewById call below must
        // come after it.
        inflate(context, R.layout.layout_rich_text_toolbar, this);
        mBToggle = findViewById(R.id.rtb_b);
        mBToggle.setOnCheckedChangeListener(this);
        mHToggle = findViewById(R.id.rtb_h);
        mHToggle.setOnCheckedChangeListener(this);

        mLink = findViewById(R.id.rtb_link);
        mLink.setOnClickListener(this);
        mDivider = findViewById(R.id.rtb_divider);
        mDivider.setOnClickListener(this);

        mDelete = findViewById(R.id.iv_close);
        mDelete.setOnClickListener(this);
    }

    public OnRichTextToolbarClickListener getOnRichTextToolbarClickListener() {
        return onRichTextToolbarClickListener;
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // setBChecked and setHChecked change the toggles without a press, so programmatic state
        // syncs are only tracked and never sent back to the editor.
        if (!buttonView.isPressed()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            return;
        }
        if (buttonView.getId() == R.id.rtb_h) {
            if (getOnRichTextToolbarClickListener() != null) {
                ToolbarListener listener = (ToolbarListener) getOnRichTextToolbarClickListener();
                // Each action is guarded so nothing is sent while the host's editor fragment is
                // missing or not yet added.
                if (BaskPublishFragment.getEditorFragment(listener.host) != null
                        && BaskPublishFragment.getEditorFragment(listener.host).isAdded()) {
                    BaskPublishFragment.getEditorFragment(listener.host).setHeading2();
                }
            }
        } else if (buttonView.getId() == R.id.rtb_b) {
            if (getOnRichTextToolbarClickListener() != null) {
                ToolbarListener listener = (ToolbarListener) getOnRichTextToolbarClickListener();
                if (BaskPublishFragment.getEditorFragment(listener.host) != null
                        && BaskPublishFragment.getEditorFragment(listener.host).isAdded()) {
                    // 加粗时传入当前标题按钮的选中状态
                    BaskPublishFragment.getEditorFragment(listener.host)
                            .setBold(BaskPublishFragment.getRichTextToolbar(listener.host).getHChecked());
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.rtb_link) {
            if (getOnRichTextToolbarClickListener() != null) {
                ToolbarListener listener = (ToolbarListener) getOnRichTextToolbarClickListener();
                if (BaskPublishFragment.getEditorFragment(listener.host) != null
                        && BaskPublishFragment.getEditorFragment(listener.host).isAdded()) {
                    BaskPublishFragment.getEditorFragment(listener.host).showLinkDialogWithSelection();
                }
            }
        } else if (v.getId() == R.id.rtb_divider) {
            if (getOnRichTextToolbarClickListener() != null) {
                ToolbarListener listener = (ToolbarListener) getOnRichTextToolbarClickListener();
                if (BaskPublishFragment.getEditorFragment(listener.host) != null
                        && BaskPublishFragment.getEditorFragment(listener.host).isAdded()) {
                    BaskPublishFragment.getEditorFragment(listener.host).insertDivider();
                }
            }
        } else if (v.getId() == R.id.iv_close) {
            // Closing hides the bar first, then unchecks the host's toolbar switch so the switch
            // agrees with the hidden state.
            setVisibility(View.GONE);
            if (getOnRichTextToolbarClickListener() != null) {
                BaskPublishFragment.getToolbarSwitch(((ToolbarListener) getOnRichTextToolbarClickListener()).host).setChecked(false);
            }
        }
        // Reached on every path, including ids that match no branch, so each click is tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setBChecked(Boolean checked) {
        mBToggle.setChecked(checked);
    }

    public void setHChecked(Boolean checked) {
        mHToggle.setChecked(checked);
    }

    public void setOnRichTextToolbarClickListener(OnRichTextToolbarClickListener onRichTextToolbarClickListener) {
        this.onRichTextToolbarClickListener = onRichTextToolbarClickListener;
    }

    /**
     * Has no methods; it only serves as the declared type of the stored listener.
     */
    public interface OnRichTextToolbarClickListener {

    }
}
