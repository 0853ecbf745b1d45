/*
 * Forwards every recorder callback to whatever listener is currently stored in
 * RecordManager.recordListener, dropping callbacks when none is set, so the recorder can keep one
 * fixed listener while the receiver changes.
 */
package app.album.video.util;

import android.os.Bundle;

import com.tencent.ugc.TXRecordCommon;

/**
 * DES : 录制监听器 代理
 */
public final class RecordListenerProxy implements TXRecordCommon.ITXVideoRecordListener {
    @Override
    public void onRecordComplete(TXRecordCommon.TXRecordResult result) {
        // The static field is read once into a local so the null check and the call use the same
        // listener even if it is swapped meanwhile.
        TXRecordCommon.ITXVideoRecordListener listener = RecordManager.recordListener;
        if (listener != null) {
            listener.onRecordComplete(result);
        }
    }

    @Override
    public void onRecordEvent(int event, Bundle param) {
        TXRecordCommon.ITXVideoRecordListener listener = RecordManager.recordListener;
        if (listener != null) {
            listener.onRecordEvent(event, param);
        }
    }

    @Override
    public void onRecordProgress(long milliSecond) {
        TXRecordCommon.ITXVideoRecordListener listener = RecordManager.recordListener;
        if (listener != null) {
            listener.onRecordProgress(milliSecond);
        }
    }
}
