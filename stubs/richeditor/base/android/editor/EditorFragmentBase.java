// Stand-in for the WordPress editor's base fragment (the editor is not served): the HTTP headers the
// page's requests carry and the debug switch.
package richeditor.base.android.editor;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public abstract class EditorFragmentBase extends Fragment {

    /** Headers added to the page's requests. */
    public Map<String, String> headers = new HashMap<>();
    public boolean debugMode;

    /** What the host activity implements to hear from the editor. */
    public interface ActivityListener {
    }
}
