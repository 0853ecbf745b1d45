/*
 * Turns a user-check response from the password-retrieval flow into a text callback that carries
 * the type string from the response data.
 */
package app.login.callback2;

import android.text.TextUtils;

import com.privinia.saas.login.apiserviceimp.RetrievePasswordManager;
import com.privinia.saas.login.data.UserCheckBean;

import io.reactivex.functions.Consumer;

import app.login.callback.TextCallback;

public class RetrievePasswordCheckConsumer implements Consumer<Object> {
    public final TextCallback callback;

    public RetrievePasswordCheckConsumer(RetrievePasswordManager manager, TextCallback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Object object) throws Exception {
        UserCheckBean body = (UserCheckBean) object;
        // A null body, a failed response, missing data or an empty type each end here with no
        // callback, so onText fires only with a non-empty type.
        if (body == null || !body.isSuccess() || body.getData() == null || TextUtils.isEmpty(body.getData().getType())) {
            return;
        }
        callback.onText(body.getData().getType());
    }
}
