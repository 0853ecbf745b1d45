/*
 * Empty interface implemented by ArticlePresenter; it declares no methods.
 */
package app.detail.fentarel;

public interface ArticleContract {
}
