/*
 * Hosts a cloud video view and three controller overlays (window, full screen, float) in one
 * relative layout, and drives playback through a PlayerImpl core built from the view's XML
 * attributes. Construction inflates a layout, detaches the video view and controllers from it,
 * then re-adds the video view and the controller matching the core's display mode, all sharing one
 * control callback and one event listener. Portrait and landscape layout params for this view are
 * captured after the first layout pass. An optional orientation detector uses them to swap
 * controllers and params on rotation. Static access methods let helper classes read and write the
 * same fields.
 */
package com.privinia.library.superplayer;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Binder;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.privinia.library.superplayer.ui.player.FloatPlayer;
import com.privinia.library.superplayer.ui.player.FullScreenPlayer;
import com.privinia.library.superplayer.ui.player.WindowPlayer;
import com.privinia.mediacore.R;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;

import androidx.lifecycle.LifecycleObserver;

import app.core.user.login.LoginHelper;
import media.player.core.util.OrientationDetector;
import media.player.core.play.ArticleView;
import app.media.core.player.DisplayMode;
import app.media.core.player.MediaSourceInfo;
import app.media.core.player.PlaybackState;
import app.media.player.ui.PlayerActionHandler;
import media.player.core.play.ScreenOrientation;
import media.player.core.play.VideoId;
import app.player.gesture.PlayerControl;
import media.player.core.play.engine.BasePlayer;
import media.player.core.play.engine.EventBus;
import app.media.core.player.impl.PlayerImpl;
import media.player.core.play.engine.manager.Disposable;
import app.media.core.player.impl.model.SpriteInfo;
import app.media.core.player.impl.stats.StatsHelper;
import media.player.core.view.CompositeDisposable;
import media.player.core.view.OrientationListener;
import media.player.core.view.PlayerViewCallback;

/**
 * State is held in public fields and also exposed through the static access methods at the end, so
 * the callback and listener objects built from this view read and change the same values that the
 * instance methods use.
 */
public class ZZPlayerView extends RelativeLayout implements CompositeDisposable, LifecycleObserver {
    /**
     * Assigned a PlayerImpl in init, and nearly every method here casts it back to PlayerImpl;
     * assigning another BasePlayer would make those casts throw ClassCastException.
     */
    public BasePlayer playerCore;

    /**
     * Declares no methods, and setOnProgressListener ignores any instance passed to it.
     */
    public interface OnProgressListener {
    }

    //渲染模式
    public int renderMode;
    /**
     * Read only in init to decide whether an OrientationDetector is created, so changing it after
     * construction has no effect.
     */
    public boolean sensorGravity;
    public boolean videoGestureEnabled;
    public boolean videoToolEnabled;
    public boolean repeatEnabled;
    /**
     * When no attributes are given, renderMode stays 0 while muted, cacheEnabled and
     * loadingVisible keep these initializers of true; these values are then passed to the
     * PlayerImpl constructor.
     */
    public boolean muted = true;
    public boolean cacheEnabled = true;
    public boolean loadingVisible = true;
    public Context appContext;
    public ViewGroup rootView;
    public TXCloudVideoView videoView;
    public WindowPlayer windowPlayer;
    public FullScreenPlayer fullScreenPlayer;
    public FloatPlayer floatPlayer;
    public MediaSourceInfo videoModel;
    /**
     * Pushed into the core and the full-screen controller by setOrientation; init resets it to
     * unspecified.
     */
    public int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    public OrientationDetector orientationDetector;
    /**
     * Both controller params are MATCH_PARENT and are used when a controller is added during
     * rotation.
     */
    public RelativeLayout.LayoutParams fullScreenLayoutParams;
    public RelativeLayout.LayoutParams windowLayoutParams;
    /**
     * Layout params for this view itself, filled by the runnable posted in init; they stay null
     * until that runs, and the rotation callback returns early while the one it needs is null.
     */
    public ViewGroup.LayoutParams portraitParams;
    public ViewGroup.LayoutParams landscapeParams;
    /**
     * Not assigned in this class; only read through accessFullScreenFlag.
     */
    public boolean fullScreenFlag = false;

    /**
     * Created in init only if still null, and may be replaced through accessSetPlayerManager.
     */
    public Disposable playerManager;

    public ZZPlayerView(Context context) {
        super(context);
        init(context, null);
    }

    public ZZPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ZZPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Shared by all three constructors; attrs may be null, in which case the attribute-backed
     * fields keep their initial values.
     */
    public final void init(Context context, AttributeSet attrs) {
        appContext = context;
        orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        TypedArray attributes = null;
        if (attrs != null) {
            // Defaults here apply only when an attribute is absent from the XML, e.g. a missing
            // render_mode gives renderMode 1.
            attributes = appContext.obtainStyledAttributes(attrs,
                    R.styleable.ZZPlayerView);
            renderMode = attributes.getInt(R.styleable.ZZPlayerView_render_mode, 1);
            sensorGravity = attributes.getBoolean(R.styleable.ZZPlayerView_sensor_gravity, false);
            videoGestureEnabled = attributes.getBoolean(R.styleable.ZZPlayerView_is_video_gesture, false);
            videoToolEnabled = attributes.getBoolean(R.styleable.ZZPlayerView_is_video_tool, false);
            repeatEnabled = attributes.getBoolean(R.styleable.ZZPlayerView_is_repeat, false);
            muted = attributes.getBoolean(R.styleable.ZZPlayerView_is_mute, true);
            cacheEnabled = attributes.getBoolean(R.styleable.ZZPlayerView_is_enable_cache, true);
            loadingVisible = attributes.getBoolean(R.styleable.ZZPlayerView_is_show_loading, true);
        }
        rootView = (ViewGroup) LayoutInflater.from(appContext).inflate(R.layout.superplayer_vod_view, null);
        videoView = rootView.findViewById(R.id.superplayer_cloud_video_view);
        fullScreenPlayer = rootView.findViewById(R.id.superplayer_controller_large);
        windowPlayer = rootView.findViewById(R.id.superplayer_controller_small);
        floatPlayer = rootView.findViewById(R.id.superplayer_controller_float);
        // Gesture and tool flags are applied to the window controller only.
        windowPlayer.setGestureEnabled(videoGestureEnabled);
        windowPlayer.setToolEnabled(videoToolEnabled);
        windowLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        fullScreenLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // playerCallback and playerListener are field initializers, which run before this
        // constructor body, so they are non-null here.
        fullScreenPlayer.setCallback(playerCallback);
        windowPlayer.setCallback(playerCallback);
        floatPlayer.setCallback(playerCallback);
        // A view that still has a parent cannot be added to another ViewGroup (Android throws
        // IllegalStateException), so each child is detached from the inflated root before being
        // re-added.
        removeAllViews();
        rootView.removeView(videoView);
        rootView.removeView(windowPlayer);
        rootView.removeView(fullScreenPlayer);
        rootView.removeView(floatPlayer);
        addView(videoView);
        // Recycled only after every attribute has been read above.
        if (attributes != null) {
            attributes.recycle();
        }
        // Must follow the attribute reads, since the render, repeat, mute and cache values are
        // fixed in the core at this point.
        playerCore = new PlayerImpl(appContext, videoView, renderMode, repeatEnabled, muted, cacheEnabled);
        PlayerImpl playerImpl = (PlayerImpl) playerCore;
        // Routes the core's playback events to the ArticleView listener built from this view.
        playerImpl.playerListener = playerListener;
        DisplayMode mode = playerImpl.playerMode;
        // Only the controller matching the core's current mode is attached; the float controller
        // is not added here.
        if (mode == DisplayMode.FULLSCREEN) {
            addView(fullScreenPlayer);
            fullScreenPlayer.updateProgress();
        } else if (mode == DisplayMode.WINDOW) {
            addView(windowPlayer);
            windowPlayer.updateProgress();
        }

        windowPlayer.setShowLoading(loadingVisible);
        fullScreenPlayer.setShowLoading(loadingVisible);

        //动态获取屏幕翻转 获取竖屏尺寸
        ZZPlayerView.this.post(() -> {
            // Portrait params are captured only if the core is in window mode at that moment;
            // otherwise they stay null and rotating to portrait does nothing.
            if (((PlayerImpl) ZZPlayerView.this.playerCore).playerMode == DisplayMode.WINDOW) {
                portraitParams = ZZPlayerView.this.getLayoutParams();
            }
            //动态获取屏幕翻转 获取横屏尺寸
            try {
                // Builds a new instance of the parent's own LayoutParams class through its (int,
                // int) constructor with MATCH_PARENT for both sides; if that class has no such
                // constructor the exception is printed and landscapeParams stays null.
                landscapeParams = ZZPlayerView.this.getLayoutParams()
                        .getClass()
                        .getDeclaredConstructor(int.class, int.class)
                        .newInstance(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // init is called before start, both with the same context.
        StatsHelper.StatsReporter.INSTANCE.init(appContext);
        StatsHelper.StatsReporter.INSTANCE.start(appContext);

        if (playerManager == null) {
            playerManager = new Disposable(appContext);
        }

        if (sensorGravity) {
            // Needs an Activity found from the view's context as well as the core.
            orientationDetector = new OrientationDetector(
                    LoginHelper.findActivity(getContext()),
                    playerCore);
            // Progress is refreshed on all three controllers before the null checks, so it still
            // happens when the swap is skipped.
            orientationDetector.orientationCallback = isLandscape -> {
                try {
                    fullScreenPlayer.updateProgress();
                    windowPlayer.updateProgress();
                    floatPlayer.updateProgress();
                    if (isLandscape) {
                        if (landscapeParams == null)
                            return;
                        // Both controllers are removed before one is added, so a repeated callback
                        // for the same orientation never attaches a controller twice.
                        removeView(windowPlayer);
                        removeView(fullScreenPlayer);
                        addView(fullScreenPlayer, fullScreenLayoutParams);
                        // Switching this view's own params is what resizes it; the controller
                        // params only size the overlay inside it.
                        this.setLayoutParams(landscapeParams);
                        fullScreenPlayer.showControls();
                        fullScreenPlayer.scheduleAutoHide();
                    } else {
                        if (portraitParams == null)
                            return;
                        removeView(fullScreenPlayer);
                        removeView(windowPlayer);
                        addView(windowPlayer, windowLayoutParams);
                        this.setLayoutParams(portraitParams);
                        windowPlayer.showControls();
                        windowPlayer.scheduleAutoHide();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            };
        }
    }

    /**
     * Shows the bitmap in a popup for 3000 ms while a background task saves it twice, once as a
     * file and once through MediaStore.
     */
    public final void showSnapshot(Bitmap snap) {
        PopupWindow popupWindow = new PopupWindow(appContext);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View picView = LayoutInflater.from(appContext).inflate(R.layout.superplayer_layout_new_vod_snap, null);
        ((ImageView) picView.findViewById(R.id.superplayer_iv_snap)).setImageBitmap(snap);
        popupWindow.setContentView(picView);
        popupWindow.setOutsideTouchable(true);
        // Placed at the top with fixed offsets of 1800 px horizontally and 300 px vertically from
        // that gravity.
        popupWindow.showAtLocation(this, Gravity.TOP, 1800, 300);

        //保存快照到相册
        AsyncTask.execute(() -> {
            // App-specific external storage; null when that storage is unavailable, in which case
            // nothing is saved but the popup still shows.
            File sdcardDir = appContext.getExternalFilesDir(null);
            if (sdcardDir == null) {
                Log.e("Utils", "sdcardDir is null");
                return;
            }
            File appDir = new File(sdcardDir, "superplayer");
            if (!appDir.exists()) {
                appDir.mkdir();
            }
            // Seconds, not milliseconds, so two snapshots in the same second share a name and the
            // later one replaces the earlier: 12345678 ms becomes 12345.jpg.
            long timeStamp = System.currentTimeMillis() / 1000;
            String fileName = timeStamp + ".jpg";
            String pathStr = new File(appDir, fileName).getAbsolutePath();
            File file = new File(pathStr);
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream out = null;
            try {
                // JPEG at quality 100; a write failure is printed and the stream is still closed
                // in finally.
                out = new FileOutputStream(file);
                snap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The MediaStore copy is independent of the file above: any exception in this block is
            // logged at level 4 and leaves the first file in place.
            try {
                ContentValues values = new ContentValues();
                ContentResolver resolver = appContext.getContentResolver();
                values.put(MediaStore.Images.Media.DATA, pathStr);
                values.put(MediaStore.Images.Media.TITLE, fileName);
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                values.put(MediaStore.Images.Media.DATE_ADDED, timeStamp);
                values.put(MediaStore.Images.Media.DATE_MODIFIED, timeStamp);
                values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.ImageColumns.WIDTH, snap.getWidth());
                values.put(MediaStore.Images.ImageColumns.HEIGHT, snap.getHeight());
                // The row records the file path, the seconds timestamp and the bitmap size, and
                // the bitmap is then written again to the returned uri.
                Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                OutputStream os = resolver.openOutputStream(uri);
                snap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                os.flush();
                os.close();

                values.clear();
                // SIZE is taken from the first file on disk after the second write, then stored
                // with a separate update.
                values.put(MediaStore.Images.ImageColumns.SIZE, new File(pathStr).length());
                resolver.update(uri, values, null, null);
            } catch (Exception e) {
                TXCLog.log(4, "Utils", Log.getStackTraceString(e));
            }
        });
        // Dismissal is scheduled on this view's handler, independent of when the save finishes.
        postDelayed(popupWindow::dismiss, 3000);
    }

    //视频控制回调
    public final PlayerControl.ControlListener playerCallback = new PlayerActionHandler(this);

    /**
     * Ignores the callback it is given.
     */
    public void setPlayerViewCallback(PlayerViewCallback clickCallback) {
    }

    public void setOnProgressListener(OnProgressListener listener) {
    }

    /**
     * Written through accessSetSeekPosition and returned unchanged by getSeek.
     */
    public long seekPosition;
    public final EventBus playerListener = new ArticleView(this);


    public long getSeek() {
        return seekPosition;
    }

    /**
     * Does nothing unless the view's context is an Activity; true hides the status and navigation
     * bars in sticky immersive mode, false clears the fullscreen window flag and restores the
     * visible system UI.
     */
    public final void applyFullScreen(boolean fullScreen) {
        if (!(getContext() instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) this.getContext();

        if (fullScreen) {
            View decorView = activity.getWindow().getDecorView();
            if (decorView == null) {
                return;
            }
            int uiOptions;
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        } else {
            activity.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            View decorView = activity.getWindow().getDecorView();
            if (decorView == null) {
                return;
            }
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * Maps by ordinal: 0 requests landscape, 1 requests portrait, any other value is ignored;
     * appContext must be an Activity or the cast throws ClassCastException.
     */
    public final void setScreenOrientation(ScreenOrientation orientation) {
        switch (orientation.ordinal()) {
            case 0:
                ((Activity) appContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case 1:
                ((Activity) appContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
        }
    }

    /**
     * Any orientation other than landscape, including undefined, leaves full-screen mode.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            applyFullScreen(true);
        } else {
            applyFullScreen(false);
        }
    }

    public DisplayMode getPlayerMode() {
        return ((PlayerImpl) playerCore).playerMode;
    }

    public PlaybackState getPlayerState() {
        return ((PlayerImpl) playerCore).playerState;
    }


    /**
     * Touches only the controllers' display and not playerCore: it passes true to the window
     * controller's play state and shows the full-screen net-speed indicator. play() calls it after
     * starting a source.
     */
    public void pause() {
        if (windowPlayer != null)
            windowPlayer.updatePlayState(true);
        if (fullScreenPlayer != null)
            fullScreenPlayer.setNetSpeedVisible(true);
    }


    /**
     * Stores the flag both here and on the core before applying it to the vod player, and requests
     * audio focus only when unmuted.
     */
    public void setMute(boolean isMute) {
        this.muted = isMute;
        PlayerImpl playerImpl = (PlayerImpl) playerCore;
        playerImpl.mute = isMute;
        playerImpl.vodPlayer.setMute(playerImpl.mute);
        playerImpl.vodPlayer.setRequestAudioFocus(!isMute);
    }

    /**
     * When playerCore is null only this field changes.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        if (playerCore != null) {
            ((PlayerImpl) playerCore).orientation = this.orientation;
            fullScreenPlayer.setVideoOrientation(this.orientation);
        }

    }

    /**
     * A no-op when sensorGravity was false at construction or after release, since
     * orientationDetector is null in both cases.
     */
    public void setOrientationListener(OrientationListener listener) {
        if (orientationDetector == null) {
            return;
        }

        orientationDetector.setOrientationListener(listener);
    }

    /**
     * 循环播放设置
     */
    public void setRepeat(boolean isRepeat) {
        this.repeatEnabled = isRepeat;
        PlayerImpl playerImpl = (PlayerImpl) playerCore;
        playerImpl.loop = isRepeat;
        playerImpl.vodPlayer.setLoop(playerImpl.loop);
    }

    /**
     * Runs release when the view is garbage-collected; anything it throws is logged, not rethrown.
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();
        try {
            release();
        } catch (Throwable e) {
            TXCLog.log(4, "ZZPlayerView", Log.getStackTraceString(e));
        }
    }

    /**
     * Updates the window and full-screen controllers; the float controller is not changed.
     */
    public void setShowLoading(boolean isShow) {
        this.loadingVisible = isShow;
        if (windowPlayer != null) {
            windowPlayer.setShowLoading(isShow);
        }
        if (fullScreenPlayer != null) {
            fullScreenPlayer.setShowLoading(isShow);
        }
    }

    public void setInteractiveVisible(boolean isVisible) {
        fullScreenPlayer.setInteractiveVisible(isVisible);
    }

    /**
     * Each step is null-checked; sprite info is cleared before the full-screen controller is
     * released, both vod and live players are stopped with false, and dropping the detector makes
     * setOrientationListener a no-op afterwards.
     */
    public void release() {
        if (windowPlayer != null) {
            windowPlayer.release();
        }
        if (fullScreenPlayer != null) {
            fullScreenPlayer.setSpriteInfo((SpriteInfo) null);
            fullScreenPlayer.release();
        }
        if (floatPlayer != null) {
            floatPlayer.release();
        }
        if (null != playerCore) {
            PlayerImpl playerImpl = (PlayerImpl) playerCore;
            if (playerImpl.vodPlayer != null) {
                playerImpl.vodPlayer.stopPlay(false);
            }
            if (playerImpl.livePlayer != null) {
                playerImpl.livePlayer.stopPlay(false);
            }
        }
        if (null != orientationDetector) {
            if (null != orientationDetector.orientationEventListener) {
                orientationDetector.orientationEventListener.disable();
            }
            orientationDetector = null;
        }
    }

    /**
     * Builds a new MediaSourceInfo on every call, discarding the previous one.
     */
    public void play(String url, String fileId, int appId, String pSign, String title, String extraInfo) {
        videoModel = new MediaSourceInfo();
        videoModel.url = url;
        videoModel.extraInfo = extraInfo;
        videoModel.title = title;
        // The file-id route needs both a non-empty fileId and a positive appId: fileId "abc" with
        // appId 0, or an empty fileId with appId 5, falls back to the url. pSign is optional.
        if (!TextUtils.isEmpty(fileId) && appId > 0) {
            videoModel.appId = appId;
            VideoId videoId = new VideoId();
            videoId.fileId = fileId;
            if (!TextUtils.isEmpty(pSign)) {
                videoId.pSign = pSign;
            }
            videoModel.videoId = videoId;
        }
        // File id takes priority over any url; multiUrls and alternateSource are not set here, so
        // those branches depend on MediaSourceInfo's own defaults.
        MediaSourceInfo model = videoModel;
        if (model.videoId != null) {
            ((PlayerImpl) playerCore).playWithFileId(model.appId, model.videoId.fileId, model.videoId.pSign,
                    model.title, extraInfo);
        } else if (model.alternateSource == null) {
            if (model.multiUrls != null && !model.multiUrls.isEmpty()) {
                ((PlayerImpl) playerCore).playWithMultiUrl(videoModel.appId, videoModel.multiUrls,
                        videoModel.defaultPlayIndex);
            } else {
                ((PlayerImpl) playerCore).playWithUrl(videoModel.url, extraInfo);
            }
        }
        pause();
    }

    /**
     * Both are set only through the static access setters below.
     */
    public WindowManager.LayoutParams windowManagerParams;
    public WindowManager windowManager;

    /**
     * Calls AppOpsManager's checkOp(int, int, String) through reflection with the calling uid and
     * this package, returning true only when the result is MODE_ALLOWED.
     */
    public final boolean checkOp(Context context, int op) {
        final int version = android.os.Build.VERSION.SDK_INT;
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            Class c = AppOpsManager.class;
            Method method = c.getDeclaredMethod("checkOp", int.class, int.class, String.class);
            return (int) method.invoke(manager, op, Binder.getCallingUid(),
                    context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            TXCLog.log(4, "ZZPlayerView", Log.getStackTraceString(e));
            // Any reflection or invocation failure is logged and reported as allowed.
            return true;
        }
    }

    // Static accessors used by the player's callback and helper classes
    public static FullScreenPlayer accessFullScreenPlayer(ZZPlayerView view) {
        return view.fullScreenPlayer;
    }

    public static RelativeLayout.LayoutParams accessWindowLayoutParams(ZZPlayerView view) {
        return view.windowLayoutParams;
    }

    public static ViewGroup.LayoutParams accessLandscapeParams(ZZPlayerView view) {
        return view.landscapeParams;
    }

    public static WindowPlayer accessWindowPlayer(ZZPlayerView view) {
        return view.windowPlayer;
    }

    public static Disposable accessPlayerManager(ZZPlayerView view) {
        return view.playerManager;
    }

    public static TXCloudVideoView accessVideoView(ZZPlayerView view) {
        return view.videoView;
    }

    public static ViewGroup.LayoutParams accessPortraitParams(ZZPlayerView view) {
        return view.portraitParams;
    }

    public static OrientationDetector accessOrientationDetector(ZZPlayerView view) {
        return view.orientationDetector;
    }

    public static RelativeLayout.LayoutParams accessFullScreenLayoutParams(ZZPlayerView view) {
        return view.fullScreenLayoutParams;
    }

    public static boolean accessFullScreenFlag(ZZPlayerView view) {
        return view.fullScreenFlag;
    }

    public static MediaSourceInfo accessVideoModel(ZZPlayerView view) {
        return view.videoModel;
    }

    public static BasePlayer accessPlayerCore(ZZPlayerView view) {
        return view.playerCore;
    }

    public static WindowManager.LayoutParams accessWindowManagerParams(ZZPlayerView view) {
        return view.windowManagerParams;
    }

    public static Context accessAppContext(ZZPlayerView view) {
        return view.appContext;
    }

    public static WindowManager accessWindowManager(ZZPlayerView view) {
        return view.windowManager;
    }

    public static int accessOrientation(ZZPlayerView view) {
        return view.orientation;
    }

    public static FloatPlayer accessFloatPlayer(ZZPlayerView view) {
        return view.floatPlayer;
    }

    public static void accessApplyFullScreen(ZZPlayerView view, boolean fullScreen) {
        view.applyFullScreen(fullScreen);
    }

    /**
     * Each setter returns the value it stored, so a caller can assign and use it in one
     * expression.
     */
    public static WindowManager accessSetWindowManager(ZZPlayerView view, WindowManager manager) {
        view.windowManager = manager;
        return manager;
    }

    public static boolean accessCheckOp(ZZPlayerView view, Context context, int op) {
        return view.checkOp(context, op);
    }

    public static WindowManager.LayoutParams accessSetWindowManagerParams(ZZPlayerView view,
                                                                          WindowManager.LayoutParams params) {
        view.windowManagerParams = params;
        return params;
    }

    public static Disposable accessSetPlayerManager(ZZPlayerView view, Disposable manager) {
        view.playerManager = manager;
        return manager;
    }

    public static void accessShowSnapshot(ZZPlayerView view, Bitmap bitmap) {
        view.showSnapshot(bitmap);
    }

    public static long accessSetSeekPosition(ZZPlayerView view, long position) {
        view.seekPosition = position;
        return position;
    }

    public static void accessSetScreenOrientation(ZZPlayerView view, ScreenOrientation orientation) {
        view.setScreenOrientation(orientation);
    }

    /**
     * Ignored when the full-screen controller is null.
     */
    public static void accessUpdateTitle(ZZPlayerView view, String title) {
        FullScreenPlayer player = view.fullScreenPlayer;
        if (player != null) {
            player.setTitle(title);
        }
    }

    /**
     * Has no effect.
     */
    public static void accessOnPlayerViewEvent(ZZPlayerView view) {
    }
}
