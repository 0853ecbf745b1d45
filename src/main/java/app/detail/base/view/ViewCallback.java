/*
 * View-side contract a presenter's host implements to show and hide loading.
 */
package app.detail.base.view;

public interface ViewCallback<T> {

    /**
     * 显示loading图
     */
    void showLoading();

    /**
     * 隐藏loading图
     */
    void hideLoading();

}
