/*
 * Runs on the thread pool after each group-list response and brings each listed group up to date
 * on disk. A missing local zip, or one whose MD5 differs from the server hash, is downloaded
 * asynchronously and unzipped by EmojiZipSaveConsumer. A matching zip is unzipped again at once.
 */
package comment.emoji.dynamic;

import android.text.TextUtils;

import com.privinia.core.module_comment_library.beans.DynamicEmojiBean;
import com.privinia.core.module_comment_library.beans.DynamicEmojiResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

import io.reactivex.schedulers.Schedulers;

import app.core.common.log.AppLogger;

public class EmojiGroupSyncTask implements Runnable {
    public final EmojiResponseHandler callback;
    public final DynamicEmojiResponse response;

    public EmojiGroupSyncTask(EmojiResponseHandler callback, DynamicEmojiResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        // A response without a list does nothing, and no stale-file cleanup happens here.
        if (response.getData().getList() == null) {
            return;
        }
        for (final DynamicEmojiBean emojiBean : response.getData().getList()) {
            boolean needsDownload;
            DynamicEmojiManager manager = callback.manager;
            String tabEmojiName = emojiBean.getGroup_name();
            String hashId = emojiBean.getHash_id();
            File zipFile;
            try {
                // A group name that resolves outside the emoji root is logged and skipped.
                zipFile = manager.getZipFile(tabEmojiName);
            } catch (IllegalArgumentException e) {
                AppLogger.e("DynamicEmojiUtil", e.getMessage());
                continue;
            }
            if (!zipFile.exists()) {
                needsDownload = true;
            } else {
                // A local zip is reused only when its MD5 matches the server hash.
                String md5Hex = null;
                FileInputStream fis = null;
                try {
                    MessageDigest md5 = MessageDigest.getInstance("MD5");
                    fis = new FileInputStream(zipFile);
                    byte[] buffer = new byte[8192];
                    int length;
                    while ((length = fis.read(buffer)) != -1) {
                        md5.update(buffer, 0, length);
                    }
                    // The digest is lower-cased before it is compared with the server hash.
                    md5Hex = new String(encodeHex(md5.digest())).toLowerCase();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        }
                        catch (IOException e2) {
                            e2.printStackTrace();
                        }
                    }
                }
                // If hashing failed, md5Hex is null, so a download follows unless hashId is also
                // null.
                needsDownload = !TextUtils.equals(md5Hex, hashId);
            }
            if (needsDownload) {
                // The download subscription is asynchronous; the loop moves to the next group
                // without waiting for it.
                manager.downloadZip(emojiBean)
                        .observeOn(Schedulers.io())
                        .subscribe(new EmojiZipSaveConsumer(this, emojiBean), new EmojiDownloadErrorLogger(this));
            } else {
                try {
                    // A verified zip is unzipped again so that its group directory matches the
                    // zip.
                    File localZipFile = manager.getZipFile(emojiBean.getGroup_name());
                    if (localZipFile.exists() && localZipFile.isFile()) {
                        manager.unzipAndReplace(localZipFile, emojiBean.getGroup_name());
                    }
                } catch (Exception e) {
                    AppLogger.e("DynamicEmojiUtil", e.getMessage());
                }
            }
        }
    }

    // Upper-case hex digits of the given bytes.
    private static char[] encodeHex(byte[] data) {
        char[] digits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char[] out = new char[data.length * 2];
        int index = 0;
        for (byte b : data) {
            // The shift happens before the mask; masking with 0xf removes the sign bits, so byte
            // -1 (0xFF) gives 'F','F' and 0x0A gives '0','A'.
            out[index++] = digits[b >>> 4 & 0xf];
            out[index++] = digits[b & 0xf];
        }
        return out;
    }
}
