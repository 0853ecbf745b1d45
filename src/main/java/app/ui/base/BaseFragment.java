/*
 * Base fragment for MVP features that also act as pluggable Feature items. bindView or reset
 * places the fragment into a container view. setItems stores the consumer that handleClickEvent
 * forwards click events to. showToast and refresh go through the presenter. The click and
 * lifecycle overrides report each call to the analytics SDK's tracking helpers, so subclasses
 * inherit page and click tracking.
 */
package app.ui.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Consumer;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.privinia.core.zzuifeature.library.Feature;

import app.ui.lego.feature.base.ClickEvent;

import app.ui.ToastUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

public abstract class BaseFragment<Presenter extends BasePresenter> extends Fragment implements MessageView, View.OnClickListener, Feature {
    /**
     * Assigned by subclasses, as CommentSelteLixFragment does in onAttach; showToast does nothing
     * while it is null, and refresh requires it to be set.
     */
    public Presenter presenter;
    /**
     * Where this feature's click events go (FeatureView's event subject); null until set.
     */
    public Consumer<ClickEvent> clickListener;

    @Override
    public void applyStyle(Feature.Style style) {
    }

    @Override
    public void bindView(ViewGroup container) {
        // Skips the replace once the fragment is already added, so binding the same feature again
        // does not commit a second transaction.
        if (!isAdded()) {
            reset(container);
        }
    }

    /**
     * The container must have an id and a FragmentActivity context, or the cast throws;
     * commitAllowingStateLoss lets the commit run after state is saved, but the change may then
     * not be restored.
     */
    @Override
    public void reset(ViewGroup container) {
        // The fragment is shown in the container through the hosting activity's fragment manager.
        ((FragmentActivity) container.getContext()).getSupportFragmentManager().beginTransaction()
                .replace(container.getId(), this).commitAllowingStateLoss();
    }

    @Override
    public void setItems(Consumer<ClickEvent> listener) {
        this.clickListener = listener;
    }

    /**
     * Sends a click event out of this feature.
     */
    public void handleClickEvent(ClickEvent event) {
        // With no listener set, click events are dropped silently.
        if (clickListener != null) {
            clickListener.accept(event);
        }
    }

    @Override
    public void showToast(String msg) {
        // Without a presenter, no toast is shown.
        if (presenter == null) return;
        presenter.isReady();
        ToastUtils.showToast(getContext(), msg);
    }

    public void refresh() {
        // Throws a NullPointerException if called before a subclass has set presenter.
        presenter.onLoad();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The base handling only reports the click for tracking; CommentSelteLixFragment overrides
        // it to dispatch actions and then report.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * These lifecycle overrides each forward to the analytics fragment tracker, so resume, view
     * creation and visibility changes are recorded for every subclass.
     */
    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
