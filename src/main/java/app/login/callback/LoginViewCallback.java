/*
 * Base callback for a login view's lifecycle (start, completion and failure), which several other
 * callback interfaces here extend.
 */
package app.login.callback;

public interface LoginViewCallback {
    void onStart();

    void onComplete();

    void onFailure();
}
