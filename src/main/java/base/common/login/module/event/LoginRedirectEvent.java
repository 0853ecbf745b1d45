/*
 * Immutable event value. TYPE_REDIRECT is the only type constant defined, and nothing here checks
 * that type matches it.
 */
package base.common.login.module.event;

/**
 * Posted when a mobile or one-click login has to continue on a web page (e.g. the user must set a
 * new password first); url is that page.
 */
public class LoginRedirectEvent {
    public static final int TYPE_REDIRECT = 1;

    public final int type;
    public final String url;

    public LoginRedirectEvent(int type, String url) {
        this.type = type;
        this.url = url;
    }
}
