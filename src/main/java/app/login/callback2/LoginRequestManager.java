/*
 * Gives a host activity one entry point for each login route: password, one-tap, mobile code,
 * mobile password and password retrieval. Each route creates its manager with the activity on
 * first use and reuses it afterwards, so repeat calls share that manager's state. The synchronized
 * methods stop two threads from creating two managers for the same route. Two other methods build
 * a user API request with the current token and return it as an Observable, and the caller must
 * subscribe to it.
 */
package app.login.callback2;

import com.privinia.saas.login.apiserviceimp.LoginWithMobileManager;
import com.privinia.saas.login.apiserviceimp.LoginWithOneLoginManager;
import com.privinia.saas.login.apiserviceimp.LoginWithPasswordManager;
import com.privinia.saas.login.apiserviceimp.RetrievePasswordManager;
import com.privinia.saas.login.data.SaaSLoginBaseBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import androidx.fragment.app.FragmentActivity;

import app.login.callback.LoginRequestCallback;
import app.login.callback.LoginResultCallback;
import app.login.callback.PageLoginCallback;
import app.login.callback.RetryableLoginCallback;
import app.login.api.LoginApi;
import app.net.file.FileRequest;
import app.core.user.login.LoginHelper;

public class LoginRequestManager {
    /**
     * Host activity passed to every manager created here, and passed again to the one-tap start
     * call.
     */
    public FragmentActivity context;

    public LoginWithPasswordManager passwordManager;
    public LoginWithOneLoginManager oneLoginManager;
    public LoginWithMobileManager mobileManager;
    public RetrievePasswordManager retrievePasswordManager;

    public LoginRequestManager(FragmentActivity hostActivity) {
        context = hostActivity;
    }

    public synchronized void loginWithPassword(String account, String password, LoginRequestCallback callback) {

        // An existing session ends the request early: the callback gets the stored user info at
        // once and no network login is made.
        if (LoginHelper.isLoggedIn()) {
            if (callback != null) callback.onLoginSuccess(LoginHelper.getUserInfo());
            return;
        }

        if (passwordManager == null) {
            passwordManager = new LoginWithPasswordManager(context);
        }
        passwordManager.login(account, password, callback);
    }

    public synchronized void loginWithOneLogin(LoginResultCallback callback) {
        if (null == oneLoginManager) {
            oneLoginManager = new LoginWithOneLoginManager(context);
        }

        oneLoginManager.startOneLogin(context, callback);

    }

    public Observable<SaaSLoginBaseBean> checkUser(String account) {

        // Nothing runs until a caller subscribes. The request uses the account and the current
        // token, runs on the I/O scheduler and emits on the Android main thread.
        return FileRequest.createService(LoginApi.class, "https://union-api.store.example/v1/user/")
                .sendBindMobileCode(account, LoginHelper.getToken())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<SaaSLoginBaseBean> fetchUserInfo(String account) {
        return FileRequest.createService(LoginApi.class, "https://union-api.store.example/v1/user/")
                .checkBindMobile(account, LoginHelper.getToken())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Code login and mobile password login share one manager instance, so whichever of them is
     * called first creates it.
     */
    public synchronized void loginWithMobileCode(int type, String mobile, RetryableLoginCallback callback) {
        if (mobileManager == null) {
            mobileManager = new LoginWithMobileManager(context);
        }
        mobileManager.startLogin(type, mobile, callback);
    }

    public synchronized void loginWithMobilePassword(String mobile, int type, String password, LoginResultCallback callback) {
        if (mobileManager == null) {
            mobileManager = new LoginWithMobileManager(context);
        }
        mobileManager.sendCode(mobile, type, password, callback);
    }

    public synchronized void sendRetrievePasswordCode(String mobile, RetryableLoginCallback callback) {
        if (retrievePasswordManager == null) {
            retrievePasswordManager = new RetrievePasswordManager(context);
        }
        retrievePasswordManager.start(mobile, callback);
    }

    /**
     * Uses the retrieval manager that sendRetrievePasswordCode created, if there is one, so the
     * reset runs against the same instance that sent the code.
     */
    public synchronized void resetPassword(String mobile, String password, String passwordRepeat,
                                           PageLoginCallback callback) {
        if (retrievePasswordManager == null) {
            retrievePasswordManager = new RetrievePasswordManager(context);
        }
        retrievePasswordManager.resetPassword(mobile, password, passwordRepeat, callback);
    }

}
