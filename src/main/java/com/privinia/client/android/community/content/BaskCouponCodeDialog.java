/*
 * Dialog that shows a coupon code with a copy button, a right button and a close icon. showCoupon
 * shows the dialog first, which builds the views in onCreate, then stores the code and fills the
 * title. A click on the left button copies the stored code to the clipboard.
 */
package com.privinia.client.android.community.content;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.client.android.community.R;
import com.privinia.zzkit.bean.RedirData;

import app.ui.ToastUtils;

public class BaskCouponCodeDialog extends Dialog implements View.OnClickListener {
    /**
     * Set by showCoupon and read when the copy button is clicked; null until then.
     */
    public String couponCode;
    public TextView titleView;

    public interface CouponCallback {
    }

    public BaskCouponCodeDialog(Context context, int i2) {
        super(context, i2);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.tv_left) {
            ((ClipboardManager) getContext().getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("coupon", this.couponCode));
            ToastUtils.showToast(getContext(), "优惠码复制成功！");
        } else if (view.getId() == R.id.tv_right) {
        } else {
            if (view.getId() == R.id.iv_close) {
                dismiss();
            }
        }
        // Every click, whichever view was tapped, is reported to the analytics tracker.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.layout_dialog_bask_coupon_code);
        this.titleView = findViewById(R.id.tv_title);
        findViewById(R.id.tv_left).setOnClickListener(this);
        findViewById(R.id.tv_right).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    public void showCoupon(String str, RedirData redirData, CouponCallback couponCallback) {
        try {
            // show() comes first because on its first call it runs onCreate, which assigns
            // titleView; setting the text before it would hit a null view.
            show();
            this.couponCode = str;
            this.titleView.setText("券码：" + str);
        } catch (Exception unused) {
            dismiss();
        }
    }

    public void setRightButtonVisible(boolean z) {
        // GONE removes the button from the layout rather than leaving a blank space.
        findViewById(R.id.tv_right).setVisibility(z ? View.VISIBLE : View.GONE);
    }
}
