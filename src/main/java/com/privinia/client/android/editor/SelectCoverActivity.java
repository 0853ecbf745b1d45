package com.privinia.client.android.editor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.privinia.zzkit.base.BaseActivity;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.album.video.ScrollListener;
import app.album.video.util.EditorSession;
import app.base.config.DefaultConstants;
import com.privinia.client.android.editor.view.TimeLineScrollView;

/**
 * Picks the video's cover: scrolling the timeline chooses the time, "完成" saves that frame into
 * the editor's photo folder and returns its name as "video_cover". The video is the editor
 * session's.
 */
public class SelectCoverActivity extends BaseActivity {
    public TXVideoEditer videoEditor;
    public long selectedTime;
    public long lastPreviewTime = -1;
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
        videoDuration = info == null ? 0 : info.duration;
        videoEditor = new TXVideoEditer(this);
        videoEditor.setVideoPath(session.videoPath);
        TimeLineScrollView timeline = findViewById(R.id.timeline);
        LinearLayout track = findViewById(R.id.timeline_track);
        timelineWidth = track.getLayoutParams().width;
        timeline.setOnScrollChangedListener(new ScrollListener(this));
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_done).setOnClickListener(v -> saveCover(session.videoPath));
    }

    /** The frame at the chosen time as a JPEG in the photo folder; without a frame nothing changes. */
    private void saveCover(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap frame = null;
        try {
            retriever.setDataSource(videoPath);
            frame = retriever.getFrameAtTime(selectedTime * 1000);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (frame == null) {
            finish();
            return;
        }
        File cover = new File(DefaultConstants.PHOTO_DIR, "cover_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("video_cover", cover.getName()));
        finish();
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
