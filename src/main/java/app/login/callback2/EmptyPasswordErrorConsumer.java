/*
 * Swallows every Throwable handed to it, so a password-login subscription can supply an error
 * handler that has no visible effect.
 */
package app.login.callback2;

import com.privinia.saas.login.apiserviceimp.LoginWithPasswordManager;

import io.reactivex.functions.Consumer;

public class EmptyPasswordErrorConsumer implements Consumer<Throwable> {
    public EmptyPasswordErrorConsumer(LoginWithPasswordManager passwordManager) {

    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Errors are ignored.
    }
}
