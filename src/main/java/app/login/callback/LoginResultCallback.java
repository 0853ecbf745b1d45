/*
 * Extends the view lifecycle callbacks with two login outcomes: success carrying the user's
 * UserBaseInfoBean, or cancellation.
 */
package app.login.callback;

import com.privinia.saas.login.data.UserBaseInfoBean;

public interface LoginResultCallback extends LoginViewCallback {
    void onLoginSuccess(UserBaseInfoBean userBean);

    void onLoginCancel();
}
