/*
 * Offers a bind hook for a brand filter presenter whose body does nothing.
 */
package app.wiki.brandfilter;

public final class BrandFilterHelper {
    public static void bind(BrandFilterPresenter presenter) {
        // nop
    }
}
