/*
 * Marker interface with no methods; callers cast implementations to BrandInfoLoader.
 */
package app.brand.detail;

public interface BrandPresenter {
}
