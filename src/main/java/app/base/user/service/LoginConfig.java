/*
 * Has only the DEFAULT constant, so every button-started login is shown one way.
 */
package app.base.user.service;

/**
 * How a login started from a button is shown.
 */
public enum LoginConfig {
    DEFAULT
}
