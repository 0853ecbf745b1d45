/*
 * Opens the home page of a comment's author when its user element in a top-level comment row is
 * tapped. The user's id is passed to the "/user/user_home" route. The tap is always reported to
 * the analytics tracker, even when navigation is skipped.
 */
package app.comment.ui;

import android.text.TextUtils;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.module_comment_library.beans.CommentItemBean;

import rennotor.navigator.impl.NavigatorProvider;
import rennotor.RennoTor;

public class UserHomeClickListener implements View.OnClickListener {

    public final CommentItemBean bean;

    public UserHomeClickListener(CommentAdapter.CommentViewHolder holder, CommentItemBean bean) {
        this.bean = bean;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Both null and empty ids skip navigation, because TextUtils.isEmpty covers both. Tracking
        // below still records the tap.
        if (!TextUtils.isEmpty(bean.getUser_privinia_id())) {
            ((NavigatorProvider) RennoTor.getNavigator()).buildFromPath("/user/user_home").postcard
                    .withString("id", bean.getUser_privinia_id())
                    .navigation();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
