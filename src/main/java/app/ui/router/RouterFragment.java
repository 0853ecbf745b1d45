/*
 * Headless fragment that launches activities for result and routes each result to the request
 * stored under its request code. It is retained across configuration changes, which keeps the
 * callbacks map of pending requests alive. The remaining overrides forward lifecycle events to the
 * analytics FragmentTrackHelper.
 */
package app.ui.router;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

import java.util.Random;

public class RouterFragment extends Fragment {

    public Random random = new Random();

    // 用来处理回调的容器
    public SparseArray<ActivityResultHelper.ActivityResultRequest>
            callbacks = new SparseArray<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The entry is removed before the listener runs, so each request is answered at most once;
        // codes that are not in the map are ignored.
        ActivityResultHelper.ActivityResultRequest request = callbacks.get(requestCode);
        callbacks.remove(requestCode);

        if (request != null) {
            request.callback.onResult(request.tag, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    public RouterFragment() {
        // Required empty public constructor
    }

    //启动跳转
    public void startRequest(Intent intent,
                             ActivityResultHelper.ActivityResultRequest request) {
        // 防止key重复，构建唯一的key
        int requestCode;
        int i = 0;
        do {
            // Codes fall in the range 0 to 65534, inside 16 bits. At most ten draws are made; if
            // all ten hit existing keys, the last draw is used and put replaces the earlier
            // request stored under it.
            requestCode = random.nextInt(65535);
            i++;
        } while (callbacks.indexOfKey(requestCode) >= 0 && i < 10);

        callbacks.put(requestCode, request);
        startActivityForResult(intent, requestCode);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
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
