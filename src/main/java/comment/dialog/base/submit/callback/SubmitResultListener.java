/*
 * Receives the parameter map of a comment once it has been submitted.
 */
package comment.dialog.base.submit.callback;

import java.util.Map;

public interface SubmitResultListener {
    void onResult(Map<String, String> resultMap);
}
