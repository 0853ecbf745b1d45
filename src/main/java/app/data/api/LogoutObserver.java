package app.data.api;

import com.privinia.zzkit.bean.BaseBean;

import app.data.core.AppContextHolder;
import app.user.LoginHelper;

/**
 * Reacts only to onNext with a logout flag of 1 by forcing re-login; every other signal is
 * ignored.
 */
public class LogoutObserver implements u3464.u3794.u13e1_2<BaseBean> {
    public LogoutObserver(UserActionApi api) {
    }

    @Override
    public void onError(Throwable throwable) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void 㩘(u3464.u3794.u3794.u18bd_2 disposable) {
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
