// Stand-in for the WordPress editor's JS bridge (the editor is not served): the page calls
// executeCallback(id, JSON) on the object registered as "nativeCallbackHandler"; each id goes to the
// listener's method for it.
package richeditor.base.android.editor;

import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class JsCallbackBridge {

    private final EditorJsListener listener;

    public JsCallbackBridge(EditorJsListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void executeCallback(String callbackId, String params) {
        Map<String, String> values = new HashMap<>();
        try {
            JSONObject json = new JSONObject(params == null || params.isEmpty() ? "{}" : params);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, json.optString(key));
            }
        } catch (JSONException e) {
            return;
        }
        switch (callbackId) {
            case "callback-dom-loaded":
                listener.onDomLoaded();
                break;
            case "callback-data-ready":
                listener.onDataReady();
                break;
            case "callback-focus-in":
                listener.onFocusGained(values.get("id"));
                break;
            case "callback-focus-out":
                listener.onFocusLost(values.get("id"));
                break;
            case "callback-response-string":
                listener.onJsCallback(values);
                break;
            case "callback-selection-style":
                Map<String, Boolean> states = new HashMap<>();
                for (Map.Entry<String, String> entry : values.entrySet()) {
                    states.put(entry.getKey(), Boolean.parseBoolean(entry.getValue()));
                }
                listener.onFormatState(states);
                break;
            case "callback-input":
                listener.onFieldEvent(values);
                break;
            case "callback-link-tap":
                listener.onLinkClicked(values.get("url"));
                if (listener instanceof LinkDialogListener) {
                    ((LinkDialogListener) listener).showEditLink(values.get("url"), values.get("title"));
                }
                break;
            case "callback-image-tap":
                listener.onImageClicked(values.get("url"));
                break;
        }
    }
}
