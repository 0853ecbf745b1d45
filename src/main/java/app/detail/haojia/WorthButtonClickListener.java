/*
 * Handles a click on the worth button. A logged-out user whose worth status is not -1 is switched
 * back to the previous view and shown an already-rated toast. Every other case, whether logged in
 * or with status -1, goes to the bottom bar's onWorthClick. The click is reported to the tracking
 * helper last.
 */
package app.detail.haojia;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.api.CacheApiImpl;
import app.core.user.login.LoginHelper;
import app.ui.ToastUtils;

/**
 * 点值按钮点击监听
 */
public class WorthButtonClickListener implements View.OnClickListener {

    public final BaseDetailFragment owner;

    public WorthButtonClickListener(BaseDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        CacheApiImpl.UserHomeNavigator navigator = (CacheApiImpl.UserHomeNavigator) ((CacheApiImpl) owner.dataModel).createNavigator();
        if (!LoginHelper.isLoggedIn()) {
            if (owner.bottomBarFragment.worthItem.getWorthStatus() != -1) {
                owner.bottomBarFragment.switcher.showPrevious();
                ToastUtils.showPlainToast(owner.getContext(), "您已经点过值了");
            } else {
                owner.bottomBarFragment.onWorthClick(v);
            }
        } else {
            owner.bottomBarFragment.onWorthClick(v);
        }
        // Runs on every path, after the branch above has acted.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
