/*
 * Subscriber for the user-action requests that only watches for the logout flag: a non-null
 * BaseBean with logout 1 calls LoginHelper.logout. Errors, completion and the subscription are
 * ignored, so a failed request passes silently.
 */
package app.data.api;

import com.privinia.zzkit.bean.BaseBean;

import app.data.core.AppContextHolder;
import app.core.user.login.LoginHelper;

public class LogoutObserver implements io.reactivex.Observer<BaseBean> {
    public LogoutObserver(UserActionApi api) {
    }

    @Override
    public void onError(Throwable throwable) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
    }

    @Override
    public void onNext(BaseBean item) {
        BaseBean result = item;
        if (result != null && result.getLogout()==1) {
            //表示需要重新登录
            LoginHelper.logout(AppContextHolder.context, true);
        }
    }
}
