/*
 * Runnable that reports a saved file: when run, it reads the callback from the
 * UnbindClickListener, casts it to PictureSaver and calls onFileSaved, so that callback must be a
 * PictureSaver.
 */
package app.camera;

import androidx.annotation.NonNull;

import java.io.File;

import app.album.video.PictureSaver;

public class PictureSaveTask implements Runnable {
    public final UnbindClickListener controller;
    public final File file;

    public PictureSaveTask(@NonNull UnbindClickListener controller, @NonNull File file) {
        this.controller = controller;
        this.file = file;
    }

    @Override
    public void run() {
        FileSaveCallback callback = controller.callback;
        ((PictureSaver) callback).onFileSaved(file);
    }
}
