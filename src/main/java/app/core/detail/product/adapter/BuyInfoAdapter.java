/*
 * Holds only the Listener interface, through which the selected spec, vote taps and text are
 * reported.
 */
package app.core.detail.product.adapter;

/**
 * The spec panel's choices as the product page receives them.
 */
public class BuyInfoAdapter {

    public interface Listener {
        void onSelectionChanged(String hashId, String attrText, String title, String price, int position);

        void onVoteClick(int position);

        void onText(String text);
    }
}
