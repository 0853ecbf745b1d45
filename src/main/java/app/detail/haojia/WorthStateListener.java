/*
 * Maps a worth-state change to a toast text and a short message, shows the toast on the fragment's
 * context, then passes the message to onHashLoaded.
 */
package app.detail.haojia;

import com.privinia.core.utilebar.items.WorthItem;

import app.trade.seltelix.SelteLixState;
import app.ui.ToastUtils;

/**
 * 值状态变化监听
 */
public class WorthStateListener implements SelteLixState {
    public final BaseDetailFragment owner;

    public WorthStateListener(BaseDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onWorthStateChanged(WorthItem.WorthState state) {
        String toastInfo = "";
        String message = "";
        // Cases follow the enum's declaration order, so reordering the WorthState constants
        // changes which text is shown; an ordinal above 3 keeps the initial values.
        switch (state.ordinal()) {
            case 0:
                toastInfo = "已点值";
                message = "值";
                break;
            case 1:
                toastInfo = "已点不值";
                message = "不值";
                break;
            case 2:
                toastInfo = "已取消点值";
                message = "取消值";
                break;
            case 3:
                toastInfo = "已取消点不值";
                message = "取消不值";
                break;
        }
        ToastUtils.showToast(owner.getContext(), toastInfo);
        owner.onHashLoaded(message);
    }
}
