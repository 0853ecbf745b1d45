package app.ui.base;

import app.detail.Contracts;

/**
 * 契约， 作为V、M （MVP中的权责分配）双方的接口
 *
 * @param <T> 需要展示的文字的javabean
 * @param <H> 操作契约的对象
 */
public interface ViewContract<T extends TextBean, H> {
    /**
     * Text bean shown by the view; BasePresenter treats a null return as empty text.
     */
    T getBean();

    /**
     * 获取其子ui的状态变量holder
     *
     * @return 状态变量holder
     */
    ViewState getViewState();

    /**
     * 数据源，需要数据的时候，通过此获取
     *
     * @return 仓储接口
     */
    Contracts getDataSource();

    /**
     * Object that receives the view's user actions, typed by H.
     */
    H getActionHandler();
}
