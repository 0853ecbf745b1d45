/*
 * Handles a click on a bottom bar button whose default action is onUnworthClick. A logged-out user
 * whose worth status is not -1 is switched back to the previous view and shown an already-rated
 * toast. Otherwise an article whose source_from is "17" calls onLoadDone when the user is logged
 * in, and every other case forwards the click to onUnworthClick. The click is then reported to the
 * tracking helper.
 */
package app.detail.haojia;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.api.CacheApiImpl;
import app.core.user.login.LoginHelper;
import app.ui.ToastUtils;
import com.geetest.onelogin.app.AppUtils;

/**
 * 底栏按钮点击监听，来源为17时单独处理
 */
public class SourceClickListener implements View.OnClickListener {
    public final BaseDetailFragment owner;

    public SourceClickListener(BaseDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        CacheApiImpl.UserHomeNavigator resolver = (CacheApiImpl.UserHomeNavigator) ((CacheApiImpl) owner.dataModel).createNavigator();
        if (!LoginHelper.isLoggedIn() && owner.bottomBarFragment.worthItem.getWorthStatus() != -1) {// 已点值
            owner.bottomBarFragment.switcher.showPrevious();
            ToastUtils.showPlainToast(owner.getContext(), "您已经点过值了");
        } else if ("17".equals(AppUtils.getString(owner.articleData, "source_from"))) {
            CacheApiImpl.UserHomeNavigator navigator = (CacheApiImpl.UserHomeNavigator) ((CacheApiImpl) owner.dataModel).createNavigator();
            if (LoginHelper.isLoggedIn()) {
                owner.onLoadDone();
            } else {
                owner.bottomBarFragment.onUnworthClick(v);
            }
        } else {
            owner.bottomBarFragment.onUnworthClick(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
