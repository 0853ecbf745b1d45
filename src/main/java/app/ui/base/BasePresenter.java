/*
 * Generic presenter that pairs a view with a ViewContract model. It reads the model's text bean
 * for title and subtitle, formats counts for display, and leaves loading to subclasses through
 * onLoad.
 */
package app.ui.base;

import java.util.Locale;

/**
 * 组件的通用P层
 *
 * @param <IView>    V层的接口，扔给P层的约束。
 * @param <Bean>     V层需要展示的文字
 * @param <Action>   V层操作的数据交互的总称
 */
public abstract class BasePresenter<IView extends MessageView, Bean extends TextBean, Action> {
    public IView view;
    public ViewContract<Bean, Action> model;

    public BasePresenter(IView view, ViewContract<Bean, Action> model) {
        this.view = view;
        this.model = model;
    }

    public Bean getBean() {
        // Unlike getTitle and getSubtitle, this has no null check, so a null model throws.
        return model.getBean();
    }

    public String getTitle() {
        // Returns an empty string when model or bean is missing; a bean whose title is null still
        // returns null.
        if (model == null) {
            return "";
        }
        Bean bean = getBean();
        if (bean == null) {
            return "";
        }

        return bean.title;
    }

    public String getSubtitle() {
        if (model == null) {
            return "";
        }
        Bean bean = getBean();
        if (bean == null) {
            return "";
        }
        return bean.subtitle;
    }

    public String formatCount(int count) {
        // Counts from 10000 up show in units of 万 with one decimal: 12345 gives 1.2345 and prints
        // 1.2万, while 9999 stays 9999. Locale.CHINA keeps the decimal separator a dot.
        if (count >= 10000) {
            return String.format(
                    Locale.CHINA,
                    "%.1f万",
                    count * 1.0f / 10000
            );
        }
        return String.valueOf(count);
    }

    public boolean isReady() {
        return true;
    }

    public abstract void onLoad();
}
