/*
 * Declares an empty marker interface with no methods.
 */
package app.main.login;

public interface LoginAware {
}
