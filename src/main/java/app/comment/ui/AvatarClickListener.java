/*
 * Opens the home page of the user who wrote a reply when the avatar in a reply row is tapped. The
 * user's id is passed to the "/user/user_home" route. Every tap is reported to the analytics
 * tracker, whether or not navigation happened.
 */
package app.comment.ui;

import android.text.TextUtils;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.module_comment_library.beans.CommentItemBean;

import rennotor.navigator.impl.NavigatorProvider;
import rennotor.RennoTor;

public class AvatarClickListener implements View.OnClickListener {

    public final CommentItemBean bean;

    public AvatarClickListener(SubCommentAdapter.CommentViewHolder holder, CommentItemBean bean) {
        this.bean = bean;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // TextUtils.isEmpty treats null and "" alike, so a reply without a user id does not
        // navigate, but the tap is still tracked below.
        if (!TextUtils.isEmpty(bean.getUser_privinia_id())) {
            ((NavigatorProvider) RennoTor.getNavigator()).buildFromPath("/user/user_home").postcard
                    .withString("id", bean.getUser_privinia_id())
                    .navigation();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
