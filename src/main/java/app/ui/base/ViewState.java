package app.ui.base;

/**
 * 赋予model中的view某种属性
 */
public interface ViewState {
}
