/*
 * Offers one static register method taking a price-range listener.
 */
package app.filter.drawer;

public final class PriceListenerRegistry {
    public static void register(PriceRangeListener listener) {
    }
}
