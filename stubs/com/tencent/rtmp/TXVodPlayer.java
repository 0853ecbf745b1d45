// Stand-in for the Tencent LiteAV SDK's video-on-demand player (native decoder, not served). It
// decodes nothing: it keeps the address, the play / pause / mute / seek state, and tells its
// listener, on the main thread, that the video is prepared and has begun, as the real one does.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ITXVodPlayListener listener;
    public TXVodPlayConfig config;
    public TXCloudVideoView view;
    public String url;
    public boolean autoPlay = true;
    public boolean playing;
    public boolean mute;
    public int position;
    public int renderMode;
    public boolean hardwareDecode;

    public TXVodPlayer(Context context) {
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setConfig(TXVodPlayConfig config) {
        this.config = config;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void enableHardwareDecode(boolean enable) {
        hardwareDecode = enable;
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.view = view;
    }

    /** Starts the address; 0 when accepted, -1 for an empty one. */
    public int startPlay(String url) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        this.url = url;
        position = 0;
        playing = autoPlay;
        send(TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED);
        if (playing) {
            send(TXLiveConstants.PLAY_EVT_PLAY_BEGIN);
        }
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        url = null;
        return 0;
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        playing = url != null;
    }

    public void seek(int seconds) {
        position = seconds;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isPlaying() {
        return playing;
    }

    void send(int event) {
        handler.post(() -> {
            if (listener != null) {
                Bundle param = new Bundle();
                param.putString(TXLiveConstants.EVT_MSG, "");
                listener.onPlayEvent(this, event, param);
            }
        });
    }
}
