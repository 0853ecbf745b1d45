/*
 * Callback for an authorization attempt, reporting success with a result bean, an error or a
 * cancel.
 */
package social.callback;

import com.privinia.client.android.socialsdk.bean.SocialAuthResultBean;

public interface AuthResultListener {

    void onSuccess(int i, SocialAuthResultBean socialAuthResultBean);

    void onError(int i);

    void onCancel(int i);
}
