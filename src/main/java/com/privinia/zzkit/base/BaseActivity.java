/*
 * Base activity that, on its first setContentView, tries to build a data binding for the layout
 * and ties it to the activity's lifecycle, falling back to plain inflation when no binding is
 * generated. Subclasses get lazily created, cached helpers for a progress dialog, the toolbar and
 * a ViewModelProvider. They also receive each BaseViewModel.featureStyle value through applyStyle,
 * which does nothing unless overridden.
 */
package com.privinia.zzkit.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.privinia.core.zzuifeature.library.Feature;
import com.privinia.zzkit.view.ProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseViewModel;
import base.ui.activity.HostActivity;

public abstract class BaseActivity<T extends ViewDataBinding> extends HostActivity implements ScreenAutoTracker {
    /**
     * Null until setContentView runs, and it stays null when the layout has no generated binding.
     */
    public T binding;
    /**
     * Set once and never cleared, so only the first setContentView call on an instance goes
     * through data binding.
     */
    public boolean contentViewSet = false;
    public ProgressDialog progressDialog;
    public Toolbar toolbar;
    public ViewModelProvider viewModelProvider;

    public void applyStyle(Feature.Style style) {
    }

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity, androidx.core.app.ComponentActivity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes with the activity as owner, so a subclass reacts to style changes by
        // overriding applyStyle.
        BaseViewModel.featureStyle.observe(this, this::applyStyle);
    }

    @Override // androidx.appcompat.app.AppCompatActivity, androidx.fragment.app.FragmentActivity, androidx.activity.ComponentActivity, android.app.Activity
    public void setContentView(int layoutResId) {
        // The binding setup below calls back into this method; the second call only inflates the layout
        if (this.contentViewSet) {
            super.setContentView(layoutResId);
            return;
        }
        // Set before the binding call so that the reentrant call takes the early branch instead of
        // recursing.
        this.contentViewSet = true;
        this.binding = DataBindingUtil.setContentView(this, layoutResId);
        T t = this.binding;
        if (t != null) {
            // Lets LiveData used in the layout's binding expressions follow this activity's
            // lifecycle.
            t.setLifecycleOwner(this);
            return;
        }
        super.setContentView(layoutResId);
    }

    public T getBinding() {
        return this.binding;
    }

    public void showProgress() {
        // Created on the first show and reused afterwards; hideProgress before any show finds null
        // and does nothing.
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this);
        }
        this.progressDialog.show();
    }

    public Toolbar getToolbar() {
        if (this.toolbar == null) {
            // Looked up only while the cache is null; if the layout has no such view, the lookup
            // repeats on every call, and setSupportActionBar runs only on the call that first
            // finds it.
            this.toolbar = findViewById(R.id.toolbar_actionbar);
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

    public ViewModelProvider getViewModelProvider(ViewModelProvider.Factory factory) {
        // The factory is used only on the first call; later calls return the cached provider and
        // ignore their argument.
        if (this.viewModelProvider == null) {
            this.viewModelProvider = new ViewModelProvider(getViewModelStore(), factory);
        }
        return this.viewModelProvider;
    }

    @Override // com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
    public String getScreenUrl() {
        // Returns null unless a subclass overrides it, as getTrackProperties below does.
        return null;
    }

    @Override // com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
    public JSONObject getTrackProperties() throws JSONException {
        return null;
    }
}
