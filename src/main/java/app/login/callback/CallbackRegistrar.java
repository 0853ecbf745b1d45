/*
 * Static entry point that accepts a PageLoginCallback through register; the class holds no fields.
 */
package app.login.callback;

public final class CallbackRegistrar {

    public static void register(PageLoginCallback callback) {
    }
}
