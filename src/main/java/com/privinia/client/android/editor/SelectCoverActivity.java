/*
 * Opens a TXVideoEditer preview on the session's video, decodes FRAME_COUNT thumbnails into a
 * scrollable strip, and keeps selectedTime as the current choice. The static accessors expose
 * selectedTime, lastPreviewTime and the timeline sizes to code that holds the activity. On done,
 * it decodes the frame at selectedTime and writes it as a JPEG.
 */
package com.privinia.client.android.editor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.privinia.zzkit.base.BaseActivity;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.album.video.ScrollListener;
import app.album.video.util.EditorSession;
import app.base.config.DefaultConstants;
import com.privinia.client.android.editor.view.TimeLineScrollView;

/**
 * Picks the video's cover: the timeline shows the video's frames, scrolling it chooses the time
 * (the line in the middle), whose frame the editor's preview shows; "完成" saves that frame into
 * the editor's photo folder and returns its name as "video_cover". The video is the editor
 * session's.
 */
public class SelectCoverActivity extends BaseActivity {
    /**
     * The number of thumbnails; together with their pixel width it sets timelineWidth.
     */
    static final int FRAME_COUNT = 10;
    public TXVideoEditer videoEditor;
    /**
     * The chosen time in milliseconds; it starts at 0, the first frame, until set through
     * setSelectedTime.
     */
    public long selectedTime;
    /**
     * -1 means no frame has been previewed yet; onCreate sets it to 0 after showing the first
     * frame.
     */
    public long lastPreviewTime = -1;
    /**
     * The pixel width of the thumbnails only, without the half-screen padding at each end.
     */
    public double timelineWidth;
    public double videoDuration;

    public static void startForResult(Activity activity, String ratio, int requestCode) {
        Intent intent = new Intent(activity, SelectCoverActivity.class);
        intent.putExtra("ratio", ratio);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_cover);
        EditorSession session = EditorSession.getInstance();
        TXVideoEditConstants.TXVideoInfo info = session.getVideoInfo();
        // Missing video info gives a duration of 0, so every thumbnail time is 0.
        videoDuration = info == null ? 0 : info.duration;
        videoEditor = new TXVideoEditer(this);
        videoEditor.setVideoPath(session.videoPath);
        TXVideoEditConstants.TXPreviewParam preview = new TXVideoEditConstants.TXPreviewParam();
        preview.videoView = findViewById(R.id.video_view);
        preview.renderMode = TXVideoEditConstants.PREVIEW_RENDER_MODE_FILL_EDGE;
        // initWithPreview attaches the view before the first previewAtTime below.
        videoEditor.initWithPreview(preview);
        TimeLineScrollView timeline = findViewById(R.id.timeline);
        fillTimeline(session, findViewById(R.id.timeline_track));
        timeline.setOnScrollChangedListener(new ScrollListener(this));
        videoEditor.previewAtTime(0);
        lastPreviewTime = 0;
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_done).setOnClickListener(v -> saveCover(session.videoPath));
    }

    /**
     * The session's thumbnails: FRAME_COUNT frames at even steps of the video, side by side on the
     * track, with half the screen free at each end, so that the line in the middle reaches every
     * time; the frames' width is the timeline's width.
     */
    private void fillTimeline(EditorSession session, LinearLayout track) {
        long[] times = new long[FRAME_COUNT];
        for (int i = 0; i < FRAME_COUNT; i++) {
            // The steps are even and stop short of the end: a 30000 ms video gives 0, 3000, ...,
            // 27000.
            times[i] = (long) (videoDuration * i / FRAME_COUNT);
        }
        // The session's thumbnail list is replaced, not appended to, each time this screen opens.
        session.thumbnails.clear();
        session.thumbnails.addAll(frames(session.videoPath, times));
        // 60 dp in pixels, for example 180 px at density 3.
        int size = (int) (60 * getResources().getDisplayMetrics().density);
        for (Bitmap frame : session.thumbnails) {
            ImageView view = new ImageView(this);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setImageBitmap(frame);
            track.addView(view, new LinearLayout.LayoutParams(size, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        int half = getResources().getDisplayMetrics().widthPixels / 2;
        // With half the screen as padding on both sides, scroll 0 puts the track's start under the
        // middle, and scrolling by timelineWidth puts its end there.
        track.setPadding(half, 0, half, 0);
        // Counts only decoded frames: 10 frames at 180 px give 1800, and skipped frames shrink it.
        timelineWidth = size * session.thumbnails.size();
    }

    /** The video's frames at the times (ms), through the platform's MediaMetadataRetriever; a time without one is left out. */
    static List<Bitmap> frames(String videoPath, long... times) {
        List<Bitmap> frames = new ArrayList<>();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            for (long time : times) {
                // getFrameAtTime takes microseconds, hence the factor 1000; this overload returns
                // the nearest sync frame, not the exact one.
                Bitmap frame = retriever.getFrameAtTime(time * 1000);
                if (frame != null) {
                    frames.add(frame);
                }
            }
            retriever.release();
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
        }
        return frames;
    }

    /** The frame at the chosen time as a JPEG in the photo folder; without a frame nothing changes. */
    private void saveCover(String videoPath) {
        List<Bitmap> chosen = frames(videoPath, selectedTime);
        if (chosen.isEmpty()) {
            // With no frame the screen closes with no result set, so the caller sees a cancel.
            finish();
            return;
        }
        File cover = new File(DefaultConstants.PHOTO_DIR, "cover_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            chosen.get(0).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // A write failure also closes the screen without a result.
            finish();
            return;
        }
        // Only the file name is returned; the file itself is in PHOTO_DIR.
        setResult(RESULT_OK, new Intent().putExtra("video_cover", cover.getName()));
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoEditor != null) {
            videoEditor.release();
        }
    }

    // Accessors used by the timeline
    public static double getTimelineWidth(SelectCoverActivity activity) {
        return activity.timelineWidth;
    }

    public static double getVideoDuration(SelectCoverActivity activity) {
        return activity.videoDuration;
    }

    public static long getSelectedTime(SelectCoverActivity activity) {
        return activity.selectedTime;
    }

    public static void setSelectedTime(SelectCoverActivity activity, long time) {
        activity.selectedTime = time;
    }

    public static long getLastPreviewTime(SelectCoverActivity activity) {
        return activity.lastPreviewTime;
    }

    public static void setLastPreviewTime(SelectCoverActivity activity, long time) {
        activity.lastPreviewTime = time;
    }
}
