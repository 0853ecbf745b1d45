/*
 * On scan completion, broadcasts a media-scan intent for the scanned file's URI through the stored
 * context.
 */
package app.album.video.util;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final Context context;

    public MediaScanListener(Context context) {
        this.context = context;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }
}
