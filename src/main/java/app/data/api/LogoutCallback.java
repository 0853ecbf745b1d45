/*
 * Passes a file-request result into a PublishSubject and checks whether the server asked for a
 * fresh login. A BaseBean result with logout 1 triggers LoginHelper.logout and is not forwarded;
 * otherwise it is emitted. Other result types are converted to BaseBean through JSON only to read
 * the flag, and they are emitted in every case.
 */
package app.data.api;

import com.privinia.zzkit.bean.BaseBean;

import app.data.core.AppContextHolder;
import app.net.file.ResultCallback;
import app.core.user.login.LoginHelper;
import app.ui.GsonUtils;

public class LogoutCallback implements ResultCallback {
    /**
     * Subject created by ApiClient; this callback emits items and errors into it and never
     * completes it.
     */
    public final io.reactivex.subjects.PublishSubject observer;
    public LogoutCallback(ApiClient client, io.reactivex.subjects.PublishSubject observer) {
        this.observer = observer;
    }

    @Override
    public void onFailure(int code, String message) {
        // The failure code is dropped, so subscribers get a plain Throwable carrying only the
        // message.
        observer.onError(new Throwable(message));
    }

    @Override
    public void onSuccess(final Object object) {
        if (object instanceof BaseBean) {
            final BaseBean baseBean = (BaseBean) object;
            // A logout response ends here without onNext or onError, so subscribers receive
            // nothing for this request.
            if (baseBean.getLogout() == 1) {
                //表示需要重新登录
                LoginHelper.logout(AppContextHolder.context, true);
            } else {
                observer.onNext(object);
            }
        } else {
            try {
                Class<BaseBean> clazz = BaseBean.class;
                BaseBean result = GsonUtils.fromJson(GsonUtils.toJson(object), clazz);
                if (result != null && result.getLogout() == 1) {
                    //表示需要重新登录
                    LoginHelper.logout(AppContextHolder.context, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                observer.onNext(object);
            }
        }
    }
}
