/*
 * Hosts a TXVodPlayer that renders into a TXCloudVideoView, with a TCControllerWindow laid over it
 * from the same inflated layout. Construction wires the controller to a FullscreenStateListener
 * and registers a network callback. prepareAndPlay first classifies the video's aspect ratio, then
 * stops any current stream, creates the player once, and hands off to startPlay. Player events
 * come back through onPlayEvent and become integer play states (1 playing, 2 paused/stopped, 3
 * loading, 4 ended). updatePlayState pushes each state to the controller. Lifecycle callbacks
 * pause, resume and tear down, and helper classes reach the public fields through the static
 * accessors.
 */
package com.privinia.zzkit.view.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.privinia.zzkit.base.R;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;

import app.core.common.log.AppLogger;
import video.player.control.ControlHideTask;
import video.player.control.FullscreenStateListener;
import video.player.control.NetworkChangeCallback;
import video.player.control.OnPlayerStateListener;
import video.player.control.PlayerConfig;
import app.fentarel.guide.FentarelDetailFragment;
import app.fentarel.guide.VideoFullscreenListener;

/**
 * 点播和直播统一的播放UI界面
 */
public class SuperPlayerView extends RelativeLayout implements ITXVodPlayListener, LifecycleObserver {
    private static final String TAG = "SuperPlayerView";
    public ViewGroup rootView;
    /**
     * Found inside the inflated layout; onPlayEvent and updatePlayState use it without a null
     * check, so they depend on init having found it.
     */
    public TCControllerWindow controllerWindow; // 精简版控制界面

    public TXCloudVideoView videoView;


    /**
     * Null until the first prepareAndPlay creates it and reused afterward; until then startPlay,
     * resume and onPause change nothing on the player.
     */
    public TXVodPlayer player;

    public TXVodPlayConfig playConfig;


    /**
     * Last non-empty URL given to startPlay; onResume replays it for a live player that has ended.
     */
    public String currentUrl;
    public int playMode = 1; //播放模式：1窗口 2全屏
    public int playState = 1; //当前的播放状态：1播放中 2暂停/停止 3加载中 4结束
    /**
     * startPlay sets this to VOD after a successful start; onResume restarts playback only when it
     * is LIVE.
     */
    public PlayerType playerType = PlayerType.PLAYER_TYPE_NULL;

    public NetworkReceiver receiver;

    /**
     * Created in registerNetWorkReceiver and unregistered in onDestroy, which then nulls it so a
     * second destroy skips the unregister.
     */
    private ConnectivityManager.NetworkCallback networkCallback;

    public Context context;
    public LocalBroadcastManager localBroadcastManager;
    /**
     * Both dimensions come from the setters and must be set before prepareAndPlay, which reads
     * them to compute isAspectMatched.
     */
    public int videoWidth;
    public int videoHeight;
    public boolean isAspectMatched = false;
    /**
     * updatePlayState casts this to VideoFullscreenListener when play ends, so any callback set
     * here must be of that type.
     */
    public PlayerViewCallback playerViewCallback;
    /**
     * Built during field initialisation, before the constructors call init, so the controller
     * receives a non-null listener.
     */
    public OnPlayerStateListener stateListener = new FullscreenStateListener(this);

    /**
     * 直播还是点播
     */
    public enum PlayerType {
        PLAYER_TYPE_NULL,
        PLAYER_TYPE_VOD,     // 点播
        PLAYER_TYPE_LIVE,
    }

    /**
     * Posted 3 s after the controls appear; it is removed before each repost, and onDestroy drops
     * it.
     */
    public Runnable hideTask = new ControlHideTask(this);
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the view.
     */
    public Handler handler = new Handler();

    /**
     * Each constructor delegates to init. Field initialisers have already run by then, so playMode
     * is still 1 and the top group starts hidden.
     */
    public SuperPlayerView(Context context) {
        super(context);
        init(context);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SuperPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger lift, visible controls are hidden; hidden controls are shown again with a
        // fresh 3-second auto-hide.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (controllerWindow != null) {
                if (controllerWindow.isShowingUI()) {
                    controllerWindow.hideControls();
                } else {
                    //先清空再显示，防止连续显示
                    handler.removeCallbacks(hideTask);
                    controllerWindow.showControls();
                    handler.postDelayed(hideTask, 3 * 1000);
                }
            }
        }
        // The event is always passed on, so the controller's buttons and seek bar still receive
        // it.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        // Releases the player when the view is garbage-collected; any Exception or Error is only
        // logged, so finalization never throws from here.
        try {
            release();
        } catch (Exception e) {
            TXCLog.log(Log.INFO, TAG, Log.getStackTraceString(e));
        } catch (Error e) {
            TXCLog.log(Log.INFO, TAG, Log.getStackTraceString(e));
        }
    }


    public int getPlayMode() {
        return playMode;
    }

    public int getPlayState() {
        return playState;
    }

    public final void init(Context context) {
        getLayoutParams();
        this.context = context;
        // Inflated without a parent and attached below through addView.
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.super_vod_player_view, null);
        videoView = rootView.findViewById(R.id.cloud_video_view);
        controllerWindow = rootView.findViewById(R.id.controller_small);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        controllerWindow.setCallback(stateListener);
        // The top group, with the back button, shows only in fullscreen mode 2.
        if (playMode == 2) {
            controllerWindow.setTopVisible(true);
        } else if (playMode == 1) {
            controllerWindow.setTopVisible(false);
        }

        addView(rootView);
        // A network callback is requested for every constructed view, and onDestroy is the only
        // place it is unregistered.
        registerNetWorkReceiver();
    }

    /**
     * 开始播放
     *
     * @param url 视频url
     */
    public final void startPlay(String url) {
        // A null or empty URL returns at once, leaving currentUrl and the state unchanged.
        if (url == null || "".equals(url)) {
            return;
        }
        this.currentUrl = url;
        if (player != null) {
            player.setAutoPlay(true);
            player.setVodListener(this);
            // Only a zero result marks the state as playing and the type as VOD. Any other result
            // leaves playState and playerType as they were.
            int result = player.startPlay(url);
            if (result == 0) {
                playState = 1;
                playerType = PlayerType.PLAYER_TYPE_VOD;
                TXCLog.log(Log.INFO, TAG, "playVodURL mCurrentPlayState:" + playState);
            }
        }
    }


    /**
     * 停止视频播放
     */
    public final void stopPlayer() {
        // stop play
        if (player != null) {
            // The listener is detached before stopping, so events from the stopped stream no
            // longer reach onPlayEvent; startPlay attaches it again.
            player.setVodListener(null);
            player.stopPlay(false);
        }
        // Set directly rather than through updatePlayState, so the controller's icon is not
        // refreshed here. It also applies when no player exists.
        playState = 2;
        TXCLog.log(Log.INFO, TAG, "stopPlay mCurrentPlayState:" + playState);
    }


    /**
     * 恢复播放器
     */
    private void resume() {
        if (player != null) {
            player.resume();
        }
    }


    /**
     * 准备并开始播放
     *
     * @param url 播放链接
     */

    public void prepareAndPlay(String url) {
        // The cross-multiplied test matches 16:9 or 4:3 without division. For 1920x1080, 1920*9 =
        // 17280 = 1080*16, so it matches. For 1080x1920, 9720 ≠ 30720 and 3240 ≠ 7680, so it does
        // not. Any zero dimension gives false.
        if (videoWidth != 0 && videoHeight != 0) {
              if (videoWidth * 9 == videoHeight * 16|| videoWidth * 3 == videoHeight * 4) {
                 isAspectMatched = true;
             } else {
                 isAspectMatched = false;
            }
        } else {
            isAspectMatched = false;
        }
        // Stops the current stream before switching URLs.
        stopPlayer();
        Context context = getContext();
        // Only the first call builds and configures the player; later calls keep that
        // configuration.
        if (player == null) {
            player = new TXVodPlayer(context);
            PlayerConfig config = PlayerConfig.getInstance();
            playConfig = new TXVodPlayConfig();
            // getExternalFilesDir can return null when external storage is unavailable, and then
            // no cache folder is set.
            File sdcardDir = context.getExternalFilesDir(null);
            if (sdcardDir != null) {
                playConfig.setCacheFolderPath(sdcardDir.getPath() + "/fentarel_video");
            }
            playConfig.setMaxCacheItems(config.timeoutSeconds);
            player.setConfig(playConfig);
            // Render mode and hardware decoding come from the shared PlayerConfig instance.
            player.setRenderMode(config.mode);
            player.setVodListener(this);
            player.enableHardwareDecode(config.enabled);
            player.setPlayerView(videoView);
        }
        startPlay(url);

    }


    @Override
    public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {
        // Progress events arrive often and are left out of the log.
        if (event != TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            TXCLog.log(1, TAG, "TXVodPlayer onPlayEvent event: " + event + ", " + bundle.getString(TXLiveConstants.EVT_MSG));
        }
        switch (event) {
            // Once prepared, the state becomes playing and the controls are scheduled to hide
            // after 3 s.
            case TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED:
                controllerWindow.hideLoading();
                updatePlayState(1);
                //3秒后自动消失
                handler.postDelayed(hideTask, 3 * 1000);
                break;
            case TXLiveConstants.PLAY_EVT_VOD_LOADING_END:
                AppLogger.log("dev_test", "PLAY_EVT_VOD_LOADING_END");
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_LOADING:
                updatePlayState(3);
                break;
            // 播放事件
            case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
                updatePlayState(1);
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_PROGRESS:
                int progress = bundle.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS);
                int duration = bundle.getInt(TXLiveConstants.EVT_PLAY_DURATION_MS);
                // Integer division turns milliseconds into whole seconds before widening, so 61999
                // ms becomes 61. The controller therefore stores seconds in its durationMs.
                long pos = (long) (progress / 1000);
                long dur = (long) (duration / 1000);
                controllerWindow.updateProgress(pos, dur);
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_END:
                updatePlayState(4);
                break;
            default:
                break;
        }

        // Negative event codes fall through the switch to default and are treated here as errors.
        // Playback stops, the state becomes 2, and the SDK's message is shown as a toast.
        if (event < 0) {
            player.stopPlay(true);
            updatePlayState(2);
            Toast.makeText(context, bundle.getString(TXLiveConstants.EVT_MSG), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

    }

    /**
     * Records the state and mirrors it on the controller. On 4 (ended) with a callback set, it
     * also marks the fragment's play status "1" and sends onPlayStateChanged(1), the same call the
     * controller makes when leaving fullscreen.
     */
    public final void updatePlayState(int playState) {
        this.playState = playState;
        controllerWindow.updatePlayState(playState);
        if (playState == 4 && playerViewCallback != null) {
            FentarelDetailFragment.setPlayStatus(((VideoFullscreenListener) playerViewCallback).fragment,"1");
            if (stateListener != null) {
                ((FullscreenStateListener) stateListener).onPlayStateChanged(1);
            }
        }
    }

    public void setPlayerViewCallback(PlayerViewCallback callback) {
        this.playerViewCallback = callback;
    }

    public interface PlayerViewCallback {
        void onFullscreenChanged(boolean isFullScreen, boolean switchOrientation);

        void onVideoStateChanged(boolean isPlaying);

        /**
         * A default no-op, so implementers may leave it out.
         */
        default void onMuteChanged(boolean muted) {
        }
    }


    // --------------------------------------------------------------------------------------------
    // --------------------------------   Lifecycle   ---------------------------------------
    // --------------------------------------------------------------------------------------------

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // An ended live stream restarts from currentUrl, an ended on-demand video is not
        // restarted, and a paused player resumes. Every path then sets the state to 1.
        if (playState == 4) {
            if (playerType == PlayerType.PLAYER_TYPE_LIVE) {
                startPlay(currentUrl);
            }
        } else if (playState == 2) {
            resume();
        }
        updatePlayState(1);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        // Pauses only when a player exists; state 2 makes the next onResume take the resume
        // branch.
        if (null != player) {
            player.pause();
            updatePlayState(2);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (null != videoView) {
            videoView.removeAllViews();
            videoView.onDestroy();
        }
        // Cancels any pending auto-hide, then drops the handler and task references.
        if (null != handler && null != hideTask) {
            handler.removeCallbacks(hideTask);
            hideTask = null;
            handler = null;
        }

        stopPlayer();
        // The receiver is unregistered only when both it and the manager are set.
        if (localBroadcastManager != null && receiver != null) {
            localBroadcastManager.unregisterReceiver(receiver);
            receiver = null;
            localBroadcastManager = null;
        }
        if (networkCallback != null) {
            // Uses the context saved in init to reach the connectivity service.
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                manager.unregisterNetworkCallback(networkCallback);
            }
            networkCallback = null;
        }

    }


    /**
     * Also called from finalize; stops playback and lets the controller release.
     */
    public void release() {
        stopPlayer();
        if (controllerWindow != null) {
            controllerWindow.release();
        }
    }


    class NetworkReceiver extends BroadcastReceiver {

        /**
         * onReceive has an empty body.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }


    /**
     * 注册网络变化监听器
     */
    private void registerNetWorkReceiver() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            networkCallback = new NetworkChangeCallback(this);
            // A default NetworkRequest is used, and the callback gets this view.
            manager.requestNetwork(new NetworkRequest.Builder().build(),
                    networkCallback);
        }
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    /**
     * Set the height and width before prepareAndPlay for the aspect check to see them.
     */
    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    // Static accessors used by the state listener and the hide task: the play mode (1 window,
    // 2 fullscreen), the play state (1 playing, 2 paused, 3 loading, 4 ended), and whether the
    // video's landscape shape turns the screen in fullscreen
    public static TCControllerWindow getControlPanel(SuperPlayerView view) {
        return view.controllerWindow;
    }

    /**
     * Reads playMode, the 1/2 window-fullscreen value.
     */
    public static int getPlayState(SuperPlayerView view) {
        return view.playMode;
    }

    /**
     * Writes playMode.
     */
    public static void setPlayState(SuperPlayerView view, int playMode) {
        view.playMode = playMode;
    }

    /**
     * Reports isAspectMatched as computed in prepareAndPlay.
     */
    public static boolean isFullscreen(SuperPlayerView view) {
        return view.isAspectMatched;
    }

    public static PlayerViewCallback getFullscreenListener(SuperPlayerView view) {
        return view.playerViewCallback;
    }

    public static int getCurrentState(SuperPlayerView view) {
        return view.playState;
    }

    /**
     * Also reads playMode; no earlier state is stored anywhere.
     */
    public static int getLastPlayState(SuperPlayerView view) {
        return view.playMode;
    }

    /**
     * Goes through updatePlayState, so the controller icon and the end-of-play handling for state
     * 4 also apply.
     */
    public static void setResumeState(SuperPlayerView view, int playState) {
        view.updatePlayState(playState);
    }

    public static PlayerType getPlayerType(SuperPlayerView view) {
        return view.playerType;
    }

    public static TXVodPlayer getPlayer(SuperPlayerView view) {
        return view.player;
    }
}
