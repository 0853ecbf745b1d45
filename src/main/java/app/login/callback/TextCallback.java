/*
 * Single-method functional interface that delivers a string, so it can be implemented with a
 * lambda.
 */
package app.login.callback;

@FunctionalInterface
public interface TextCallback {
    void onText(String text);
}
