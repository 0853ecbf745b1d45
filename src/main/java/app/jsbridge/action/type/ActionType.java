/*
 * Enum of bridge actions handled natively; each constant implements ActionRunner's run, and a
 * constant's name is the exact action string.
 */
package app.jsbridge.action.type;

import android.content.Context;

import java.util.Map;

import app.jsbridge.JsBridgeMarker;
import app.jsbridge.action.ActionRunner;
import app.jsbridge.action.CloseAction;

/**
 * The page actions that native code runs itself, named exactly as the page sends them.
 */
public enum ActionType implements ActionRunner {

    /**
     * The page asks to be closed.
     */
    close_page {
        @Override
        public int run(Context context, JsBridgeMarker marker, String module, String action, Map<String, Object> params, String cb) {
            // A new CloseAction handles each call, and its int result is returned unchanged.
            return new CloseAction(context, marker).invoke(module, action, params, cb);
        }
    }
}
