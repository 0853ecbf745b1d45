/*
 * A contract of two lifecycle calls that return nothing; implementations set up and release their
 * own resources.
 */
package brand.koubei.bask.list;

/**
 * Model side of the bask list; set up and released with its presenter.
 */
public interface BrandModule {
    void initialize();

    void destroy();
}
