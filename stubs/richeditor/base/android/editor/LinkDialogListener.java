// Stand-in for the WordPress editor's base types (the editor is not served): opens the link dialog for a
// link the user tapped in the page.
package richeditor.base.android.editor;

public interface LinkDialogListener {
    void showEditLink(String url, String title);
}
