/*
 * Closes the guide toolbar popup on any key event.
 */
package editor.listeners;

import android.view.KeyEvent;
import android.view.View;

public class DismissOnKeyListener implements View.OnKeyListener {

    public final GuideToolbarPopup dialog;

    public DismissOnKeyListener(GuideToolbarPopup dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        dialog.dismiss();
        // Returning false leaves the key unconsumed, so other handlers still see it; down and up
        // events both dismiss.
        return false;
    }
}
