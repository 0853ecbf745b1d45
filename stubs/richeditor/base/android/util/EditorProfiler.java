// Stand-in for the WordPress editor's start-up profiler (the editor is not served): a named session of
// labelled time marks.
package richeditor.base.android.util;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

public class EditorProfiler {

    private static final EditorProfiler INSTANCE = new EditorProfiler();

    /** The running session's name; null while none runs. */
    public String sessionName;
    public final List<Long> timestamps = new ArrayList<>();
    public final List<String> markLabels = new ArrayList<>();

    public static EditorProfiler getInstance() {
        return INSTANCE;
    }

    /** Starts a session under the name with its first mark, or ends the running one (null). */
    public void begin(String name) {
        sessionName = name;
        timestamps.clear();
        markLabels.clear();
        mark(name);
    }

    /** Adds a mark to the running session; without one it does nothing. */
    public static void mark(String label) {
        if (INSTANCE.sessionName != null) {
            INSTANCE.timestamps.add(SystemClock.elapsedRealtime());
            INSTANCE.markLabels.add(label);
        }
    }
}
