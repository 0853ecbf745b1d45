/*
 * Fragment for a bottom utility bar with want, bought, comment, favorite and buy buttons. On
 * attach it finds its host, checking the parent fragment before the activity. It takes the host's
 * action handler as its listener and builds the presenter. Each want or bought click first updates
 * state through the presenter, then hands the view to the host's action handler, then reports the
 * click to analytics. The presenter calls back into the setters to refresh labels and show toasts,
 * and worth, thumb and comment updates are forwarded to WorthActions.
 */
package app.seltelix.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.privinia.core.utilebar.R;
import com.privinia.core.utilebar.items.FavoriteItem;
import com.privinia.core.utilebar.items.WantItemView;
import com.privinia.core.utilebar.items.WorthItem;
import com.privinia.core.utilebar.widget.SelteLixItemView;

import app.pricealert.SelteLixActionHandler;
import app.trade.bottombar.WorthActions;
import app.ui.ToastUtils;
import app.ui.base.BaseFragment;
import app.ui.base.ViewContract;

public class SelteLixFragment extends BaseFragment<SelteLixPresenter> implements SelteLixView {

    /**
     * Chooses the buy label over the share label. It is read when the view is created and changed
     * later through setBuyMode.
     */
    public boolean buyMode = true;
    public WantItemView wantView;
    public SelteLixItemView boughtView;
    public FavoriteItem favItem;
    public SelteLixItemView dianPingView;
    /**
     * Set in onAttach. It stays null when neither the parent fragment nor the activity implements
     * SelteLixHost.
     */
    public SelteLixHost host;
    public SelteLixCheckListener actions;
    public TextView buyText;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is either the parent fragment or the activity
        if (getParentFragment() instanceof SelteLixHost) {
            this.host = (SelteLixHost) getParentFragment();
        } else if (context instanceof SelteLixHost) {
            this.host = (SelteLixHost) context;
        }
        if (host != null) {
            // The cast assumes the host's action handler is a SelteLixCheckListener; any other type
            // throws here.
            this.actions = (SelteLixCheckListener) host.getActionHandler();
            // The host serves as both the view's data source and the presenter's data source.
            this.presenter = new SelteLixPresenter(this, host);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.baike_util_bar_layout, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads bar state on every resume, not only on first creation.
        presenter.onLoad();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentTrackHelper.onFragmentViewCreated(this , view , savedInstanceState);
        // Without a host, listener or presenter, no view is looked up and no click handler is
        // attached.
        if (presenter == null || actions == null || host == null) {
            return;
        }

        wantView = view.findViewById(R.id.want);

        // The presenter is updated before the host handler runs. The cast expects the listener to
        // also be a SelteLixActionHandler.
        wantView.setOnClickListener(v -> {
            this.presenter.onWantClick();
            ((SelteLixActionHandler) actions).handleWant((SelteLixItemView) v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        boughtView = view.findViewById(R.id.bought);

        boughtView.setOnClickListener(v -> {
            this.presenter.onBuyClick();
            ((SelteLixActionHandler) actions).handleBought((SelteLixItemView) v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        dianPingView = view.findViewById(R.id.dianPing);
        dianPingView.setOnClickListener(v -> {
            ((SelteLixActionHandler) actions).handleDianPing((SelteLixItemView) v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        favItem = view.findViewById(R.id.fav);
        favItem.bindDataSource(this.host.getDataSource());
        // The count text is read from the item when the change happens. It is sent, with the new
        // checked state, to the presenter first and then to the host listener.
        favItem.setOnCheckChangedListener((buttonView, isChecked) -> {
            String countText = buttonView.getText();
            this.presenter.onFavChanged(isChecked, countText);
            this.actions.onCheckChanged(isChecked, countText);
        });

        buyText = view.findViewById(R.id.btnBuy);
        // Applies a mode chosen before the view existed; later changes go through setBuyMode.
        if (buyMode) {
            buyText.setText("去购买");
        } else {
            buyText.setText("去分享");
        }
        buyText.setOnClickListener(v -> {
            ((SelteLixActionHandler) actions).handleBuy(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Updates the want label and, when asked, toasts the scored or unscored message chosen by the
     * selected flag.
     */
    @Override
    public void setWantState(boolean selected, String text, boolean isToast) {
        wantView.setText(text);
        if (isToast) {
            ToastUtils.showToast(getContext(), getString(selected ? R.string.scored : R.string.unscored));
        }
    }

    @Override
    public void setBoughtState(boolean selected, String text, boolean isToast) {
        boughtView.setText(text);
        if (isToast) {
            ToastUtils.showToast(getContext(), getString(selected ? R.string.scored : R.string.unscored));
        }
    }

    /**
     * Stores the mode and updates the label. Before the view exists setBuyText skips the update,
     * and onViewCreated applies the stored mode instead.
     */
    public void setBuyMode(boolean buyMode) {
        this.buyMode = buyMode;
        if (buyMode) {
            setBuyText("去购买");
        } else {
            setBuyText("去分享");
        }
    }

    public void setBuyText(String text) {
        if (this.buyText != null) {
            this.buyText.setText(text);
        }
    }

    @Override
    public void onTradeDone() {
        ToastUtils.showToast(getContext(), getString(R.string.util_bar_alert));
    }

    /**
     * favItem is assigned only in onViewCreated, so this needs the view to have been created.
     */
    @Override
    public void setFavState(boolean isChecked, String text) {
        favItem.setChecked(isChecked);
        favItem.setText(text);
    }

    @Override
    public void setThumbUp(boolean isSelected, String count) {
        WorthActions.setFavorite(this, isSelected, count);
    }

    @Override
    public void setWorthCounts(int status, String worthCount, String unworthCount, String commentCount) {
        WorthActions.updateCounts(this, status, worthCount, unworthCount, commentCount);
    }

    @Override
    public void setWorthState(WorthItem.WorthState state) {
        WorthActions.updateWorth(this, state);
    }

    @Override
    public void setCommentText(String text) {
        WorthActions.showToast(this, text);
    }

    /**
     * Host contract that supplies the SelteLixInfo data, the action handler used as the check
     * listener, and the data source bound to the favorite item.
     */
    public interface SelteLixHost extends ViewContract<SelteLixView.SelteLixInfo,SelteLixCheckListener> {
    }

}
