/*
 * Full-screen progress dialog that prepares the selected media before publishing. onCreateDialog
 * parses the selectedPhotos JSON argument into PhotoInfo items, fills in missing image dimensions
 * and sums the byte size of every item other than an mp4 video. It then either has TXVideoEditer
 * regenerate a leading mp4 into PHOTO_DIR or goes straight to copyPhotos. copyPhotos copies the
 * remaining files into PHOTO_DIR on a pool thread and posts cumulative byte counts to
 * ProgressHandler, which updates the bar and fires ResultCallback at 100%. VideoGenerateListener
 * moves from video generation into the copy, and the static accessors expose the shared state to
 * these two classes.
 */
package editor.publish.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.privinia.client.android.editor.R;
import com.privinia.zzkit.bean.PhotoInfo;
import com.privinia.zzkit.view.CircleProgressBar;
import com.tencent.ugc.TXVideoEditer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.base.config.DefaultConstants;
import app.core.base.thread.ThreadPoolHolder;

/**
 * 视频处理进度弹窗
 */
public class VideoProcessDialog extends DialogFragment {

    /**
     * Bytes of all items to be copied. It is the denominator for ProgressHandler's percentage.
     */
    public long totalSize = 0;
    /**
     * Grown by the copy worker as bytes are written, and sent as the cumulative total in each
     * progress message.
     */
    public long copiedBytes = 0;
    /**
     * Set once the callback has fired, so later progress messages cannot fire it again.
     */
    public boolean finished = false;
    //进度条
    public CircleProgressBar progressBar;
    /**
     * Last raw copy percentage, used to skip redundant redraws.
     */
    public int progress = 0;
    /**
     * Rewritten with path names as items are processed, and handed as-is to the callback.
     */
    public List<PhotoInfo> photos;
    /**
     * Created lazily for a leading video and released in onDestroy.
     */
    public TXVideoEditer videoEditor;

    /**
     * Shared instance: every newInstance call returns this same fragment with its arguments
     * replaced, which is why onCreateDialog resets the counters.
     */
    public static VideoProcessDialog instance;

    /**
     * Receives the processed list. If it is null, completion is never reported.
     */
    public ResultCallback callback;

    /**
     * Only stores the JSON string. Parsing happens in onCreateDialog.
     */
    public static VideoProcessDialog newInstance(String selectedPhotos) {
        if (null == instance) {
            instance = new VideoProcessDialog();
        }
        Bundle bundle = new Bundle();
        bundle.putString("selectedPhotos", selectedPhotos);
        instance.setArguments(bundle);
        return instance;
    }

    // Accessors used by ProgressHandler and VideoGenerateListener
    public static int getProgress(VideoProcessDialog dialog) {
        return dialog.progress;
    }

    public static int setProgress(VideoProcessDialog dialog, int progress) {
        dialog.progress = progress;
        return progress;
    }

    public static long getTotalSize(VideoProcessDialog dialog) {
        return dialog.totalSize;
    }

    public static boolean isFinished(VideoProcessDialog dialog) {
        return dialog.finished;
    }

    public static boolean setFinished(VideoProcessDialog dialog, boolean finished) {
        dialog.finished = finished;
        return finished;
    }

    public static ResultCallback getCallback(VideoProcessDialog dialog) {
        return dialog.callback;
    }

    public static List<PhotoInfo> getPhotos(VideoProcessDialog dialog) {
        return dialog.photos;
    }

    /**
     * Goes through showProgress, so a failure such as a null progressBar is logged rather than
     * thrown.
     */
    public static void updateProgress(VideoProcessDialog dialog, int progress) {
        dialog.showProgress(progress);
    }

    public static void startCopy(VideoProcessDialog dialog) {
        dialog.copyPhotos();
    }

    @SuppressLint("HandlerLeak")
    public final Handler handler = new ProgressHandler(this);

    @Override public void onDestroy() {
        super.onDestroy();
        // Clearing the field after release makes the reused instance create a fresh editor the
        // next time a video is processed.
        if (videoEditor != null) {
            videoEditor.release();
            videoEditor = null;
        }
    }

    @Override public void onResume() {
        super.onResume();
    }

    public final void showProgress(int progressInt) {
        // Any exception, for instance while progressBar is still null, is logged and ignored.
        try {
            progressBar.setProgressWithText(progressInt, progressInt + "%");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View rootView = inflater.inflate(R.layout.dialog_video_process, null);
        Dialog dialog = new Dialog(getActivity(), R.style.dialog_fullscreen);
        dialog.setContentView(rootView);
        if (Build.VERSION.SDK_INT >= 21) {
            if (dialog.getWindow() != null) {
                dialog.getWindow().setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.black_overlay));
            }
        }

        // Reset here because the shared instance may already have run a previous job.
        totalSize = 0;
        copiedBytes = 0;
        finished =false;
        progressBar = rootView.findViewById(R.id.circle_progress);

        if (getArguments() != null) {
            String selectedPhotos = getArguments().getString("selectedPhotos");

            // Malformed JSON yields an empty list. A null string makes Gson return null, which
            // skips all the processing below.
            try{         photos= new Gson().fromJson(selectedPhotos, new PhotoListTypeToken(this).getType());
            }catch (JsonSyntaxException e){
                photos = new ArrayList<>();
            }

        }
        if (photos != null) {
            // Measures only the first image without dimensions: a successful measurement and a
            // null entry both end the loop.
            for (int i = 0; i < photos.size(); i++) {
                if (photos.get(i) != null) {
                    if ((photos.get(i).getWidth() == 0 || photos.get(i).getHeight() == 0) && !photos.get(i).isVideo()) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // Reads only the image bounds without decoding pixels. An unreadable file
                        // sets both to -1.
                        options.inJustDecodeBounds = true;
                        String path = photos.get(i).getPhotoPath();
                        if (path.startsWith("file://")) {
                            path = path.substring(7);
                        }
                        BitmapFactory.decodeFile(path, options);
                        photos.get(i).setWidth(options.outWidth);
                        photos.get(i).setHeight(options.outHeight);
                        break;
                    }
                } else {
                    break;
                }
            }
            showProgress(0);
            boolean hasVideo = false;
            // mp4 videos are left out of totalSize because the editor handles them. Every other
            // item, including a non-mp4 video, is counted and later copied.
            for (int i = 0; i < photos.size(); i++) {
                if (photos.get(i) != null) {
                    if (photos.get(i).isVideo() && photos.get(i).getPhotoPath().toLowerCase().endsWith(".mp4")) {
                        hasVideo = true;
                    } else {
                        String path = photos.get(i).getPhotoPath();
                        if (path.startsWith("file://")) {
                            path = path.substring(7);
                        }
                        File file = new File(path);
                        // File.length returns 0 for a missing file, so absent files add nothing to
                        // the total.
                        totalSize = totalSize + file.length();
                    }
                }
            }
            Thread copyThread = new MediaAdapter(this);
            try {
                copyThread.join(20000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            copyThread.start();
            // The editor path is taken only when the first item is a video and some item is an mp4
            // video. Otherwise the copy starts directly.
            if (hasVideo && photos.get(0).isVideo()) {
                String videoUrl = photos.get(0).getPhotoPath();
                if (videoUrl.startsWith("file://")) {
                    videoUrl = videoUrl.substring(7);
                }
                File file = new File(videoUrl);
                if (videoEditor == null) {
                    videoEditor = new TXVideoEditer(getContext());
                }
                videoEditor.setVideoPath(videoUrl);
                // The output keeps the source file name inside PHOTO_DIR, which
                // VideoGenerateListener relies on when it records the name of the file it was
                // given.
                String desPath = DefaultConstants.PHOTO_DIR + File.separator + file.getName();
                File desFile = new File(DefaultConstants.PHOTO_DIR);
                if (!desFile.exists()) {
                    desFile.mkdirs();
                }
                videoEditor.generateVideo(3, desPath);
                videoEditor.setVideoGenerateListener(new VideoGenerateListener(this,file));
            } else {
                copyPhotos();
            }
        }

        return dialog;
    }

    public final void copyPhotos() {
        // Runs on the shared pool. Each chunk of up to 1024 bytes posts the cumulative total to
        // handler, so ProgressHandler sees a count that never decreases.
        ThreadPoolHolder.getExecutor().execute(() -> {
            File desFile = new File(DefaultConstants.PHOTO_DIR);
            if (!desFile.exists()) {
                desFile.mkdirs();
            }
            for (int i = 0; i < photos.size(); i++) {
                String path = photos.get(i).getPhotoPath();
                if (path.startsWith("file://")) {
                    path = path.substring(7);
                }
                File file = new File(path);
                // Missing paths are skipped. They also added 0 to totalSize, so the two totals
                // stay in step.
                if (file.exists() && file.isFile()) {
                    // Same test as the totalSize loop, so mp4 videos are neither counted nor
                    // copied here.
                    if (photos.get(i).isVideo() && photos.get(i).getPhotoPath().toLowerCase().endsWith(".mp4")) {
                        continue;
                    }
                    PhotoInfo photoInfo = photos.get(i);
                    File desfile = new File(DefaultConstants.PHOTO_DIR, file.getName());
                    long fileCopied = 0;
                    try {
                        // An existing file with this name is replaced, so two sources with the
                        // same file name end up as one copy.
                        if (desfile.exists()) {
                            desfile.delete();
                        }
                        FileInputStream fis = new FileInputStream(file);
                        BufferedInputStream bis = new BufferedInputStream(fis);
                        FileOutputStream fos = new FileOutputStream(desfile);
                        BufferedOutputStream bos = new BufferedOutputStream(fos);
                        int temp;
                        byte[] b = new byte[1024];
                        while ((temp = bis.read(b)) != -1) {
                            bos.write(b, 0, temp);
                            copiedBytes += temp;
                            fileCopied += temp;
                            Message message = handler.obtainMessage(0);
                            Bundle data = new Bundle();
                            data.putLong("progress",  copiedBytes);
                            message.setData(data);
                            handler.sendMessage(message);
                        }
                        // On success the item points at the copied file's name rather than its
                        // original path.
                        photoInfo.setPhotoPath(desfile.getName());
                        bos.flush();
                        bis.close();
                        bos.close();
                        fos.close();
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // After a failure the unread bytes are still counted, so the total still
                        // reaches totalSize and completion is reported, while this item keeps its
                        // original path. For example, a 3000-byte file failing after 1024 bytes
                        // adds the remaining 1976.
                        long remaining = file.length() - fileCopied;
                        if (remaining > 0) {
                            copiedBytes += remaining;
                            Message message = handler.obtainMessage(0);
                            Bundle data = new Bundle();
                            data.putLong("progress", copiedBytes);
                            message.setData(data);
                            handler.sendMessage(message);
                        }
                    }
                }
            }
        });

    }

    @Override
    public void onHiddenChanged(boolean hidden) {

    }

    /**
     * Has to be set before the work finishes, because no completion check runs after that.
     */
    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Receives the dialog's own list, with processed items' paths replaced by their file names in
     * PHOTO_DIR.
     */
    public interface ResultCallback {

        void onPhotosReady(List<PhotoInfo> result);
    }
}
