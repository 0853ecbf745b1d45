/*
 * Passes file-request results into a PublishSubject, with a logout check limited to BaseBean
 * results. A BaseBean with logout 1 calls LoginHelper.logout and is dropped, while any other
 * object is emitted unchanged without inspection. A failure becomes onError carrying only the
 * message.
 */
package app.data.api;

import com.privinia.zzkit.bean.BaseBean;

import app.data.core.AppContextHolder;
import app.net.file.ResultCallback;
import app.core.user.login.LoginHelper;

public class SimpleLogoutCallback implements ResultCallback {
    public final io.reactivex.subjects.PublishSubject observer;
    public SimpleLogoutCallback(ApiClient client, io.reactivex.subjects.PublishSubject observer) {
        this.observer = observer;
    }

    @Override
    public void onFailure(int code, String message) {
        observer.onError(new Throwable(message));
    }

    @Override
    public void onSuccess(final Object object) {
        if (object instanceof BaseBean) {
            final BaseBean baseBean = (BaseBean) object;
            if (baseBean.getLogout() == 1) {
                //表示需要重新登录
                LoginHelper.logout(AppContextHolder.context, true);
            } else {
                observer.onNext(object);
            }
        } else {
            observer.onNext(object);
        }
    }
}
