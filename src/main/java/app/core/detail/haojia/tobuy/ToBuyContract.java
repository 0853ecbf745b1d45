/*
 * Two empty interfaces, so neither declares a method to call.
 */
package app.core.detail.haojia.tobuy;

/**
 * The callbacks the buy-links sheet hands back to its page.
 */
public interface ToBuyContract {
    interface Listener {
    }

    interface Callback {
    }
}
