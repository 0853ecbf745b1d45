/*
 * Keeps the publish fragment as its host; no toolbar click method is declared in this class
 * itself.
 */
package app.album.video;

import com.privinia.client.android.editor.view.RichTextToolbar;

/**
 * The publish screen's listener on the rich-text toolbar; the toolbar reaches the editor through
 * its host.
 */
public class ToolbarListener implements RichTextToolbar.OnRichTextToolbarClickListener {
    public final BaskPublishFragment host;

    public ToolbarListener(BaskPublishFragment host) {
        this.host = host;
    }
}
