/*
 * Static attach, detach and clear entry points, each taking a LoginViewCallback; the class keeps
 * no fields.
 */
package app.login.callback;

public final class ViewCallbackHelper {

    public static void attach(LoginViewCallback callback) {
    }

    public static void detach(LoginViewCallback callback) {
    }

    public static void clear(LoginViewCallback callback) {
    }
}
