/*
 * An immutable event made of a type and a url; TYPE_REDIRECT is the only type defined here.
 */
package app.lib.login.saas.event;

/**
 * Posted when a password login has to continue on a web page (the password must be changed
 * first); url is that page.
 */
public class RedirectEvent {
    public static final int TYPE_REDIRECT = 1;

    public final int type;
    public final String url;

    public RedirectEvent(int type, String url) {
        this.type = type;
        this.url = url;
    }
}
