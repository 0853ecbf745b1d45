/*
 * An immutable event whose state is LOGGED_IN (1) or LOGGED_OUT (0).
 */
package app.core.account.event.login;

/**
 * Posted on the event bus when the user logs in or out.
 */
public class LoginStateEvent {
    public static final int LOGGED_IN = 1;
    public static final int LOGGED_OUT = 0;

    public final int state;

    public LoginStateEvent(int state) {
        this.state = state;
    }
}
