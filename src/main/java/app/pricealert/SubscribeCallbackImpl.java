/*
 * Forwards the requested subscription state and price to setSubscribeState.
 * WebModuleController.remind also reaches the fragment through this class's field.
 */
package app.pricealert;

/**
 * Brings the server's answer to a price-drop reminder back to the price tab.
 */
public class SubscribeCallbackImpl implements PriceRemindFragment.SubscribeCallback {
    public final PriceRemindFragment fragment;

    public SubscribeCallbackImpl(PriceRemindFragment fragment) {
        this.fragment = fragment;
    }

    public void onSubscribed(boolean subscribed, String price) {
        fragment.setSubscribeState(subscribed, price);
    }
}
