/*
 * Single callback that takes an int percentage.
 */
package app.core.kit.progress;

/**
 * Told how far an image download has come, in percent.
 */
public interface ProgressListener {
    void onProgress(int progress);
}
