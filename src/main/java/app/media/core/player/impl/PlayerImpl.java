/*
 * Drives one TXVodPlayer for a player view. Each play call resets sourceInfo, reports the type and
 * opens a URL. Because this object is the vod listener, the player's events come back here and
 * become PlaybackState changes, progress in seconds and error text for playerListener. All state
 * changes go through setState, which records the state before notifying, so playerState holds the
 * last reported state. A quality switch keeps its place by saving the time, setting
 * seekWhenPrepared and seeking once the new source is prepared.
 */
package app.media.core.player.impl;

import android.content.Context;
import android.os.Bundle;

import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.media.core.player.DisplayMode;
import app.media.core.player.MediaSourceInfo;
import app.media.core.player.PlaybackState;
import app.media.core.player.impl.source.PlaySource;
import app.media.player.ui.PlayerType;
import app.media.player.ui.core.model.BitrateItem;
import media.player.core.play.engine.BasePlayer;
import media.player.core.play.engine.EventBus;

/**
 * The player core of a ZZPlayerView: opens its sources in the LiteAV on-demand player and turns
 * the player's events into play states and progress for the view's listener.
 */
public class PlayerImpl extends BasePlayer implements ITXVodPlayListener {
    public final TXVodPlayer vodPlayer;
    public TXLivePlayer livePlayer;
    /**
     * Receives type, state, quality, progress and error notices; it may be null, and every call
     * site checks it.
     */
    public EventBus playerListener;
    public DisplayMode playerMode = DisplayMode.WINDOW;
    public PlaybackState playerState = PlaybackState.NONE;
    public PlayerType type = PlayerType.VOD;
    public MediaSourceInfo sourceInfo = new MediaSourceInfo();
    public PlaySource playSource;
    public boolean mute;
    public boolean loop;
    public boolean locked;
    public boolean hwDecodeSet;
    public int orientation;
    /**
     * Seconds; the reopened source seeks there once it is prepared, after rememberPosition.
     */
    public int savedPosition;
    /**
     * A one-shot flag: rememberPosition sets it, and the next prepared event clears it and seeks
     * to savedPosition.
     */
    public boolean seekWhenPrepared;

    public PlayerImpl(Context context, TXCloudVideoView videoView, int renderMode, boolean loop, boolean mute,
                      boolean cacheEnabled) {
        this.loop = loop;
        this.mute = mute;
        vodPlayer = new TXVodPlayer(context);
        vodPlayer.setPlayerView(videoView);
        vodPlayer.setRenderMode(renderMode);
        vodPlayer.setVodListener(this);
        // The cache is configured only when asked for: files go under the app cache dir in
        // txvodcache, keeping at most 5 items.
        if (cacheEnabled) {
            TXVodPlayConfig config = new TXVodPlayConfig();
            config.setCacheFolderPath(new File(context.getCacheDir(), "txvodcache").getAbsolutePath());
            config.setMaxCacheItems(5);
            vodPlayer.setConfig(config);
        }
        vodPlayer.setLoop(loop);
        vodPlayer.setMute(mute);
    }

    public void playWithUrl(String url, String extraInfo) {
        // A new MediaSourceInfo drops the qualities and ids of any earlier source; defaultUrl is
        // what playDesc and seekToLive reopen.
        sourceInfo = new MediaSourceInfo();
        sourceInfo.defaultUrl = url;
        sourceInfo.extraInfo = extraInfo;
        playSource = null;
        // The type is reported before openUrl, so the listener hears VOD before the LOADING state.
        setType(PlayerType.VOD);
        openUrl(url);
    }

    /**
     * Several qualities of one video; the one at defaultIndex plays first.
     */
    public void playWithMultiUrl(int appId, List<MediaSourceInfo.Quality> qualities, int defaultIndex) {
        sourceInfo = new MediaSourceInfo();
        sourceInfo.appId = appId;
        sourceInfo.qualities = qualities;
        sourceInfo.currentIndex = defaultIndex;
        playSource = null;
        setType(PlayerType.VOD);
        // qualities.get throws when defaultIndex is outside the list, before any quality list is
        // reported, so an empty list always throws.
        openUrl(qualities.get(defaultIndex).url);
        List<BitrateItem> items = new ArrayList<>();
        for (int i = 0; i < qualities.size(); i++) {
            // Each item's key is the quality's index as text, which switchQuality parses back; for
            // [SD, HD], HD gets key "1".
            items.add(new BitrateItem(String.valueOf(i), qualities.get(i).title));
        }
        if (playerListener != null) {
            playerListener.onQualityList(items, items.get(defaultIndex));
        }
    }

    /**
     * A file id is resolved to its URLs by the vendor's cloud service, which this build does not
     * reach: the player opens nothing for it.
     */
    public void playWithFileId(int appId, String fileId, String pSign, String title, String extraInfo) {
        sourceInfo = new MediaSourceInfo();
        sourceInfo.appId = appId;
        sourceInfo.title = title;
        sourceInfo.extraInfo = extraInfo;
        playSource = null;
        setType(PlayerType.VOD);
    }

    public void switchQuality(BitrateItem item) {
        // A key that is not a number makes parseInt throw NumberFormatException.
        int index = Integer.parseInt(item.key);
        // Nothing happens for a source without qualities, or when the chosen index is already
        // playing.
        if (sourceInfo.qualities == null || index == sourceInfo.currentIndex) {
            return;
        }
        sourceInfo.currentIndex = index;
        // The current time is cut to whole seconds, so at 83.7 s savedPosition is 83.
        savedPosition = (int) vodPlayer.getCurrentPlaybackTime();
        rememberPosition();
        openUrl(sourceInfo.qualities.get(index).url);
    }

    public void rememberPosition() {
        seekWhenPrepared = true;
    }

    public void openUrl(String url) {
        // LOADING is reported before startPlay, so the UI shows loading until a begin or
        // loading-end event arrives.
        setState(PlaybackState.LOADING);
        vodPlayer.startPlay(url);
    }

    public void openSource(PlaySource source) {
        openUrl(source.url);
    }

    public void openSourceInfo(MediaSourceInfo info) {
        openUrl(info.defaultUrl);
    }

    /**
     * Pause and resume report their state at once instead of waiting for a player event.
     */
    public void pause() {
        vodPlayer.pause();
        setState(PlaybackState.PAUSE);
    }

    public void resume() {
        vodPlayer.resume();
        setState(PlaybackState.PLAYING);
    }

    public void seekTo(int seconds) {
        vodPlayer.seek(seconds);
    }

    public void setRate(float rate) {
        vodPlayer.setRate(rate);
    }

    public final void setType(PlayerType type) {
        this.type = type;
        if (playerListener != null) {
            playerListener.onPlayerTypeChanged(type);
        }
    }

    public final void setState(PlaybackState state) {
        playerState = state;
        if (playerListener != null) {
            playerListener.onPlayStateChanged(state);
        }
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        switch (event) {
            case TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED:
                // The flag is cleared before seeking, so a later prepared event does not seek
                // again.
                if (seekWhenPrepared) {
                    seekWhenPrepared = false;
                    player.seek(savedPosition);
                }
                break;
            // Both the start of playback and the end of a buffering stall mean PLAYING.
            case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
            case TXLiveConstants.PLAY_EVT_VOD_LOADING_END:
                setState(PlaybackState.PLAYING);
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_LOADING:
                setState(PlaybackState.LOADING);
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_PROGRESS:
                if (playerListener != null) {
                    // Integer division turns milliseconds into whole seconds (83700 ms gives 83),
                    // and the position is passed twice.
                    long position = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS) / 1000;
                    long duration = param.getInt(TXLiveConstants.EVT_PLAY_DURATION_MS) / 1000;
                    playerListener.onProgress(position, position, duration);
                }
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_END:
                setState(PlaybackState.END);
                break;
            default:
                // Negative event codes count as errors: playback is marked ended and the event's
                // message goes to the listener. Any other unlisted event is ignored.
                if (event < 0) {
                    setState(PlaybackState.END);
                    if (playerListener != null) {
                        playerListener.onError(param.getString(TXLiveConstants.EVT_MSG));
                    }
                }
                break;
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {
    }
}
