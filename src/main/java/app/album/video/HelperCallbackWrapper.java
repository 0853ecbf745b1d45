/*
 * Wraps a photo holder as a media edit sheet listener; the class declares no listener methods of
 * its own.
 */
package app.album.video;

import editor.publish.dialog.MediaEditSheet;

public class HelperCallbackWrapper implements MediaEditSheet.Listener{
    public final BaskPublishFragment.PhotoAdapter.PhotoHolder callback;

    public HelperCallbackWrapper(BaskPublishFragment.PhotoAdapter.PhotoHolder callback) {
        this.callback = callback;
    }
}
