/*
 * Holds the filter bar fragment so BrandFilterPopup can cast its callback and update that
 * fragment's brand state.
 */
package app.filter.drawer;

public class BrandFilterCallback implements BrandFilterPopup.FilterCallback {

    public BrandFilterCallback(FilterBarFragment searchFilterHelper) {
        this.filterHelper = searchFilterHelper;
    }

    public final FilterBarFragment filterHelper;
}
