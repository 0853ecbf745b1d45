// Stand-in for the WordPress editor's base types (the editor is not served): the editor fragment is
// not attached to an activity.
package richeditor.base.android.editor;

public class FragmentNotAttachedException extends Exception {
}
