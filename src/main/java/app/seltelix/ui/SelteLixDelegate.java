package app.seltelix.ui;

import app.detail.Contracts;
import app.trade.bottombar.BottomBarView;
import app.ui.base.ViewContract;
import app.ui.base.ViewState;

/**
 * Adapts a SelteLixInfo data source to the raw ViewContract the BottomBarPresenter expects.
 */
public class SelteLixDelegate implements ViewContract {

    public final ViewContract<SelteLixView.SelteLixInfo, SelteLixCheckListener> target;

    /**
     * The presenter argument is not stored.
     */
    public SelteLixDelegate(SelteLixPresenter presenter, ViewContract<SelteLixView.SelteLixInfo, SelteLixCheckListener> dataSource) {
        this.target = dataSource;
    }

    @Override
    public ViewState getViewState() {
        return target.getViewState();
    }

    // Converts the util bar info into the bottom bar's data type
    @Override
    public BottomBarView.BottomBarData getBean() {
        SelteLixView.SelteLixInfo ret = target.getBean();
        // A missing bean stays null rather than becoming an empty BottomBarData.
        if (ret == null) {
            return null;
        }
        // Builds a new BottomBarData from the same five fields, in the same order as the
        // SelteLixInfo constructor.
        return new BottomBarView.BottomBarData(ret.wantBean, ret.boughtBean, ret.tradeBean, ret.title, ret.subtitle);
    }

    @Override
    public Contracts getDataSource() {
        return target.getDataSource();
    }

    @Override
    public Object getActionHandler() {
        return target.getActionHandler();
    }

}
