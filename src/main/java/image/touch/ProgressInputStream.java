package image.touch;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * {@link InputStream} which reports progress to {@link ProgressListener}.
 */
public class ProgressInputStream extends BufferedInputStream {

    /**
     * Listener which receives progress.
     */
    public interface ProgressListener {

        /**
         * Called when bytes have been read from the InputStream.
         *
         * @param progress fraction of the total that has been read
         * @param bytes    number of bytes read
         * @param total    number of total bytes in file
         */
        void onProgress(float progress, long bytes, long total);
    }

    public long totalBytes;
    public long bytesRead;
    public ProgressListener listener;

    /**
     * The size argument is the buffer size, while total is the expected byte count used for the
     * progress fraction.
     */
    public ProgressInputStream(InputStream in, int size, long total) {
        super(in, size);
        this.totalBytes = total;
        this.bytesRead = 0;
    }

    @Override
    public synchronized int read(byte[] buffer, int offset, int length) throws IOException {
        int count = super.read(buffer, offset, length);
        // End of stream returns -1, which is not added to bytesRead.
        if (count > 0)
            bytesRead += count;
        // The listener fires on every read, including end of stream. For example, 512 of 2048
        // reports 0.25. A total of 0 yields NaN or Infinity.
        if (listener != null)
            listener.onProgress(bytesRead * 1.0f / totalBytes, bytesRead, totalBytes);

        return count;
    }

    public void setProgressListener(ProgressListener listener) {
        this.listener = listener;
    }
}
