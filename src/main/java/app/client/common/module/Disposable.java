package app.client.common.module;

import android.content.Context;

import app.jsbridge.registry.session.SessionCallback;

/**
 * The session that the JS-bridge session module hands out, one per call.
 */
public class Disposable implements SessionCallback {

    public Disposable(Context context) {
    }
}
