// Stand-in for the Tencent LiteAV on-demand player (native decoder and renderer, not served, not
// usable on the JVM). It plays no pixels or sound: it opens the given source (a file path,
// file:// or http(s):// URL), reads the video's duration from its MP4 header and reports on the
// main thread what the player reports for it: prepared (2013), begin (2004), a progress event
// (2005) every half second of playback at the set rate, end (2006), or the network error (-2301)
// when the source can't be read. Pause, resume, seek, rate and loop move the position as playback
// would.
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

public class TXVodPlayer {
    private static final int PROGRESS_INTERVAL_MS = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private ITXVodPlayListener listener;
    private TXVodPlayConfig config;
    private TXCloudVideoView view;
    private boolean autoPlay = true;
    private boolean loop;
    private boolean mute;
    private boolean mirror;
    private float rate = 1f;
    private int session;
    private boolean prepared;
    private boolean begun;
    private boolean playing;
    private long durationMs;
    private long positionMs;
    private long playingSince;

    public TXVodPlayer(Context context) {
    }

    /**
     * The view is used only for the size of a snapshot here, and nothing is drawn into it; the
     * SDK's player renders the video frames into this view.
     */
    public void setPlayerView(TXCloudVideoView view) {
        this.view = view;
    }

    /**
     * The mode is ignored in this stub, unlike the SDK's player, where it chooses whether the
     * video fills the view (RENDER_MODE_FULL_FILL_SCREEN) or keeps its aspect ratio
     * (RENDER_MODE_ADJUST_RESOLUTION).
     */
    public void setRenderMode(int mode) {
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setConfig(TXVodPlayConfig config) {
        this.config = config;
    }

    public boolean enableHardwareDecode(boolean enable) {
        return true;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setRequestAudioFocus(boolean request) {
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setRate(float rate) {
        positionMs = position();
        playingSince = SystemClock.uptimeMillis();
        this.rate = rate;
    }

    /** 0 when the source is being opened, -1 for an empty one. */
    public int startPlay(String url) {
        stopPlay(true);
        if (url == null || url.isEmpty()) {
            return -1;
        }
        int current = session;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            new Thread(() -> {
                long duration = readDuration(url);
                handler.post(() -> opened(current, duration));
            }).start();
        } else {
            long duration = readDuration(url);
            handler.post(() -> opened(current, duration));
        }
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        session++;
        handler.removeCallbacks(tick);
        prepared = begun = playing = false;
        positionMs = 0;
        return 0;
    }

    public void pause() {
        if (playing) {
            positionMs = position();
            playing = false;
            handler.removeCallbacks(tick);
        }
    }

    public void resume() {
        if (prepared && !playing) {
            if (positionMs >= durationMs) {
                positionMs = 0;
            }
            play();
        }
    }

    public int seek(int seconds) {
        return seek((float) seconds);
    }

    public int seek(float seconds) {
        positionMs = Math.max(0, Math.min(durationMs, (long) (seconds * 1000)));
        playingSince = SystemClock.uptimeMillis();
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public float getCurrentPlaybackTime() {
        return position() / 1000f;
    }

    public float getDuration() {
        return durationMs / 1000f;
    }

    /** The current frame; with no decoded pixels it is a blank frame of the view's size. */
    public void snapshot(TXLivePlayer.ITXSnapshotListener snapshotListener) {
        int width = view != null && view.getWidth() > 0 ? view.getWidth() : 16;
        int height = view != null && view.getHeight() > 0 ? view.getHeight() : 9;
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        handler.post(() -> snapshotListener.onSnapshot(frame));
    }

    private void opened(int openedSession, long duration) {
        if (openedSession != session) {
            return;
        }
        if (duration <= 0) {
            Bundle param = new Bundle();
            param.putString(TXLiveConstants.EVT_MSG, "cannot open the video");
            event(TXLiveConstants.PLAY_ERR_NET_DISCONNECT, param);
            return;
        }
        durationMs = duration;
        prepared = true;
        event(TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED, new Bundle());
        if (autoPlay && openedSession == session) {
            play();
        }
    }

    private void play() {
        playing = true;
        playingSince = SystemClock.uptimeMillis();
        if (!begun) {
            begun = true;
            event(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
        }
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, PROGRESS_INTERVAL_MS);
    }

    private long position() {
        if (!playing) {
            return positionMs;
        }
        return Math.min(durationMs, positionMs + (long) ((SystemClock.uptimeMillis() - playingSince) * rate));
    }

    private void tick() {
        if (!playing) {
            return;
        }
        long now = position();
        if (now >= durationMs && loop) {
            positionMs = 0;
            playingSince = SystemClock.uptimeMillis();
            now = 0;
        }
        Bundle progress = new Bundle();
        progress.putInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS, (int) now);
        progress.putInt(TXLiveConstants.EVT_PLAY_DURATION_MS, (int) durationMs);
        int current = session;
        event(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, progress);
        if (current != session || !playing) {
            return;
        }
        if (now >= durationMs) {
            positionMs = durationMs;
            playing = false;
            event(TXLiveConstants.PLAY_EVT_PLAY_END, new Bundle());
        } else {
            handler.postDelayed(tick, PROGRESS_INTERVAL_MS);
        }
    }

    private void event(int event, Bundle param) {
        if (listener != null) {
            listener.onPlayEvent(this, event, param);
        }
    }

    /** The duration in its MP4 header (moov/mvhd), in ms; 0 if it can't be read. */
    private long readDuration(String url) {
        try (InputStream in = open(url)) {
            DataInputStream data = new DataInputStream(in);
            while (true) {
                long size = data.readInt() & 0xffffffffL;
                String type = new String(new byte[]{data.readByte(), data.readByte(), data.readByte(), data.readByte()}, "ISO-8859-1");
                long body = size == 1 ? data.readLong() - 16 : size - 8;
                if (type.equals("moov")) {
                    continue;
                }
                if (type.equals("mvhd")) {
                    int version = data.readInt() >>> 24;
                    data.skipBytes(version == 1 ? 16 : 8);
                    long timescale = data.readInt() & 0xffffffffL;
                    long duration = version == 1 ? data.readLong() : data.readInt() & 0xffffffffL;
                    return timescale == 0 ? 0 : duration * 1000 / timescale;
                }
                data.skipBytes((int) body);
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    private InputStream open(String url) throws IOException {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return new FileInputStream(url.startsWith("file://") ? url.substring(7) : url);
        }
        URLConnection connection = new URL(url).openConnection();
        if (config != null && config.getHeaders() != null) {
            for (Map.Entry<String, String> header : config.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        return connection.getInputStream();
    }
}
