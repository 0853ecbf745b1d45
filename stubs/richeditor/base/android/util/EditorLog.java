// Stand-in for the WordPress editor's log helper (the editor is not served): writes to the platform log.
package richeditor.base.android.util;

import android.util.Log;

public class EditorLog {

    public enum Category { EDITOR, PROFILING }

    public static void logError(Category category, String message) {
        Log.e("Editor-" + category, message);
    }

    public static void logDebug(Category category, String message) {
        Log.d("Editor-" + category, message);
    }
}
