/*
 * Test screen whose click handler maps each known view id to a deep link opened through
 * LoginHelper.openUrl, or to a toast for the review-detail entry, and then records the click for
 * analytics.
 */
package com.privinia.client.bjxq;

import android.os.Bundle;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import base.ui.activity.HostActivity;

import app.core.user.login.LoginHelper;
import app.ui.ToastUtils;

public class DetailTestActivity extends HostActivity implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_test);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // An id not listed below opens nothing, but the click is still tracked.
        switch (v.getId()){
            case R.id.tv_artdetail:
                LoginHelper.openUrl("c91e34f789fb0175://detail_brand?id=1933",this);
                break;
            case R.id.tv_go:
                LoginHelper.openUrl("c91e34f789fb0175://detail_fentarel?id=6033893",this);
                break;
            case R.id.tv_tophotel:
                LoginHelper.openUrl("c91e34f789fb0175://detail_baike?id=lp55q0",this);
                break;
            case R.id.tv_sharedetails:
                LoginHelper.openUrl("c91e34f789fb0175://detail_shequ?id=6028190",this);
                break;
            case R.id.tv_pinglun:
                ToastUtils.showPlainToast(this,"点评详情页");
                break;
        }
        // Runs after the switch for every click, including unmatched ids.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
