/*
 * Callback for a changed price range, passed as low and high strings, and for a price reset.
 */
package app.filter.drawer;

public interface PriceRangeListener {
    void onPriceRangeChanged(String lowPrice, String highPrice);

    void onPriceReset();
}
