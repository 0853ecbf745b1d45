/*
 * Wraps the host contract for SelteLixPresenter. It rebuilds the bean as SelteLixData and forwards
 * view state, data source and action handler unchanged.
 */
package app.ui.base.seltelix;

import app.detail.Contracts;
import app.trade.seltelix.SelteLixView;
import app.ui.base.TextBean;
import app.ui.base.ViewContract;
import app.ui.base.ViewState;

/**
 * Adapts a SelteLixBean contract to the bean type SelteLixPresenter reads, dropping thumb-up data so
 * it only handles favorite and share.
 */
public class SelteLixContractWrapper implements ViewContract {
    public final ViewContract<SelteLixContract.SelteLixBean, SelteLixActions> delegate;

    public SelteLixContractWrapper(CommentSelteLixPresenter presenter, ViewContract<SelteLixContract.SelteLixBean, SelteLixActions> delegate) {
        this.delegate = delegate;
    }

    @Override
    public TextBean getBean() {
        // A new SelteLixData is made on each call, and its first two fields are always null; a
        // null host bean throws here.
        SelteLixContract.SelteLixBean bean = delegate.getBean();
        return new SelteLixView.SelteLixData(null, null, bean.favoriteBean, bean.shareBean, bean.title, bean.subtitle);
    }

    @Override
    public ViewState getViewState() {
        return delegate.getViewState();
    }

    @Override
    public Contracts getDataSource() {
        return delegate.getDataSource();
    }

    @Override
    public Object getActionHandler() {
        return delegate.getActionHandler();
    }
}
