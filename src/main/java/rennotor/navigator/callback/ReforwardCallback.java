/*
 * Finishes the ReforwardActivity on every ARouter navigation outcome: found, lost, arrived or
 * interrupted. A successful navigation reports found and then arrival, so finishSafely can run
 * twice for one route.
 */
package rennotor.navigator.callback;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.privinia.core.zzrouter.activity.ReforwardActivity;

public class ReforwardCallback implements NavigationCallback {
    public final ReforwardActivity activity;

    public ReforwardCallback(ReforwardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFound(Postcard postcard) {
        activity.finishSafely();
    }

    @Override
    public void onLost(Postcard postcard) {
        activity.finishSafely();
    }

    @Override
    public void onArrival(Postcard postcard) {
        activity.finishSafely();
    }

    @Override
    public void onInterrupt(Postcard postcard) {
        activity.finishSafely();
    }
}
