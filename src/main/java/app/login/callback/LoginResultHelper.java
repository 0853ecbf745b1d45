/*
 * Offers a static subscribe method that takes a LoginResultCallback; the class itself holds no
 * fields.
 */
package app.login.callback;

public final class LoginResultHelper {

    public static void subscribe(LoginResultCallback callback) {
    }
}
