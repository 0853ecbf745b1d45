/*
 * Tips dialog with a title, a content text, a confirm button and a close icon, where both buttons
 * only dismiss it. showTips fills the texts using the views that onCreate assigns.
 */
package com.privinia.client.android.community.content;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.client.android.community.R;

public class BaskTipsDialog extends Dialog implements View.OnClickListener{
    public TextView titleView;
    public TextView contentView;
    public TextView sureView;

    public BaskTipsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Both the confirm button and the close icon dismiss; the click is tracked either way.
        if(v.getId() == R.id.tv_sure){
            dismiss();
        }else if(v.getId() == R.id.iv_close){
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_bask_tips);

        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        sureView = findViewById(R.id.tv_sure);

        sureView.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);

    }

    /**
     * Reads views that are set in onCreate, so the dialog must have been shown or created before
     * this call.
     */
    public void showTips(String title, String content){

        // A null or empty title falls back to the default heading; content is set exactly as
        // given.
        if(TextUtils.isEmpty(title)){
            titleView.setText("领取方式");
        }else{
            titleView.setText(title);
        }

        contentView.setText(content);
    }
}
