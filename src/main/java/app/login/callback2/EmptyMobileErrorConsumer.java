/*
 * Swallows every Throwable handed to it, so a mobile-login subscription can supply an error
 * handler that has no visible effect.
 */
package app.login.callback2;

import com.privinia.saas.login.apiserviceimp.LoginWithMobileManager;

import io.reactivex.functions.Consumer;

public class EmptyMobileErrorConsumer implements Consumer<Throwable> {
    public EmptyMobileErrorConsumer(LoginWithMobileManager mobileManager) {

    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Errors are ignored.
    }
}
