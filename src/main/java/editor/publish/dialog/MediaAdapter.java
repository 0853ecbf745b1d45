/*
 * run is not overridden and no Runnable is passed, so a started thread ends at once. The dialog
 * argument is not kept.
 */
package editor.publish.dialog;

/**
 * The worker thread VideoProcessDialog starts before it copies the picked media; the copying
 * itself runs in VideoProcessDialog.copyPhotos, so this thread has no work of its own.
 */
public class MediaAdapter extends Thread {

    public MediaAdapter(VideoProcessDialog dialog) {
    }
}
