/*
 * Base for tab fragments inside the detail page, holding an ApiClient to load from and a Contracts
 * callback to report to. Subclasses implement loadData, set rootView once their view exists and
 * keep their running request in requestDisposable. updateIds stores the two ids and reloads only
 * when the view exists, cancelling the previous request first, and onDestroy disposes it too.
 * Lifecycle callbacks also report resume, visibility and view creation to the analytics tracking
 * helper.
 */
package app.pricealert;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.privinia.core.detail_product.R;

import app.ui.ToastUtils;
import app.util.DeviceUtils;
import app.detail.Contracts;
import app.detail.ApiClient;
import io.reactivex.disposables.Disposable;

public abstract class BaseDetailTabFragment extends Fragment {
    /**
     * Resolved in onCreate from color999, so it reads 0 before then.
     */
    public int tipColor;

    public RecyclerView recyclerView;
    public String primaryId;
    public String secondaryId;

    public ApiClient dataSource;
    public Contracts viewCallback;
    public View rootView;

    public BaseDetailTabFragment(ApiClient dataSource, Contracts viewCallback) {
        this.dataSource = dataSource;
        this.viewCallback = viewCallback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getContext is non-null here because onCreate runs while the fragment is attached.
        DeviceUtils.dipToPx(getContext(), 10f);
        getContext().getResources().getColor(R.color.product_color);
        tipColor = getContext().getResources().getColor(R.color.color999);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    /**
     * Assigned by subclasses for their current request; disposed when the ids change and when the
     * fragment is destroyed.
     */
    public Disposable requestDisposable;

    public abstract void loadData();

    /**
     * Before rootView is set, the ids are only stored, and the subclass's first load reads them
     * later. Once the view exists, the old request is cancelled so its result cannot overwrite the
     * new one.
     */
    public void updateIds(String id1, String id2) {
        primaryId = id1;
        secondaryId = id2;
        if (rootView != null) {
            if (requestDisposable != null) {
                requestDisposable.dispose();
            }
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestDisposable != null) {
            requestDisposable.dispose();
        }
    }

    public void showNetError() {
        // Skipped when the fragment is detached, since a toast needs a context.
        if (getContext() != null) {
            ToastUtils.showToastResource(getContext(), R.string.compat_net_error_msg);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        // Reports the hidden state to the tracking helper.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
