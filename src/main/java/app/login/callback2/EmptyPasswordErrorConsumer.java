package app.login.callback2;

import com.privinia.saas.login.apiserviceimp.LoginWithPasswordManager;

import u3464.u3794.u384e.u18bd_2;

/**
 * Error consumer that swallows every throwable from the password flow; the manager argument is
 * unused.
 */
public class EmptyPasswordErrorConsumer implements u18bd_2<Throwable> {
    public EmptyPasswordErrorConsumer(LoginWithPasswordManager passwordManager) {

    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Errors are ignored.
    }
}
