/*
 * Receives the web view client's network-error signal and posts a NetErrorRunnable to the UI
 * thread of the fragment's activity.
 */
package app.detail.haojia;

import com.privinia.core.detail_js.DetailWebViewClient;

/**
 * 网络错误回调
 */
public class NetErrorCallback implements DetailWebViewClient.OnNetErrorCallBack{

    public final BaseDetailFragment owner;

    public NetErrorCallback(BaseDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onNetErrorCallBack() {
        // With no activity attached to the fragment, the signal is dropped.
        if (owner.getActivity() != null) {
            owner.getActivity().runOnUiThread(new NetErrorRunnable(this));
        }
    }

}
