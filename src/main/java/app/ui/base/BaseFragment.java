package app.ui.base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.ui.ToastUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class BaseFragment<Presenter extends BasePresenter> extends Fragment implements MessageView, View.OnClickListener {
    public Presenter presenter;

    @Override
    public void showToast(String msg) {
        // No presenter means the fragment is not set up yet, so the toast is dropped.
        if (presenter == null) return;
        presenter.isReady();
        ToastUtils.showToast(getContext(), msg);
    }

    public void refresh() {
        // Throws NullPointerException if no presenter has been set.
        presenter.onLoad();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each lifecycle or click override forwards to the Sensors Data tracker so auto tracking
        // keeps working; subclasses that override these must keep the tracking call.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Does not call super; subclasses do their own view setup after tracking.
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
