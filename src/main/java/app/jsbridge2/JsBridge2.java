/*
 * Dispatches JavaScript calls to native handlers. callNative parses a JSON string, looks up a
 * JsHandler by its action field and passes it the whole object. Actions with no registered handler
 * are emitted on defaultHandler for its subscribers instead. Malformed JSON or a missing action
 * field is printed and dropped.
 */
package app.jsbridge2;

import android.webkit.JavascriptInterface;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import io.reactivex.subjects.PublishSubject;

public class JsBridge2 implements JsBridge {
    public final PublishSubject<JSONObject> defaultHandler = PublishSubject.create();
    /**
     * Holds one handler per action name. Putting a second handler under the same action replaces
     * the first.
     */
    public final Map<String, JsHandler<?>> handlers = new LinkedHashMap<>(10, 10f);

    @Override
    @JavascriptInterface
    public void callNative(String action) {
        try {
            JSONObject params = new JSONObject(action);
            // The parameter is reused for the action name, while params still holds the full
            // object, action field included.
            action = params.getString("action");
            JsHandler<?> handler = handlers.get(action);
            if (handler != null) {
                handler.handle(params);
            } else {
                defaultHandler.onNext(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Override
    public void uploadFile() {
        JsBridgeFactory.uploadFile(this);
    }

    @JavascriptInterface
    @Override
    public void uploadFile(String logupload) {
        JsBridgeFactory.logUpload(this, logupload);
    }
}
