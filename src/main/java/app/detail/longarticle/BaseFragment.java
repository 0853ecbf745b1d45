/*
 * Abstract fragment base that gets its three collaborators from subclass factory methods in
 * onCreate. It reports resume, hidden and visibility changes to the Sensors Data fragment tracker.
 * Touches on the root view go to a GestureDetector that is created lazily with this fragment as
 * its listener. The gesture callbacks here consume nothing, so subclasses override them to react
 * to taps or scrolls.
 */
package app.detail.longarticle;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.detail.ApiClient;
import app.detail.Contracts;
import app.detail.Navigator;

public abstract class BaseFragment extends Fragment implements View.OnTouchListener, GestureDetector.OnGestureListener {
    public Contracts pageCompat;
    public Navigator presenter;
    public ApiClient bridgeCompat;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The factories run after super.onCreate, so the three fields are null until onCreate has
        // been called.
        pageCompat = createPageCompat();
        presenter = createPresenter();
        bridgeCompat = createBridgeCompat();
        // Each of the three create methods must return non-null. A single null makes onCreate
        // throw a RuntimeException, which aborts creation of the fragment.
        if (pageCompat != null && presenter != null && bridgeCompat != null) return;
        throw new RuntimeException("compat could not be null");
    }

    public abstract ApiClient createBridgeCompat();

    public abstract Navigator createPresenter();

    public abstract Contracts createPageCompat();

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean b) {
        super.onHiddenChanged(b);
        // Each tracked lifecycle override calls super first and then reports the event to
        // FragmentTrackHelper.
        FragmentTrackHelper.trackOnHiddenChanged(this, b);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Stays null until the first touch. onTouch then builds it with getContext(), which needs the
     * fragment to be attached.
     */
    public GestureDetector gestureDetector;
    public JsonObject params;

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering the fragment as the root view's touch listener is what routes touches into
        // onTouch and, from there, into the gesture callbacks.
        view.setOnTouchListener(this);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(getContext(), this);
        }
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        // Returning false from onDown tells GestureDetector that the gesture was not handled here.
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent downEvent, MotionEvent currentEvent, float distanceX, float distanceY) {
        // distanceY is the previous Y minus the current Y, so a positive value means the finger
        // moved up. Every branch returns false.
        if (distanceY > 0) {
            // up
        } else if (distanceY < 0) {
            // down
        } else if (distanceY == 0) {
            // stay
            return false;
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }
}
