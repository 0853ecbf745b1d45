/*
 * Swallows every Throwable handed to it, so a password-retrieval subscription can supply an error
 * handler that has no visible effect.
 */
package app.login.callback2;

import com.privinia.saas.login.apiserviceimp.RetrievePasswordManager;

import io.reactivex.functions.Consumer;

public class EmptyRetrievePasswordConsumer implements Consumer<Throwable> {
    public EmptyRetrievePasswordConsumer(RetrievePasswordManager retrievePasswordManager) {

    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Errors are ignored.
    }
}
