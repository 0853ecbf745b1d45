/*
 * Gives MVP activities a shared lifecycle. onCreate builds the presenter and registers with
 * EventBus. setContentView then wraps the chosen view in a status layout, which the show methods
 * switch between the loading, content and network-error pages. onDestroy clears the presenter's
 * disposables and unregisters. When findViewById finds no view for getRecyclerId, statusLayout
 * stays null and every show method does nothing.
 */
package com.privinia.core.compat.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.privinia.core.zzpage.PageStatusLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import app.detail.base.presenter.BasePresenter;

/**
 * Activity base of the MVP screens: creates the presenter in onCreate, wraps the view named by
 * getRecyclerId in a PageStatusLayout (loading / content / failure with retry) and receives
 * EventBus events while it lives.
 */
public abstract class BaseMVPActivity<P> extends AppCompatActivity {
    /**
     * Null until onCreate, which creates it once for each activity instance.
     */
    public P presenter;
    public PageStatusLayout statusLayout;

    /**
     * Receives this activity as the context; called once, from onCreate.
     */
    public abstract P createPresenter(Context context);

    public P getPresenter() {
        return presenter;
    }

    /**
     * The id of the view the loading and failure pages cover; 0 for none.
     */
    public int getRecyclerId() {
        return 0;
    }

    /**
     * Called by the failure page's retry button.
     */
    public void retryLoad() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built before the subclass's own onCreate code continues, so that code
        // can already use it.
        presenter = createPresenter(this);
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // A screen without @Subscribe methods receives no events.
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The lookup runs on every setContentView call, after inflation, so a second call wraps
        // the new layout's view in a new status layout.
        View content = findViewById(getRecyclerId());
        if (content != null) {
            // A list inside a pull-to-refresh frame is covered together with its frame, which
            // lays out only its own direct content.
            if (content.getParent() instanceof RefreshLayout) {
                content = (View) content.getParent();
            }
            PageStatusLayout.Builder builder = new PageStatusLayout.Builder(this);
            builder.bind(content);
            statusLayout = builder.statusLayout;
            // The failure page's retry button calls back into retryLoad, which subclasses override
            // to load again.
            statusLayout.buttonClickListener = this::retryLoad;
        }
    }

    public void showLoading() {
        if (statusLayout != null) {
            statusLayout.showLoading(0);
        }
    }

    public void showLoadSuccess() {
        if (statusLayout != null) {
            statusLayout.showContent();
        }
    }

    public void hideLoading() {
        // Hiding the loading page means showing the content; there is no separate hidden state.
        showLoadSuccess();
    }

    public void showLoadFailure() {
        if (statusLayout != null) {
            statusLayout.showNetError();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter's tasks end with the screen.
        if (presenter instanceof BasePresenter) {
            ((BasePresenter<?, ?>) presenter).disposables.clear();
        }
        // A screen whose register call was rejected was never registered, so unregister is only
        // called for one that was.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
