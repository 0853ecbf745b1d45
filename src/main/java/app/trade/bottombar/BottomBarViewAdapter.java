/*
 * Wraps the bottom bar's ViewContract and forwards the view state, data source and action handler
 * unchanged, rebuilding only the bean.
 */
package app.trade.bottombar;

import app.detail.Contracts;
import app.ui.base.TextBean;
import app.ui.base.ViewContract;
import app.ui.base.ViewState;
import app.ui.base.seltelix.SelteLixContract;

// Exposes only the trade bean of the bottom bar data to the comment bar presenter.
public class BottomBarViewAdapter implements ViewContract {
    public final ViewContract view;

    public BottomBarViewAdapter(BottomBarPresenter bottomBarPresenter,
                                ViewContract viewContract) {
        this.view = viewContract;
    }

    @Override
    public ViewState getViewState() {
        return view.getViewState();
    }

    /**
     * Builds a new SelteLixBean on each call, with tradeBean in its second slot and the title and
     * subtitle copied. The wrapped bean must be a non-null BottomBarData, or the cast or field
     * read throws.
     */
    @Override
    public TextBean getBean() {
        BottomBarView.BottomBarData data = (BottomBarView.BottomBarData) view.getBean();
        return new SelteLixContract.SelteLixBean(null, data.tradeBean, null,
                data.title, data.subtitle);
    }

    @Override
    public Contracts getDataSource() {
        return view.getDataSource();
    }

    @Override
    public Object getActionHandler() {
        return view.getActionHandler();
    }
}
