/*
 * Login callback used before publishing from the editor: after a successful login it checks the
 * network and the user's mobile binding, and only then asks the navigator to open publishing.
 */
package app.album.video;

import com.privinia.client.android.editor.R;
import com.privinia.saas.login.data.UserBaseInfoBean;

import app.common.util.NetworkStatusUtil;
import app.login.callback.LoginResultCallback;
import app.login.callback.ViewCallbackHelper;
import app.ui.ToastUtils;
import androidx.fragment.app.FragmentActivity;

/**
 * 编辑图片-验证登录状态
 */
public class LoginCheckCallback implements LoginResultCallback {
    public final EditorNavigator presenter;
    public final FragmentActivity activity;

    public LoginCheckCallback(EditorNavigator presenter, FragmentActivity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }

    @Override
    public void onLoginSuccess(UserBaseInfoBean userInfo) {
        if (NetworkStatusUtil.isNetworkAvailable()) {
            // Navigation happens only when user info is present and its bind flag is exactly the
            // string "true"; in every other case nothing happens and no message is shown.
            if (userInfo != null && "true".equals(userInfo.getIs_bind_mobile())) {
                this.presenter.navigateToPublish(this.activity);
            }

        } else {
            // With no network, only a warning toast is shown and navigation is skipped.
            ToastUtils.showWarningToast(this.activity, this.activity.getString(R.string.toast_network_error));
        }
    }

    @Override
    public void onLoginCancel() {
    }

    /**
     * onStart clears, onFailure attaches and onComplete detaches this callback through
     * ViewCallbackHelper, whose effect is defined there.
     */
    @Override
    public void onComplete() {
        ViewCallbackHelper.detach(this);
    }

    @Override
    public void onFailure() {
        ViewCallbackHelper.attach(this);
    }

    @Override
    public void onStart() {
        ViewCallbackHelper.clear(this);
    }
}
