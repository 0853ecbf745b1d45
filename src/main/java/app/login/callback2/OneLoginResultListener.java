/*
 * Listens to the one-tap login SDK for the one-tap manager. A tap on a privacy link opens the link
 * in an in-app web page. A result first closes the SDK's auth screen and parses the JSON. On
 * success it sends the process id, token and auth code to the server for verification. The
 * subscription is stored on the manager, so a later result can drop it. A failed or unreadable
 * result reports failure and shows a one-tap error toast.
 */
package app.login.callback2;

import android.app.Activity;
import android.content.Intent;

import com.geetest.onelogin.OneLoginHelper;
import com.geetest.onelogin.listener.AbstractOneLoginListener;
import com.privinia.core.zzhybrid.HybridActivity;
import com.privinia.saas.login.R;
import com.privinia.saas.login.apiserviceimp.LoginWithOneLoginManager;
import com.privinia.saas.login.data.GeetestOneLoginResponse;

import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.login.callback.LoginResultCallback;
import app.login.api.LoginApi;
import app.net.file.FileRequest;
import app.ui.GsonUtils;
import app.ui.ToastUtils;

public class OneLoginResultListener extends AbstractOneLoginListener {
    public final LoginWithOneLoginManager loginManager;
    public final Activity activity;
    public final LoginResultCallback callback;

    public OneLoginResultListener(LoginWithOneLoginManager loginManager, Activity activity, LoginResultCallback callback) {
        this.loginManager = loginManager;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onPrivacyClick(String eventId, String privacyUrl) {
        // The extras give the page its URL, a null user-agent value and permission to show its
        // menu.
        Intent intent = new Intent(activity, HybridActivity.class);
        intent.putExtra("url", privacyUrl);
        intent.putExtra("ua", (String) null);
        intent.putExtra("allowDisplayMenu", true);
        activity.startActivity(intent);
    }

    @Override
    public void onResult(JSONObject response) {
        OneLoginHelper.with().dismissAuthActivity();
        // Converting the JSON object back to text and parsing it with Gson gives a typed response.
        // A null parse result takes the failure branch.
        GeetestOneLoginResponse resp = GsonUtils.fromJson(response.toString(), GeetestOneLoginResponse.class);
        if (resp != null && resp.isSuccess()) {
            // Drop a still running login request before starting a new one
            io.reactivex.disposables.Disposable previousRequest = loginManager.loginDisposable;
            if (previousRequest != null) {
                previousRequest.dispose();
            }
            loginManager.loginDisposable = FileRequest.createService(LoginApi.class,
                    "https://union-api.store.example/v1/user/")
                    .verifyOneLogin(resp.getProcess_id(), resp.getToken(), resp.getAuthcode())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(loginResponse -> loginManager.handleResponse(callback, activity, loginResponse),
                            new OneLoginFailureHandler(loginManager, callback, activity));
            // The subscription is also added to the manager's disposables container, alongside the
            // single-request field.
            loginManager.disposables.add(loginManager.loginDisposable);
        } else {
            callback.onFailure();
            ToastUtils.showToastResource(activity, R.string.alert_onelogin_error);
        }
    }
}
