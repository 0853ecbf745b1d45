package app.ui.base;

/**
 * 赋予model 某种属性 repo 基类
 */
public interface Repository {
}
