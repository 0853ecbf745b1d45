package app.login.callback2;

import com.privinia.saas.login.apiserviceimp.RetrievePasswordManager;

import u3464.u3794.u384e.u18bd_2;

/**
 * Error consumer that swallows every throwable from the retrieve-password flow; the manager
 * argument is unused.
 */
public class EmptyRetrievePasswordConsumer implements u18bd_2<Throwable> {
    public EmptyRetrievePasswordConsumer(RetrievePasswordManager retrievePasswordManager) {

    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Errors are ignored.
    }
}
