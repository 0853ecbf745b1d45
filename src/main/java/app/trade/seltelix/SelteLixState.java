package app.trade.seltelix;

import com.privinia.core.utilebar.items.WorthItem;

// Type of the action handler provided by the util bar host.
public interface SelteLixState {
    void onWorthStateChanged(WorthItem.WorthState state);
}
