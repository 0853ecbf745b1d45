/*
 * Holds the shared recorder, created lazily, plus static listener slots, and formats recorded
 * durations as text.
 */
package app.album.video.util;

import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCRecord;

import java.util.Locale;

import app.data.core.AppContextHolder;

/**
 * DES : 录播 管理类
 */
public class RecordManager {
    public static TXRecordCommon.ITXVideoRecordListener recordListener;
    public static TXRecordCommon.ITXVideoRecordListener secondRecordListener;
    public static TXUGCRecord recorder;

    /**
     * 获取 录播 对象
     */
    public static TXUGCRecord getRecorder() {
        if (recorder == null) {
            recorder = TXUGCRecord.getInstance(AppContextHolder.context);
            // Beauty level is set to 0 only when the recorder is first created, not on later
            // calls.
            recorder.getBeautyManager().setBeautyLevel(0);
        }
        return recorder;
    }

    /**
     * 格式化 视频时长（传入 毫秒数返回 00:00格式）
     */
    public static String formatDuration(long dur_Million) {
        long dur_Sec = dur_Million / 1000;
        // 毫秒补足三位，保证截取的是前两位（百分之一秒）
        String dur_Millee = String.format(Locale.US, "%03d", dur_Million % 1000);
        StringBuilder builder = new StringBuilder();
        if (dur_Sec < 10) {
            builder.append('0');
        }
        builder.append(dur_Sec).append(':');
        // For non-negative input %03d always yields at least three digits, so this branch keeps
        // the first two as hundredths.
        if (dur_Millee.length() > 2) {
            builder.append(dur_Millee.substring(0, 2));
        } else if (dur_Millee.length() < 2) {
            builder.append(dur_Millee).append('0');
        } else {
            builder.append(dur_Millee);
        }
        return builder.toString();
    }


}
