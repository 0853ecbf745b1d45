package com.privinia.zzkit.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.privinia.core.zzuifeature.library.Feature;
import com.privinia.zzkit.view.ProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

import u18bd.u1496.u2cd5_2;
import u18bd.u1496.u34ee;
import u18bd.ua39.u11d4_2;
import u18bd.ua39.u3751_2;

import app.ui.feature.style.BaseViewModel;

/**
 * Activity base that builds a data binding from its own layout and binds it to this activity's
 * lifecycle.
 */
public abstract class BaseActivity<T extends ViewDataBinding> extends AppCompatActivity implements ScreenAutoTracker {
    public T binding;
    public boolean contentViewSet = false;
    public ProgressDialog progressDialog;
    public Toolbar toolbar;
    public u34ee viewModelProvider;

    public void applyStyle(Feature.Style style) {
    }

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity, androidx.core.app.ComponentActivity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each activity re-applies its style whenever the shared style state changes, only while
        // this activity's lifecycle is active.
        BaseViewModel.stateLiveData.observe(this, this::applyStyle);
    }

    @Override // androidx.appcompat.app.AppCompatActivity, androidx.fragment.app.FragmentActivity, androidx.activity.ComponentActivity, android.app.Activity
    public void setContentView(int layoutResId) {
        // The binding setup below calls back into this method; the second call only inflates the layout
        if (this.contentViewSet) {
            initViewTreeOwners();
            getDelegate().setContentView(layoutResId);
            return;
        }
        // Set before the nested call so the recursive setContentView takes the plain inflate
        // branch instead of looping.
        this.contentViewSet = true;
        u11d4_2 component = u3751_2.㞔;
        setContentView(layoutResId);
        ViewGroup content = (ViewGroup) getWindow().getDecorView().findViewById(16908290);
        // A layout with one root view binds from that view; several roots are passed as an array
        // so the binding can cover all of them.
        int childrenCount = 0 + content.getChildCount();
        if (childrenCount == 1) {
            this.binding = (T) u3751_2.㩘(component, content.getChildAt(0), layoutResId);
        } else {
            View[] views = new View[childrenCount];
            for (int i = 0; i < childrenCount; i++) {
                views[i] = content.getChildAt(0 + i);
            }
            this.binding = (T) u3751_2.㩘(component, views, layoutResId);
        }
        T t = this.binding;
        // A null binding means the layout is not a data binding layout, so the layout is inflated
        // again through the delegate.
        if (t != null) {
            u2cd5_2 lifecycleOwner = t.mLifecycleOwner;
            // Rebinding the same owner is skipped so the start listener is not registered twice.
            if (lifecycleOwner != this) {
                if (lifecycleOwner != null) {
                    // The listener is removed from any previous owner so the binding no longer
                    // follows that owner's lifecycle.
                    lifecycleOwner.getLifecycle().㞔(t.mOnStartListener);
                }
                t.mLifecycleOwner = this;
                if (t.mOnStartListener == null) {
                    t.mOnStartListener = new ViewDataBinding.OnStartListener(t);
                }
                getLifecycle().㩘(t.mOnStartListener);
                ViewDataBinding.WeakListener[] weakListenerArr = t.mLocalFieldObservers;
                int length = weakListenerArr.length;
                // Observers for fields not yet set are null and are skipped.
                for (int i2 = 0; i2 < length; i2++) {
                    ViewDataBinding.WeakListener weakListener = weakListenerArr[i2];
                    if (weakListener != null) {
                        weakListener.setLifecycleOwner(this);
                    }
                }
                return;
            }
            return;
        }
        initViewTreeOwners();
        getDelegate().setContentView(layoutResId);
    }

    public T getBinding() {
        return this.binding;
    }

    public void showProgress() {
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this);
        }
        this.progressDialog.show();
    }

    public Toolbar getToolbar() {
        // The toolbar is looked up once and cached; when the layout has no toolbar, lookup is
        // repeated on every call.
        if (this.toolbar == null) {
            this.toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
            Toolbar toolbar = this.toolbar;
            if (toolbar != null) {
                setSupportActionBar(toolbar);
            }
        }
        return this.toolbar;
    }

    public void hideProgress() {
        ProgressDialog progressDialog = this.progressDialog;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public u34ee getViewModelProvider(u34ee.u3794_2 factory) {
        // The factory is used only on the first call; later calls return the cached provider
        // whatever factory they pass.
        if (this.viewModelProvider == null) {
            this.viewModelProvider = new u34ee(getViewModelStore(), factory);
        }
        return this.viewModelProvider;
    }

    @Override // com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
    public String getScreenUrl() {
        return null;
    }

    @Override // com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
    public JSONObject getTrackProperties() throws JSONException {
        return null;
    }
}
