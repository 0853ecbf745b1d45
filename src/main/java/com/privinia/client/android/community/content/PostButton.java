/*
 * Post button view that inflates its own layout into itself and forwards taps on the post image to
 * a listener the owner sets. On detach it drops pending handler messages tokened with itself.
 */
package com.privinia.client.android.community.content;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.client.android.community.R;

/**
 * 描述：发布按钮
 */
public class PostButton extends RelativeLayout implements View.OnClickListener {
    /**
     * Null until setPostOnClickListener is called; until then taps are only tracked.
     */
    public OnClickListener clickListener;

    public PostButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is attached to this view, so the findViewById calls below search it.
        inflate(context, R.layout.view_post_button_layout, this);
        findViewById(R.id.ivPost).setOnClickListener(this);
        ImageView tipView = findViewById(R.id.ivTip);
    }

    public void setPostOnClickListener(OnClickListener listener){
        this.clickListener = listener ;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if(clickListener != null){
            // The listener receives the tapped image view, not the PostButton itself.
            clickListener.onClick(view);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the pending messages tokened with this view so none runs after detach; the
        // handler is the window's, shared by all its views, so theirs stay.
        getHandler().removeCallbacksAndMessages(this);
    }
}
