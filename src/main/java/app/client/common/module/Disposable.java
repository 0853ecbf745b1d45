package app.client.common.module;

import android.content.Context;

import com.privinia.client.bjxq.SaasApplication;

import app.main.binding.ShareBridge;

/**
 * The session that the JS-bridge session module hands out, one per call.
 */
public class Disposable extends ShareBridge {

    public Disposable(Context context) {
        super((SaasApplication) context);
    }
}
