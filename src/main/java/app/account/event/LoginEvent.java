/*
 * Carries an int kind of login outcome; LOGIN_SUCCESS, value 1, is the only kind defined here.
 */
package app.account.event;

/**
 * Posted on the event bus when a login completes; screens showing per-user state reload it.
 */
public class LoginEvent {
    public static final int LOGIN_SUCCESS = 1;

    public final int type;

    public LoginEvent(int type) {
        this.type = type;
    }
}
