/*
 * Component contract; BasePresenter calls initialize on a non-null component during construction.
 */
package app.detail.base.lifecycle;

/**
 * 生命周期组件
 */
public interface LifecycleComponent {

    /**
     * 初始化组件
     */
    void initialize();

    void destroy();
}
