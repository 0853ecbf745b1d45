/*
 * Lets a presenter show a short text message through its view.
 */
package app.ui.base;

public interface MessageView {
    void showToast(String msg);
}
