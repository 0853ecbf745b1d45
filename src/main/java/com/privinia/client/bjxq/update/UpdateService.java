/*
 * Downloads an APK from the URL in the start intent into a cache directory, shows progress in a
 * notification, and then either opens the system package installer or offers a retry.
 * onHandleIntent runs on the IntentService worker thread. It sets up the notification, streams the
 * response body into the file from getDownloadFile, and calls updateProgress each time the whole
 * percentage rises. showResult then reuses the same builder, manager and notification id, so each
 * step replaces the earlier notification instead of adding a new one. All fields are reassigned
 * for each intent and shared by these methods.
 */
package com.privinia.client.bjxq.update;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.geetest.sdk.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import androidx.core.app.NotificationCompat;

/**
 * 更新服务
 */
public class UpdateService extends IntentService {

    /**
     * Read from the start intent's data; showResult puts it back into the retry intent.
     */
    public String downloadUrl;
    public NotificationManager notificationManager;
    public NotificationCompat.Builder notificationBuilder;
    public int notificationId = 1;
    public PendingIntent pendingIntent;

    public UpdateService() {
        super("UpdateService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        downloadUrl = intent.getDataString();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels exist only from Android O on, and the id "0" must match the channel passed to
        // the builder below, or the notification is not shown on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "0";
            // The user-visible name of the channel.
            CharSequence name = getString(R.string.update_notification_channel_name);
            int importance = NotificationManager.IMPORTANCE_LOW;
            // Create a notification channel
            NotificationChannel notificationChannel = new NotificationChannel(id, name, importance);
            // Configure the notification channel.
            notificationChannel.setShowBadge(false);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // Placeholder content intent while the download runs; showResult swaps in the install or
        // retry intent.
        pendingIntent = PendingIntent.getActivity(this, 0, new Intent(), 0);
        notificationBuilder = new NotificationCompat.Builder(this, "0");
        notificationBuilder.setContentTitle(getString(R.string.app_name));
        notificationBuilder.setContentText(getString(R.string.update_notification_apk_downloading));
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setSmallIcon(R.drawable.bjxq_update_download);
        notificationBuilder.setColor(getResources().getColor(R.color.colorPrimary));
        // Ongoing stops the user from swiping the notification away while the copy runs.
        notificationBuilder.setOngoing(true);
        notificationManager.notify(notificationId, notificationBuilder.build());

        int count;
        File result = null;
        byte data[] = new byte[1024 * 8];
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            File apkFile = getDownloadFile(this, downloadUrl);
            URL url = new URL(downloadUrl);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(5000);
            urlConnection.setReadTimeout(5000);
            int lenghtOfFile = urlConnection.getContentLength();
            int total = 0, percent = 0, preIndex = 0;
            // Only 404 is thrown here; other error codes reach getInputStream, which throws for
            // them, so they end in the same catch and leave result null.
            if (urlConnection.getResponseCode() != 404) {
                inputStream = urlConnection.getInputStream();
                fileOutputStream = new FileOutputStream(apkFile, false);
            } else {
                throw new Exception("fail!");
            }
            // The percentage is integer bytes-so-far times 100 over the header length, and
            // preIndex limits notifications to moments when it rises. For a 1048576-byte file with
            // full 8 KB reads, the first read gives 819200/1048576 = 0 and the second gives
            // 1638400/1048576 = 1, so the first update comes after 16 KB.
            while ((count = inputStream.read(data)) != -1) {
                fileOutputStream.write(data, 0, count);
                total += count;
                percent = total * 100 / lenghtOfFile;
                if (preIndex < percent) {
                    Log.d("UpdateService", "update: " + percent + "%");
                    updateProgress(percent);
                    preIndex = percent;
                }
            }
            fileOutputStream.close();
            inputStream.close();

            // Set only after the whole body is written, so any exception above leaves result null
            // and showResult takes the failure branch.
            result = apkFile;

        } catch (Exception e) {
            Log.d("UpdateService", "download err===> ");
            e.printStackTrace();
        } finally {
            // Runs on success too, where the streams were already closed just above; it covers the
            // path where an exception skipped those closes.
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            if (result != null) {
                // Sets the file mode to 644 through an external chmod process; start() does not
                // wait for that process to finish.
                String command[] = {"chmod", "644", result.getAbsolutePath()};
                ProcessBuilder processBuilder = new ProcessBuilder(command);
                processBuilder.start();
            }
            // 休眠0.5s
            Thread.sleep(500);
            // Called with null after a failed download, which produces the retry notification.
            showResult(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void updateProgress(int progress) {
        // Max 100 in determinate mode, so the bar shows the percentage passed in.
        notificationBuilder.setProgress(100, progress, false);
        notificationBuilder.setContentText(getString(R.string.update_notification_apk_downloading) + " " + progress + "%");
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    public final File getDownloadFile(Context context, String downloadUrl) throws IOException {
        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1);
        File apkFile;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // 外部存储可用时使用外部缓存目录，否则使用本地缓存目录
            apkFile = new File(context.getExternalCacheDir(), fileName);
        } else {
            apkFile = new File(context.getCacheDir(), fileName);
            String command[] = {"chmod", "644", apkFile.getAbsolutePath()};
            ProcessBuilder processBuilder = new ProcessBuilder(command);
            // An IOException from start() propagates to onHandleIntent's catch and counts as a
            // failed download.
            processBuilder.start();
        }

        return apkFile;
    }

    public final void showResult(File result) {
        if (result != null) {
            Uri uri;
            // From Android N, file URIs handed to other apps raise an exception, so a FileProvider
            // content URI is used with authority package name plus .fileprovider. getUriForFile
            // throws if the file lies outside the provider's configured paths, and the catch in
            // onHandleIntent absorbs that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", result);
            } else {
                uri = Uri.fromFile(result);
            }
            Intent install = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Grants the installer temporary read access to the content URI.
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // Needed to start an activity from a service context.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.setDataAndType(uri, "application/vnd.android.package-archive");
            // Tapping the finished notification reopens the installer with the same intent.
            pendingIntent = PendingIntent.getActivity(this, 0, install, 0);
            notificationBuilder.setContentText(getString(R.string.update_notification_apk_downloaded));
            notificationBuilder.setProgress(0, 0, false);
            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.setOngoing(false);
            notificationBuilder.setAutoCancel(true);
            // The installer opens at once; the notification stays as a way back to it until
            // tapped, since it is no longer ongoing and cancels itself on tap.
            startActivity(install);
        } else {
            // Tapping the failure notification restarts this service with the same URL, which runs
            // the whole download again.
            Intent download = new Intent(this, UpdateService.class);
            download.setData(Uri.parse(downloadUrl));
            pendingIntent = PendingIntent.getService(this, 0, download, 0);
            notificationBuilder.setContentText(getString(R.string.update_notification_apk_download_failed));
            notificationBuilder.setProgress(0, 0, false);
            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.setOngoing(false);
            notificationBuilder.setAutoCancel(true);
        }
        // One notify call for both branches replaces the download notification under the same id.
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

}
