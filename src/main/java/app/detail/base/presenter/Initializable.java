/*
 * Generic two-parameter contract declaring a single no-argument initialize method.
 */
package app.detail.base.presenter;

public interface Initializable<T, B> {

    /**
     * 初始化组件
     */
    void initialize();
}
