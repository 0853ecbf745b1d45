/*
 * Confirm dialog variant that stacks buttons vertically, with its own default layout. The click
 * handling matches the parent's: the listener's result decides whether to dismiss.
 */
package com.privinia.core.zzalert.dialog.impl;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.privinia.core.zzalert.R;

import java.util.List;

import app.util.DeviceUtils;

public class ConfirmVerticalDialogView extends ConfirmDialogView {

    protected ConfirmVerticalDialogView() {
        super(null, 0);
    }

    /**
     * Each button is a full-width 50dp row, with a 0.5dp #EEEEEE divider between rows and none
     * after the last: three buttons add five children. The listener always gets the clicked
     * button, even when an input shows.
     */
    @Override
    public void addButtons(List<String> buttons) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(getContext(), 50f));
        layoutParams.gravity = Gravity.CENTER;
        LinearLayout.LayoutParams divLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(getContext(), 0.5f));
        for (int i = 0; i < buttons.size(); i++) {
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            int index = i;
            final String label = buttons.get(i);
            button.setText(label);
            button.setOnClickListener(vv -> {
                boolean dismiss = false;
                if (null != listener) dismiss = listener.onButtonClickAt(vv, label, index);
                if (dismiss) {
                    dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(vv);
            });
            buttonContainer.addView(button, layoutParams);
            if (i < (buttons.size() - 1)) {
                View view = new View(getContext());
                view.setBackgroundColor(Color.parseColor("#EEEEEE"));
                buttonContainer.addView(view, divLayoutParams);
            }
        }


    }


    /**
     * A zero customLayoutId, as set by the constructor, selects the vertical default layout.
     */
    @Override
    public int getImplLayoutId() {
        return customLayoutId == 0 ? R.layout._zalert_center_confirm_vertical : customLayoutId;
    }

}
