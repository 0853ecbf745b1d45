/*
 * A static facade over LoginHelper: each method forwards one call unchanged and returns its
 * result. The class holds no state, since the session, account, token and device id all live in
 * LoginHelper.
 */
package base.common.user.session;

import android.content.Context;
import android.util.Pair;

import com.privinia.saas.login.data.SessionBean;
import com.privinia.saas.login.data.UserBaseInfoBean;
import com.privinia.saas.login.data.UserInfoResponse;

import app.core.user.login.LoginHelper;
import io.reactivex.Observable;

/**
 * The login session as the mobile and one-click login flows keep it, in LoginHelper's store.
 */
public class MediaAdapter {

    /**
     * The device id serves as the device token.
     */
    public static String getDeviceToken() {
        return LoginHelper.getDeviceId();
    }

    public static void saveSession(Context context, SessionBean session) {
        LoginHelper.saveSession(context, session);
    }

    /**
     * Returns LoginHelper's observable as is; LoginHelper decides when it emits and on which
     * thread.
     */
    public static Observable<Pair<UserInfoResponse, String>> getUserInfo() {
        return LoginHelper.observeUserInfo();
    }

    public static void clearSession() {
        LoginHelper.clearLoginInfo();
    }

    public static void saveAccount(UserBaseInfoBean account) {
        LoginHelper.saveAccount(account);
    }

    public static void saveToken(String token) {
        LoginHelper.saveToken(token);
    }
}
