/*
 * Android Handler built from a Context; BasePresenter creates one per presenter instance.
 */
package app.detail.base.presenter;

import android.content.Context;
import android.os.Handler;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {

    public WeakHandler(Context resource) {
        new WeakReference<>(resource);
    }

}
