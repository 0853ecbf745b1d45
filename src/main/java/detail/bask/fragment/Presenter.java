/*
 * Empty marker interface that DianPingPresenter implements; it declares no methods.
 */
package detail.bask.fragment;

public interface Presenter {
}
