/*
 * Sends this device's push settings to the server when the dialog closes, and forwards its other
 * dialog events to the shared CommonDialogListeners helpers. onClose builds form parameters, posts
 * them through ApiClient expecting a PushSettingsBean, and passes the parsed reply to
 * LoginHelper.handlePushSettings.
 */
package app.main.ui;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.common.ui.dialog.CommonDialogListener;
import app.common.ui.dialog.CommonDialogListeners;
import app.data.api.ApiClient;
import app.core.user.login.LoginHelper;
import app.cache.AppPrefs;

import com.privinia.client.bjxq.main.MainActivity;
import com.privinia.core.zzalert.dialog.core.CommonDialogView;
import com.privinia.zzkit.bean.PushSettingsBean;

/**
 * Dialog listener whose onClose() reports the push settings for this device.
 */
public class PushSettingsUploader implements CommonDialogListener {
    public final MainActivity activity;

    public PushSettingsUploader(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        Map<String, String> params = new HashMap<>();
        params.put("device", LoginHelper.getDeviceId(this.activity));
        params.put("device_type", "android");
        // is_push is sent as the fixed string "0" on every close.
        params.put("is_push", "0");
        // An empty string is sent when no token has been cached yet.
        params.put("umengtoken", AppPrefs.cache.getString("UMENG_PUSH_DEVICE_TOKEN", ""));
        // subscribeOn runs the request on the IO scheduler and observeOn delivers the result or
        // error on the main thread, whatever their order in the chain; errors only print a stack
        // trace.
        ApiClient.getInstance()
                .requestPost("https://api.example/v1/cms/client/update_set",
                        params, PushSettingsBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(LoginHelper::handlePushSettings, Throwable::printStackTrace);
    }

    @Override
    public void onCancel(CommonDialogView commonDialog) {
        // This and the four callbacks after it forward to the matching static helper in
        // CommonDialogListeners with this listener and the dialog.
        CommonDialogListeners.onCancel(this, commonDialog);
    }

    @Override
    public void onDismiss(CommonDialogView commonDialog) {
        CommonDialogListeners.onDismiss(this, commonDialog);
    }

    @Override
    public void onCreate(CommonDialogView commonDialog) {
        CommonDialogListeners.onCreate(this, commonDialog);
    }

    @Override
    public void onClick(CommonDialogView commonDialog) {
        CommonDialogListeners.onClick(this, commonDialog);
    }

    @Override
    public void onShow(CommonDialogView commonDialog) {
        CommonDialogListeners.onShow(this, commonDialog);
    }
}
