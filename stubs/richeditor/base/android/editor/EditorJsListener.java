// Stand-in for the WordPress editor's base types (the editor is not served): what the editor page
// reports through JsCallbackBridge.
package richeditor.base.android.editor;

import org.json.JSONObject;

import java.util.Map;

public interface EditorJsListener {
    void onDomLoaded();

    void onDataReady();

    void onFocusGained(String fieldId);

    void onFocusLost(String fieldId);

    /** The answer to a function the app ran in the page: "function" names it, the rest are its values. */
    void onJsCallback(Map<String, String> params);

    /** Which formats ("bold", "h2") apply at the caret. */
    void onFormatState(Map<String, Boolean> states);

    void onFieldEvent(Map<String, String> params);

    void onLinkClicked(String url);

    void onImageClicked(String url);

    /** A call from the page to a named native handler, with its arguments and the URL it came from. */
    void onNativeHandlerCall(String name, JavaScriptInterfaceHandler handler, JSONObject arguments, String callUrl);

    interface JavaScriptInterfaceHandler {
    }
}
