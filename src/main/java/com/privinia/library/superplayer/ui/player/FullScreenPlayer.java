/*
 * Full-screen player overlay that connects an inflated layout of buttons, two seek bars and
 * gesture detectors to a PlayerActionHandler callback and to the PlayerImpl core reached through
 * ZZPlayerView. Progress pushed in through updateProgress moves both seek bars. Drags, swipes and
 * seek-point taps turn bar progress back into a time and call seekTo; for LIVE and LIVE_SHIFT this
 * mapping uses maxPlayedPosition and a 7200-unit (two-hour) window. Controls are hidden again by
 * reposting updateRunnable after 5000 ms. While locked, only the lock icon and lockSeekBar show,
 * and hideTask hides them. Each constructor calls initViews, which assigns every view field the
 * other methods use.
 */
package com.privinia.library.superplayer.ui.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.library.superplayer.ZZPlayerView;
import com.privinia.library.superplayer.model.entity.InteractiveData;
import com.privinia.library.superplayer.ui.view.FullScreenVideoProgressLayout;
import com.privinia.library.superplayer.ui.view.NetProgressSpeedLayout;
import com.privinia.library.superplayer.ui.view.PointSeekBar;
import com.privinia.library.superplayer.ui.view.VodMoreView;
import com.privinia.library.superplayer.ui.view.VolumeBrightnessProgressLayout;
import com.privinia.mediacore.R;
import com.tencent.rtmp.TXImageSprite;
import com.tencent.rtmp.TXLivePlayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.media.core.player.DisplayMode;
import app.media.core.player.MediaSourceInfo;
import app.media.player.ui.PlayerActionHandler;
import app.media.core.player.PlaybackState;
import app.media.player.ui.PlayerType;
import app.media.core.player.impl.PlayerImpl;
import app.media.player.ui.core.detector.GestureCallbacks;
import app.media.player.ui.core.model.BitrateItem;
import app.media.player.ui.core.model.PlaybackSpeed;
import app.media.core.player.impl.model.SeekPoint;
import app.media.core.player.impl.model.SpriteInfo;
import app.media.core.player.impl.source.PlaySource;
import app.media.core.player.impl.stats.StatsHelper;
import app.player.gesture.FullScreenControlListener;
import app.player.gesture.FullScreenGestureListener;
import app.player.gesture.FullScreenSpeedSelector;
import app.player.gesture.QualitySelectListener;
import app.player.popup.BitratePopupWindow;
import app.core.user.login.LoginHelper;

/**
 * The class is its own click listener, seek-point listener and seek-bar listener, so onClick,
 * onPointClick, onBarTrackingStart, onBarProgressChanged and seekToBarProgress all act on the
 * fields declared below.
 */
public class FullScreenPlayer extends AbsPlayer
        implements View.OnClickListener,
        VodMoreView.MoreViewListener,
        PointSeekBar.PointClickListener,
        PointSeekBar.SeekBarChangeListener {
    /**
     * Last position given to updateProgress, clamped so it is never negative.
     */
    public long currentPosition;

    /**
     * Last state stored by onPlayStateChanged; togglePlayback chooses pause or resume from its
     * ordinal.
     */
    public PlaybackState playState = PlaybackState.NONE;

    public LinearLayout bottomLayout;
    public LinearLayout replayLayout;
    public LinearLayout interactiveLayout;
    public RelativeLayout topLayout;
    public ImageView backView;
    public ImageView secondaryBackView;
    public ImageView lockView;
    public ImageView pauseView;
    public ImageView snapshotView;
    public ImageView praiseView;
    public ImageView collectView;
    public ImageView shareView;
    public TextView titleView;
    public TextView currentTimeView;
    public TextView durationView;
    public TextView vttTextView;
    public TextView backToLiveView;
    public TextView bitrateView;
    public TextView speedChangeView;
    public TextView playDescView;

    public PointSeekBar lockSeekBar;
    public PointSeekBar progressSeekBar;

    public VolumeBrightnessProgressLayout gestureProgressLayout;
    public NetProgressSpeedLayout netSpeedLayout;
    public FullScreenVideoProgressLayout videoProgressLayout;

    /**
     * Pixel sizes computed in initViews from 15, 5, 7 and 10 dp; setVideoOrientation uses them for
     * the bottom bar padding, the time label margin and the interactive bar width.
     */
    public int edgeMarginPx;
    public int paddingEndPx;
    public int marginStartPx;
    public int paddingStartPx;

    /**
     * Index into seekPoints of the last tapped point, set by onPointClick; a click on vttTextView
     * seeks to that point. It stays -1 until a point is tapped.
     */
    public int selectedPointIndex = -1;
    public List<SeekPoint> seekPoints;
    /**
     * Created only for VOD in setSpriteInfo; while it is null, getThumbnail returns null and the
     * drag preview has no image.
     */
    public TXImageSprite thumbnailSprite;

    public List<BitrateItem> qualityList;
    /**
     * Positions of the highlighted entries in qualityList and speedOptions, handed to the popup as
     * selectedIndex; speedIndex 3 matches the 1.0X entry in the static list.
     */
    public int qualityIndex = 0;
    public int speedIndex = 3;

    /**
     * One popup serves both the quality and speed menus; onClick swaps its listener, items and
     * selection each time. It keeps the orientation it was first built with.
     */
    public BitratePopupWindow selectPopup;
    /**
     * Set by showControls and cleared by hideControls; toggleControls reads it to decide which of
     * the two to call.
     */
    public boolean controlsVisible;

    /**
     * Static, so every player instance shares the same list; the static block fills it once,
     * fastest speed first.
     */
    public static List<PlaybackSpeed> speedOptions = new ArrayList<>();
    /**
     * Lock flag, copied into PlayerImpl.locked whenever it changes. While it is set, onTouchEvent
     * does not commit seeks and toggleControls only toggles the lock views.
     */
    public boolean locked;
    /**
     * Highest position seen for live types; it drives the live seek mapping and resets to 0 when
     * updateProgress sees position 0.
     */
    public long maxPlayedPosition;

    /**
     * Buffered share of the duration as 0–100, passed as the secondary progress of both bars.
     */
    public long bufferPercent;

    /**
     * While true, updateProgress leaves both bars untouched so a drag in progress is not
     * overwritten; onTouchEvent clears it after committing a swipe seek.
     */
    public boolean seeking;
    /**
     * For live types, updateProgress caps this at 7200, so later live calculations work within
     * that window.
     */
    public long totalDuration;
    /**
     * Stays -1 until setVideoOrientation is called; checks against 0 elsewhere then fail, so the
     * lock icon is not shown.
     */
    public int orientation = -1;
    public PlayerType playerType;
    public GestureDetector gestureDetector;
    /**
     * Gesture helper whose gestureType and seekProgress onTouchEvent reads when the finger lifts.
     */
    public GestureCallbacks seekHelper;
    public ViewHideTask hideTask;
    /**
     * Set by the selection listeners before they dismiss the popup, so that dismissal skips
     * showing the controls again; the dismiss listener clears it, so it affects only one
     * dismissal.
     */
    public boolean suppressDismiss = false;
    /**
     * Read by setVideoOrientation to choose the praised and collected icons.
     */
    public InteractiveData interactiveData;

    static {
        // Order matters: speedIndex and the popup's selectedIndex are positions in this list.
        speedOptions.add(new PlaybackSpeed(2.0f, "2.0X"));
        speedOptions.add(new PlaybackSpeed(1.5f, "1.5X"));
        speedOptions.add(new PlaybackSpeed(1.25f, "1.25X"));
        speedOptions.add(new PlaybackSpeed(1.0f, "1.0X"));
        speedOptions.add(new PlaybackSpeed(0.75f, "0.75X"));
        speedOptions.add(new PlaybackSpeed(0.5f, "0.5X"));
    }

    public FullScreenPlayer(Context context) {
        super(context);
        initViews(context);
    }

    public FullScreenPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FullScreenPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Static accessors and setters take the player as an argument so helper listener classes can
     * reach its fields; each setter returns the value it stored.
     */
    public static GestureCallbacks getSeekHelper(FullScreenPlayer player) {
        return player.seekHelper;
    }

    public static long getMaxPlayedPosition(FullScreenPlayer player) {
        return player.maxPlayedPosition;
    }

    public static PointSeekBar getLockSeekBar(FullScreenPlayer player) {
        return player.lockSeekBar;
    }

    public static PointSeekBar getProgressSeekBar(FullScreenPlayer player) {
        return player.progressSeekBar;
    }

    public static TextView getSpeedChangeView(FullScreenPlayer player) {
        return player.speedChangeView;
    }

    public static PlayerType getPlayerType(FullScreenPlayer player) {
        return player.playerType;
    }

    public static int getVideoOrientation(FullScreenPlayer player) {
        return player.orientation;
    }

    /**
     * When unlocked, flips between hideControls and showControls, and reposts updateRunnable after
     * showing so the controls hide after 5000 ms. When locked, only orientation 0 toggles the lock
     * icon and lockSeekBar, but hideTask is restarted in every orientation.
     */
    public static void toggleControls(FullScreenPlayer player) {
        if (!player.locked) {
            if (player.controlsVisible) {
                player.hideControls();
            } else {
                player.showControls();
                // The null check skips rescheduling when no updateRunnable exists; removing it
                // first leaves only one pending hide.
                Runnable runnable = player.updateRunnable;
                if (runnable != null) {
                    player.removeCallbacks(runnable);
                    player.postDelayed(player.updateRunnable, 5000L);
                }
            }
        } else {
            if (player.orientation == 0) {
                if (player.lockView.getVisibility() == View.VISIBLE) {
                    player.lockView.setVisibility(View.GONE);
                    player.lockSeekBar.setVisibility(View.GONE);
                } else {
                    player.lockView.setVisibility(View.VISIBLE);
                    player.lockSeekBar.setVisibility(View.VISIBLE);
                }
            }
            // Restarting hideTask gives the lock views a fresh 5000 ms before ViewHideTask hides
            // them.
            ViewHideTask task = player.hideTask;
            if (task != null) {
                player.removeCallbacks(task);
                player.postDelayed(player.hideTask, 5000L);
            }
        }
    }

    public static FullScreenVideoProgressLayout getVideoProgressLayout(FullScreenPlayer player) {
        return player.videoProgressLayout;
    }

    public static VolumeBrightnessProgressLayout getGestureProgressLayout(FullScreenPlayer player) {
        return player.gestureProgressLayout;
    }

    public static ImageView getLockView(FullScreenPlayer player) {
        return player.lockView;
    }

    public static BitratePopupWindow getSelectPopup(FullScreenPlayer player) {
        return player.selectPopup;
    }

    public static void requestTogglePlayback(FullScreenPlayer player) {
        player.togglePlayback();
    }

    public static long getTotalDuration(FullScreenPlayer player) {
        return player.totalDuration;
    }

    public static boolean isLocked(FullScreenPlayer player) {
        return player.locked;
    }

    public static long getBufferPercent(FullScreenPlayer player) {
        return player.bufferPercent;
    }

    public static int setSpeedIndex(FullScreenPlayer player, int index) {
        player.speedIndex = index;
        return index;
    }

    public static int setQualityIndex(FullScreenPlayer player, int index) {
        player.qualityIndex = index;
        return index;
    }

    /**
     * Converts bar progress to a sprite thumbnail through getThumbnail; returns null when no
     * sprite exists.
     */
    public static Bitmap getThumbnailAt(FullScreenPlayer player, int progress) {
        return player.getThumbnail(progress);
    }

    public static boolean setSeeking(FullScreenPlayer player, boolean seeking) {
        player.seeking = seeking;
        return seeking;
    }

    public static boolean setSuppressDismiss(FullScreenPlayer player, boolean suppress) {
        player.suppressDismiss = suppress;
        return suppress;
    }

    /**
     * Dispatches on the clicked view's id. Every branch that uses the callback checks it for null
     * first, and every click, matched or not, reaches the analytics call at the end.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.superplayer_iv_back ||
                id == R.id.superplayer_iv_back1 ||
                id == R.id.superplayer_tv_title) {
            // The two back icons and the title all leave full screen by switching the handler to
            // WINDOW mode.
            if (this.callback != null) {
                ((PlayerActionHandler) this.callback).setDisplayMode(DisplayMode.WINDOW);
            }
        } else if (id == R.id.superplayer_iv_pause) {
            togglePlayback();
        } else if (id == R.id.superplayer_iv_snapshot) {
            // The snapshot comes from the VOD or live player according to the core type; any other
            // type gets onSnapshot(null) right away, so the handler is still called exactly once.
            if (this.callback != null) {
                PlayerActionHandler handler = (PlayerActionHandler) this.callback;
                PlayerImpl core = (PlayerImpl) ZZPlayerView.accessPlayerCore(handler.playerView);
                TXLivePlayer.ITXSnapshotListener listener = bitmap -> handler.handleSnapshot(bitmap);
                PlayerType type = core.type;
                if (type == PlayerType.VOD) {
                    core.vodPlayer.snapshot(listener);
                } else if (type == PlayerType.LIVE) {
                    core.livePlayer.snapshot(listener);
                } else {
                    listener.onSnapshot(null);
                }
            }
        } else if (id == R.id.superplayer_iv_lock) {
            // The lock icon is shown and hideTask restarted before branching, so in both states
            // the icon stays up for 5000 ms.
            locked = !locked;
            lockView.setVisibility(View.VISIBLE);

            if (hideTask != null) {
                removeCallbacks(hideTask);
                postDelayed(hideTask, 5000);
            }

            if (locked) {
                // hideControls also hides the lock icon and lockSeekBar, so they are made visible
                // again after it; swapping the order would leave them hidden.
                lockView.setImageResource(R.drawable.superplayer_ic_vod_lock);
                hideControls();
                lockSeekBar.setVisibility(View.VISIBLE);
                lockView.setVisibility(View.VISIBLE);
            } else {
                // Unlocking hides lockSeekBar, restores the full controls and restarts their
                // auto-hide timer.
                lockView.setImageResource(R.drawable.superplayer_ic_vod_unlock);
                lockSeekBar.setVisibility(View.GONE);
                showControls();
                if (updateRunnable != null) {
                    removeCallbacks(updateRunnable);
                    postDelayed(updateRunnable, 5000);
                }
            }

            // Copies the new lock state into the core and raises a player view event so the core
            // stays in step with this overlay.
            if (this.callback != null) {
                PlayerActionHandler handler = (PlayerActionHandler) this.callback;
                ((PlayerImpl) ZZPlayerView.accessPlayerCore(handler.playerView)).locked = locked;
                ZZPlayerView.accessOnPlayerViewEvent(handler.playerView);
            }
        } else if (id == R.id.superplayer_ll_replay) {
            // Hides the replay panel before resuming, so it does not stay over the restarted
            // video.
            this.setViewVisible(replayLayout, false);
            if (this.callback != null) {
                ((PlayerActionHandler) this.callback).resume();
            }
        } else if (id == R.id.superplayer_tv_back_to_live) {
            if (this.callback != null) {
                ((PlayerActionHandler) this.callback).seekToLive();
            }
        } else if (id == R.id.superplayer_large_tv_vtt_text) {
            // Seeks to the time of the point chosen in onPointClick and resumes; when seekPoints
            // is null the time falls back to 0. The float time is truncated by the int cast.
            float time = seekPoints != null ? seekPoints.get(selectedPointIndex).time : 0f;
            if (this.callback != null) {
                ((PlayerActionHandler) this.callback).seekTo((int) time);
                ((PlayerActionHandler) this.callback).resume();
            }
            vttTextView.setVisibility(View.GONE);
            this.setViewVisible(replayLayout, false);
        } else if (id == R.id.superplayer_iv_praise) {
            // Praise and collect behave alike: they show the controls, restart the 5000 ms
            // auto-hide and call interact on the handler.
            showControls();
            if (updateRunnable != null) {
                removeCallbacks(updateRunnable);
                postDelayed(updateRunnable, 5000);
            }
            if (this.callback != null) {
                ((PlayerActionHandler) callback).interact();
            }
        } else if (id == R.id.superplayer_iv_collect) {
            showControls();
            if (updateRunnable != null) {
                removeCallbacks(updateRunnable);
                postDelayed(updateRunnable, 5000);
            }
            if (this.callback != null) {
                ((PlayerActionHandler) callback).interact();
            }

        } else if (id == R.id.superplayer_iv_share) {
            // Share raises a player view event and hides the controls only when a callback exists.
            if (this.callback != null) {
                ZZPlayerView.accessOnPlayerViewEvent(((PlayerActionHandler) this.callback).playerView);
                hideControls();
            }
        } else if (id == R.id.tv_play_desc) {
            if (this.callback != null) {
                // The description label is hidden before playDesc runs.
                playDescView.setVisibility(View.GONE);
                ((PlayerActionHandler) this.callback).playDesc();
            }
        } else if (id == R.id.tv_bitrate) {
            // The quality popup is refilled on each open with qualityList and qualityIndex, and a
            // QualitySelectListener is attached. It opens on the right edge in orientation 0 and
            // at the bottom otherwise.
            if (callback != null) {
                ZZPlayerView.accessOnPlayerViewEvent(((PlayerActionHandler) callback).playerView);
            }

            if (selectPopup == null) {
                selectPopup = new BitratePopupWindow<>(getContext(), orientation);
            }
            selectPopup.listener = new QualitySelectListener(this);
            selectPopup.selectedIndex = qualityIndex;
            selectPopup.adapter.items = qualityList;
            selectPopup.adapter.notifyDataSetChanged();
            if (orientation == 0) {
                selectPopup.showAtLocation(this, Gravity.RIGHT, 0, 0);
            } else {
                selectPopup.showAtLocation(this, Gravity.BOTTOM, 0, 0);
            }

            // Controls are hidden while the menu shows, and the handler is told a menu is open.
            hideControls();

            if (callback != null) {
                ((PlayerActionHandler) callback).setMenuVisible(true);
            }
            // On dismiss the handler is told the menu closed. Unless suppressDismiss was set, the
            // controls reappear with a fresh 5000 ms auto-hide; the flag is cleared either way.
            selectPopup.setOnDismissListener(() -> {
                if (callback != null) {
                    ((PlayerActionHandler) callback).setMenuVisible(false);
                }

                if (suppressDismiss) {
                    suppressDismiss = false;
                } else {
                    showControls();
                    if (updateRunnable != null) {
                        removeCallbacks(updateRunnable);
                        postDelayed(updateRunnable, 5000);
                    }
                }
            });
        } else if (id == R.id.tv_speed_change) {
            // Same flow as the quality menu, but with FullScreenSpeedSelector, speedIndex and the
            // shared speedOptions list.
            if (callback != null) {
                ZZPlayerView.accessOnPlayerViewEvent(((PlayerActionHandler) callback).playerView);
            }
            if (selectPopup == null) {
                selectPopup = new BitratePopupWindow<>(getContext(), orientation);
            }
            selectPopup.listener = new FullScreenSpeedSelector(this);
            selectPopup.selectedIndex = speedIndex;
            selectPopup.adapter.items = speedOptions;
            selectPopup.adapter.notifyDataSetChanged();
            if (orientation == 0) {
                selectPopup.showAtLocation(this, Gravity.RIGHT, 0, 0);
            } else {
                selectPopup.showAtLocation(this, Gravity.BOTTOM, 0, 0);
            }

            hideControls();

            if (callback != null) {
                ((PlayerActionHandler) callback).setMenuVisible(true);
            }
            selectPopup.setOnDismissListener(() -> {
                if (callback != null) {
                    ((PlayerActionHandler) callback).setMenuVisible(false);
                }

                if (suppressDismiss) {
                    suppressDismiss = false;
                } else {
                    showControls();
                    if (updateRunnable != null) {
                        removeCallbacks(updateRunnable);
                        postDelayed(updateRunnable, 5000);
                    }
                }
            });
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Every event goes to the gesture detector, locked or not. Only an ACTION_UP while unlocked,
     * with gestureType 3, commits the swipe's seekProgress as a seek. Returning true consumes
     * every touch, so later events keep arriving here.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        int action = event.getAction();
        if (!locked) {
            if (action == MotionEvent.ACTION_UP) {
                if (seekHelper != null) {
                    if (seekHelper.gestureType == 3) {
                        int targetProgress = seekHelper.seekProgress;
                        // Clamps to 0..max so both bars and the time stay within range.
                        if (targetProgress > progressSeekBar.getMax()) {
                            targetProgress = progressSeekBar.getMax();
                        }
                        if (targetProgress < 0) {
                            targetProgress = 0;
                        }

                        progressSeekBar.setProgressAndSecondary(targetProgress, (int) bufferPercent);
                        lockSeekBar.setProgressAndSecondary(targetProgress, (int) bufferPercent);

                        float progressPercent = 1.0f * targetProgress / progressSeekBar.getMax();

                        int curTime;
                        // Worked example with max 100 and target 50 (percent 0.5). Live with
                        // maxPlayedPosition 9000 (above 7200) gives 9000 − 0.5 × 7200 = 5400. Live
                        // with maxPlayedPosition 3000 gives 1500. VOD with totalDuration 600 gives
                        // 300.
                        if (playerType == PlayerType.LIVE || playerType == PlayerType.LIVE_SHIFT) {
                            if (maxPlayedPosition > 2 * 60 * 60) {
                                curTime = (int) (maxPlayedPosition - ((1 - progressPercent) * 2 * 60 * 60));
                            } else {
                                curTime = (int) (maxPlayedPosition * progressPercent);
                            }
                        } else {
                            curTime = (int) (progressPercent * totalDuration);
                        }

                        if (this.callback != null) {
                            ((PlayerActionHandler) this.callback).seekTo(curTime);
                        }
                        // Clearing seeking lets updateProgress move the bars again.
                        seeking = false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Holds the player weakly, so a queued task does not keep it reachable; after collection run
     * does nothing. Otherwise it hides only the lock icon and lockSeekBar.
     */
    private static class ViewHideTask implements Runnable {
        public final WeakReference<FullScreenPlayer> playerRef;

        public ViewHideTask(FullScreenPlayer player) {
            playerRef = new WeakReference<>(player);
        }

        @Override
        public void run() {
            if (playerRef.get() == null) return;
            getLockView(playerRef.get()).setVisibility(GONE);
            getLockSeekBar(playerRef.get()).setVisibility(GONE);
        }
    }

    /**
     * Null check allows calls before the layout holds the interactive bar.
     */
    public void setInteractiveVisible(boolean interactive) {
        if (interactiveLayout != null) {
            interactiveLayout.setVisibility(interactive ? VISIBLE : GONE);
        }
    }

    /**
     * Orientation 1 uses the smaller bottom padding and time margin and a bar width of
     * edgeMarginPx × 10 (150 dp); any other value uses edgeMarginPx × 12 (180 dp). Only
     * orientation 0 shows the lock icon. With a callback, interact is called and the praise and
     * collect icons are refreshed from interactiveData.
     */
    public void setVideoOrientation(int orientation) {
        this.orientation = orientation;
        if (this.orientation == 1) {
            bottomLayout.setPadding(paddingStartPx, 0, paddingEndPx, 0);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) currentTimeView.getLayoutParams();
            lp.setMarginStart(marginStartPx);
            currentTimeView.setLayoutParams(lp);

            lp = (LinearLayout.LayoutParams) interactiveLayout.getLayoutParams();
            lp.width = edgeMarginPx * 10;
            interactiveLayout.setLayoutParams(lp);
        } else {
            bottomLayout.setPadding(edgeMarginPx, 0, paddingEndPx, 0);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) currentTimeView.getLayoutParams();
            lp.setMarginStart(paddingStartPx);
            currentTimeView.setLayoutParams(lp);

            lp = (LinearLayout.LayoutParams) interactiveLayout.getLayoutParams();
            lp.width = edgeMarginPx * 12;
            interactiveLayout.setLayoutParams(lp);
        }

        if (this.orientation == 0) {
            lockView.setVisibility(View.VISIBLE);
        }

        if (this.callback != null) {
            ((PlayerActionHandler) this.callback).interact();
            if (interactiveData != null) {
                praiseView.setImageResource(interactiveData.isVideoPraise() ? R.drawable.superplayer_ic_praised : R.drawable.superplayer_ic_praise);
                collectView.setImageResource(interactiveData.isVideoCollect() ? R.drawable.superplayer_ic_collected : R.drawable.superplayer_ic_collect);
            }
        }
    }

    @Override
    public void setVideoQualityList(List<BitrateItem> dataSource) {
        // The stored list is what the quality popup shows and what selectQuality searches.
        qualityList = dataSource;
        if (qualityList != null && qualityList.size() > 1) {
            bitrateView.setVisibility(View.GONE);
        } else {
            bitrateView.setVisibility(View.GONE);
        }
    }

    @Override
    public void release() {
        // Nulling the sprite after release makes later getThumbnail calls return null, not use a
        // released sprite.
        if (this.thumbnailSprite != null) {
            this.thumbnailSprite.release();
            this.thumbnailSprite = null;
        }
    }

    /**
     * Only VOD cores are mirrored, but the "mirror" stat is reported whenever enabling with a
     * callback present, whatever the type.
     */
    @Override
    public void setMirrorEnabled(boolean enable) {
        if (this.callback != null) {
            PlayerImpl core = (PlayerImpl) ZZPlayerView.accessPlayerCore(((PlayerActionHandler) this.callback).playerView);
            if (core.type == PlayerType.VOD) {
                core.vodPlayer.setMirror(enable);
            }
            if (enable) {
                StatsHelper.StatsReporter.INSTANCE.report("mirror", 0L, 0);
            }
        }
    }

    /**
     * Besides the top and bottom bars, this hides the point label, the lock icon and lockSeekBar.
     * Callers that want the lock views must show them again afterwards, as the lock branch of
     * onClick does.
     */
    @Override
    public void hideControls() {
        controlsVisible = false;
        topLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        vttTextView.setVisibility(View.GONE);

        lockView.setVisibility(View.GONE);
        lockSeekBar.setVisibility(View.GONE);

        if (playerType == PlayerType.LIVE_SHIFT) {
            backToLiveView.setVisibility(View.GONE);
        }
    }

    /**
     * Switches on the ordinal of the new state. The secondary back icon is hidden first and shown
     * again only in case 4, which also shows replay, closes any open popup and drops the lock,
     * syncing the core. The state is stored only after the views are updated.
     */
    public void onPlayStateChanged(PlaybackState newState) {
        secondaryBackView.setVisibility(View.GONE);
        switch (newState.ordinal()) {
            case 1:
                pauseView.setImageResource(R.drawable.superplayer_ic_vod_pause_fullscreen);
                setViewVisible(replayLayout, false);
                setViewVisible(playDescView, false);
                break;
            case 2:
                pauseView.setImageResource(R.drawable.superplayer_ic_vod_play_fullscreen);
                setViewVisible(replayLayout, false);
                break;
            case 3:
                pauseView.setImageResource(R.drawable.superplayer_ic_vod_pause_fullscreen);
                setViewVisible(replayLayout, false);
                // Off Wi-Fi, a zero speed readout is shown; showNetSpeed still does nothing unless
                // isShowLoading is true.
                if (!LoginHelper.isWifi(getContext())) {
                    showNetSpeed("0");
                }
                break;
            case 4:
                pauseView.setImageResource(R.drawable.superplayer_ic_vod_play_fullscreen);
                setViewVisible(replayLayout, true);
                secondaryBackView.setVisibility(View.VISIBLE);

                // 视频结束时关闭选择窗口
                if (selectPopup != null && selectPopup.isShowing()) {
                    selectPopup.dismiss();
                }

                if (locked) {
                    locked = false;
                    lockView.setImageResource(R.drawable.superplayer_ic_vod_unlock);
                    if (this.callback != null) {
                        PlayerActionHandler handler = (PlayerActionHandler) this.callback;
                        ((PlayerImpl) ZZPlayerView.accessPlayerCore(handler.playerView)).locked = locked;
                        ZZPlayerView.accessOnPlayerViewEvent(handler.playerView);
                    }
                }
                break;
            default:
                break;
        }
        this.playState = newState;
    }

    /**
     * Worked VOD example: position 150, buffer 300, duration 600 and bar max 100 give percent
     * 0.25, bufferPercent 50 and progress 25. With duration 0 the percent falls back to 1.0 and
     * bufferPercent to 1.
     */
    public void updateProgress(long position, long buffer, long duration) {
        currentPosition = position < 0 ? 0 : position;
        totalDuration = duration < 0 ? 0 : duration;
        currentTimeView.setText(formatTime(currentPosition));

        float timePercent = totalDuration > 0 ? 1.0f * currentPosition / totalDuration : 1.0f;
        // Position 0 resets the live high-water mark and puts the bar at the start.
        if (currentPosition == 0) {
            maxPlayedPosition = 0;
            timePercent = 0;
        }

        bufferPercent = (long) (totalDuration > 0 ? 100.0f * buffer / totalDuration : 1.0f);
        // 直播只能回看最近2小时
        if (playerType == PlayerType.LIVE || playerType == PlayerType.LIVE_SHIFT) {
            maxPlayedPosition = Math.max(maxPlayedPosition, currentPosition);
            long remaining = totalDuration - currentPosition;
            totalDuration = totalDuration > 2 * 60 * 60 ? 2 * 60 * 60 : totalDuration;
            timePercent = 1 - (remaining * 1.0f / totalDuration);
        }

        // Out-of-range or non-finite percents skip the update, leaving the bars and the duration
        // text as they were.
        if (timePercent >= 0 && timePercent <= 1) {
            int progress = Math.round(progressSeekBar.getMax() * timePercent);
            if (!seeking) {
                progressSeekBar.setProgressAndSecondary(progress, (int) bufferPercent);
                lockSeekBar.setProgressAndSecondary(progress, (int) bufferPercent);
            }
            durationView.setText(formatTime(totalDuration));
        }
    }

    public void setPlayerType(PlayerType type) {
        playerType = type;
        // VOD shows the duration. LIVE pins the progress bar full. LIVE_SHIFT shows the
        // back-to-live label only while the bottom bar is visible; showControls repeats that check
        // later.
        switch (type) {
            case VOD:
                backToLiveView.setVisibility(View.GONE);
                durationView.setVisibility(View.VISIBLE);
                break;
            case LIVE:
                backToLiveView.setVisibility(View.GONE);
                durationView.setVisibility(View.GONE);
                progressSeekBar.setProgressAndSecondary(100, 100);
                break;
            case LIVE_SHIFT:
                if (bottomLayout.getVisibility() == View.VISIBLE) {
                    backToLiveView.setVisibility(View.VISIBLE);
                }
                durationView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The old sprite is always released, but a new one is made only for VOD. A null info still
     * creates a sprite, with null URLs, and reports no stat.
     */
    public void setSpriteInfo(SpriteInfo info) {
        if (thumbnailSprite != null) {
            if (thumbnailSprite != null) {
                thumbnailSprite.release();
                thumbnailSprite = null;
            }
        }

        if (playerType == PlayerType.VOD) {
            thumbnailSprite = new TXImageSprite(getContext());
            if (info != null) {
                StatsHelper.StatsReporter.INSTANCE.report("image_sprite", 0L, 0);
                thumbnailSprite.setVTTUrlAndImageUrls(info.vttUrl, info.imageUrl);
            } else {
                thumbnailSprite.setVTTUrlAndImageUrls(null, null);
            }
        }
    }

    /**
     * The times become bar markers the next time showControls runs, not right away.
     */
    public void setSeekPoints(List<SeekPoint> points) {
        this.seekPoints = points;
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * hideTask is created before inflating so it exists for any later scheduling. The layout is
     * inflated into this view, and each child is looked up once and kept in a field.
     */
    public final void initViews(Context context) {
        hideTask = new ViewHideTask(this);
        LayoutInflater.from(context).inflate(R.layout.superplayer_vod_player_fullscreen, this);

        this.topLayout = findViewById(R.id.superplayer_rl_top);
        this.topLayout.setOnClickListener(this);
        this.bottomLayout = findViewById(R.id.superplayer_ll_bottom);
        this.bottomLayout.setOnClickListener(this);
        this.replayLayout = findViewById(R.id.superplayer_ll_replay_bg);
        LinearLayout replayView = findViewById(R.id.superplayer_ll_replay);

        this.backView = findViewById(R.id.superplayer_iv_back);
        this.secondaryBackView = findViewById(R.id.superplayer_iv_back1);
        this.lockView = findViewById(R.id.superplayer_iv_lock);
        this.titleView = findViewById(R.id.superplayer_tv_title);
        this.pauseView = findViewById(R.id.superplayer_iv_pause);
        this.snapshotView = findViewById(R.id.superplayer_iv_snapshot);
        this.currentTimeView = findViewById(R.id.superplayer_tv_current);
        this.durationView = findViewById(R.id.superplayer_tv_duration);
        this.playDescView = findViewById(R.id.tv_play_desc);

        this.progressSeekBar = findViewById(R.id.superplayer_seekbar_progress);
        this.lockSeekBar = findViewById(R.id.superplayer_seekbar_progress_lock);
        // Both bars start empty, but only progressSeekBar gets listeners; lockSeekBar is only
        // drawn and is updated beside it.
        this.progressSeekBar.setProgressAndSecondary(0, 0);
        this.lockSeekBar.setProgressAndSecondary(0, 0);
        this.progressSeekBar.setOnPointClickListener(this);
        this.progressSeekBar.setOnSeekBarChangeListener(this);

        this.backToLiveView = findViewById(R.id.superplayer_tv_back_to_live);

        this.interactiveLayout = findViewById(R.id.top_frame_layout);
        this.praiseView = interactiveLayout.findViewById(R.id.superplayer_iv_praise);
        this.collectView = interactiveLayout.findViewById(R.id.superplayer_iv_collect);
        this.shareView = interactiveLayout.findViewById(R.id.superplayer_iv_share);
        this.speedChangeView = findViewById(R.id.tv_speed_change);
        this.bitrateView = findViewById(R.id.tv_bitrate);

        // 监听点击事件
        this.praiseView.setOnClickListener(this);
        this.collectView.setOnClickListener(this);
        this.shareView.setOnClickListener(this);
        this.playDescView.setOnClickListener(this);
        this.speedChangeView.setOnClickListener(this);
        this.bitrateView.setOnClickListener(this);
        this.backToLiveView.setOnClickListener(this);
        replayView.setOnClickListener(this);
        this.lockView.setOnClickListener(this);
        this.backView.setOnClickListener(this);
        this.secondaryBackView.setOnClickListener(this);
        this.pauseView.setOnClickListener(this);
        this.snapshotView.setOnClickListener(this);
        this.vttTextView = findViewById(R.id.superplayer_large_tv_vtt_text);
        this.vttTextView.setOnClickListener(this);
        this.gestureProgressLayout = findViewById(R.id.superplayer_gesture_progress);
        this.netSpeedLayout = findViewById(R.id.superplayer_netplayer_net_progress_speed);
        this.videoProgressLayout = findViewById(R.id.superplayer_video_progress_layout);

        ImageView watermarkView = findViewById(R.id.superplayer_large_iv_water_mark);

        this.paddingEndPx = LoginHelper.dpToPx(context, 5f);
        this.marginStartPx = LoginHelper.dpToPx(context, 7f);
        this.paddingStartPx = LoginHelper.dpToPx(context, 10f);
        this.edgeMarginPx = LoginHelper.dpToPx(context, 15f);

        // Long press is off, so the detector reports only the other gestures to
        // FullScreenGestureListener; seekHelper reports through FullScreenControlListener.
        gestureDetector = new GestureDetector(getContext(), new FullScreenGestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);
        seekHelper = new GestureCallbacks(getContext());
        seekHelper.listener = new FullScreenControlListener(this);
    }

    /**
     * Showing sets a zero speed, but only while isShowLoading is true; otherwise it returns
     * without touching playDescView. Hiding always hides both the speed layout and the
     * description.
     */
    public void setNetSpeedVisible(boolean visible) {
        if (netSpeedLayout != null) {
            if (visible) {
                if (!isShowLoading()) return;
                netSpeedLayout.setSpeed("0");
                netSpeedLayout.show();
            } else {
                netSpeedLayout.hide();
            }
            playDescView.setVisibility(View.GONE);
        }
    }

    /**
     * Ignored unless the loading indicator is showing; an update also hides the description label.
     */
    public void showNetSpeed(String speed) {
        if (!isShowLoading()) return;
        if (netSpeedLayout != null) {
            netSpeedLayout.setSpeed(speed);
            netSpeedLayout.refresh();
            playDescView.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the speed readout with the message label, only while loading is shown.
     */
    public void showMessage(String message) {
        if (!isShowLoading()) return;
        setNetSpeedVisible(false);
        playDescView.setText(message);
        playDescView.setVisibility(View.VISIBLE);
    }

    /**
     * Removing before posting keeps only one pending auto-hide, 5000 ms from this call.
     */
    public void scheduleAutoHide() {
        if (updateRunnable != null) {
            removeCallbacks(updateRunnable);
            postDelayed(updateRunnable, 5000);
        }
    }

    /**
     * Cancels hideTask so the lock icon is not hidden while the controls are up. Seek-point
     * markers are rebuilt on every call. Example: time 300, totalDuration 600 and max 100 give
     * marker 50.
     */
    public void showControls() {
        controlsVisible = true;
        topLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);

        if (hideTask != null) {
            removeCallbacks(hideTask);
        }

        if (orientation == 0) {
            lockView.setVisibility(View.VISIBLE);
        }

        if (playerType == PlayerType.LIVE_SHIFT) {
            if (bottomLayout.getVisibility() == View.VISIBLE) {
                backToLiveView.setVisibility(View.VISIBLE);
            }
        }

        List<PointSeekBar.PointInfo> list = new ArrayList<>();
        if (seekPoints != null) {
            for (SeekPoint p : seekPoints) {
                int pos = (int) (1.0f * p.time / totalDuration * progressSeekBar.getMax());
                PointSeekBar.PointInfo info = new PointSeekBar.PointInfo(pos, -1);
                list.add(info);
            }
        }
        progressSeekBar.setPointList(list);
    }

    /**
     * Ordinals 1 and 3 pause and hide the replay panel; 2 and 4 resume; every case, including the
     * default, ends by showing the controls.
     */
    public final void togglePlayback() {
        switch (playState.ordinal()) {
            case 1:
            case 3:
                if (this.callback != null) {
                    ((PlayerActionHandler) this.callback).pause();
                }
                replayLayout.setVisibility(View.GONE);
                showControls();
                break;
            case 2:
            case 4:
                if (this.callback != null) {
                    ((PlayerActionHandler) this.callback).resume();
                }
                showControls();
                break;
            default:
                showControls();
                break;
        }
    }

    /**
     * Finds the entry whose key equals item.key, then selects its index and shows item's title.
     * With no match, or an empty list, the index and label stay as they were.
     */
    public void selectQuality(BitrateItem item) {
        if (qualityList == null || qualityList.isEmpty()) {
            return;
        }
        int length = qualityList.size();
        for (int i = 0; i < length; ++i) {
            if (TextUtils.equals(qualityList.get(i).key, item.key)) {
                qualityIndex = i;
                bitrateView.setText(item.title);
                break;
            }
        }
    }

    /**
     * For VOD it marks hardware decoding as chosen, saves the current time and reopens playback so
     * the change applies. It uses playSource if set, else the quality at currentIndex, else a
     * non-empty defaultUrl. For other types it toggles the live player and reopens sourceInfo. A
     * stat reports which decoder was picked.
     */
    @Override
    public void setHardwareDecode(boolean enable) {
        if (this.callback != null) {
            PlayerImpl core = (PlayerImpl) ZZPlayerView.accessPlayerCore(((PlayerActionHandler) this.callback).playerView);
            if (core.type == PlayerType.VOD) {
                core.hwDecodeSet = true;
                core.vodPlayer.enableHardwareDecode(enable);

                int position = (int) core.vodPlayer.getCurrentPlaybackTime();
                core.savedPosition = position;
                core.rememberPosition();
                PlaySource ps = core.playSource;
                if (ps == null) {
                    MediaSourceInfo sourceInfo = core.sourceInfo;
                    List<MediaSourceInfo.Quality> qs = sourceInfo.qualities;
                    if (qs == null || qs.isEmpty()) {
                        if (!TextUtils.isEmpty(sourceInfo.defaultUrl)) {
                            core.openUrl(sourceInfo.defaultUrl);
                        }
                    } else {
                        // Only the entry at currentIndex is opened; if that index is outside the
                        // list, nothing is opened.
                        for (int i = 0; i < sourceInfo.qualities.size(); i++) {
                            if (i == sourceInfo.currentIndex) {
                                core.openUrl(sourceInfo.qualities.get(i).url);
                            }
                        }
                    }
                } else {
                    core.openSource(ps);
                }
            } else {
                core.livePlayer.enableHardwareDecode(enable);
                core.openSourceInfo(core.sourceInfo);
            }

            if (enable) {
                StatsHelper.StatsReporter.INSTANCE.report("hw_decode", 0L, 0);
            } else {
                StatsHelper.StatsReporter.INSTANCE.report("soft_decode", 0L, 0);
            }

        }
    }

    @Override
    public void onRateChanged(float rate) {
        if (this.callback != null) {
            ((PlayerActionHandler) this.callback).onSpeedChange(rate);
        }
    }

    /**
     * Cancels the pending auto-hide while dragging; seekToBarProgress posts it again when the drag
     * ends.
     */
    @Override
    public void onBarTrackingStart(PointSeekBar seekBar) {
        this.removeCallbacks(this.updateRunnable);
    }

    /**
     * Runs only when the boolean flag is true and the preview layout exists. It clamps the
     * progress, shows the sprite thumbnail at the bar's left margin and sets the preview time; any
     * exception is printed and dropped.
     */
    @Override
    public void onBarProgressChanged(PointSeekBar seekBar, int progress, boolean f) {
        try {
            if (f && videoProgressLayout != null) {
                int targetProgress = progress;

                if (targetProgress > progressSeekBar.getMax()) {
                    targetProgress = progressSeekBar.getMax();
                }
                if (targetProgress < 0) {
                    targetProgress = 0;
                }

                Bitmap bitmap = getThumbnail(targetProgress);
                videoProgressLayout.update(orientation, bitmap, progressSeekBar.getLeftMargin());

                float ratio = 1.0f * targetProgress / progressSeekBar.getMax();
                float curTime = totalDuration * ratio;

                if (playerType == PlayerType.LIVE || playerType == PlayerType.LIVE_SHIFT) {
                    //如果最大观看时长大于2小时，只能观看到最近2小时
                    //否则到最新观看时长
                    float curPos = maxPlayedPosition > 2 * 60 * 60 ? (int) (maxPlayedPosition - ((1 - ratio) * 2 * 60 * 60)) : maxPlayedPosition * ratio;
                    videoProgressLayout.setTimeText(formatTime((long) curPos));
                } else {
                    videoProgressLayout.setTimeText(formatTime((long) curTime) + "/" + formatTime(totalDuration));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * VOD ignores progress outside 0..max; otherwise it hides replay and seeks to totalDuration ×
     * progress/max. Live types map against maxPlayedPosition. Both paths then post updateRunnable
     * for 5000 ms.
     */
    @Override
    public void seekToBarProgress(PointSeekBar seekBar) {
        int targetProgress = seekBar.getProgress();
        int maxProgress = seekBar.getMax();
        switch (playerType) {
            case VOD:
                if (targetProgress < 0 || targetProgress > maxProgress) {
                    break;
                }
                setViewVisible(replayLayout, false);
                int seekTime = (int) (totalDuration * (1.0f * targetProgress / maxProgress));
                if (this.callback != null) {
                    ((PlayerActionHandler) callback).seekTo(seekTime);
                }
                break;
            case LIVE:
            case LIVE_SHIFT:
                // Example with max 100 and target 75: maxPlayedPosition 3000 gives 2250, and 9000
                // switches to the window formula, 9000 − 25 × 7200/100 = 7200.
                int curTime = (int) (targetProgress * maxPlayedPosition * 1.0f / maxProgress);
                if (maxPlayedPosition > 2 * 60 * 60) {
                    curTime = (int) (maxPlayedPosition - (maxProgress - targetProgress) * 2 * 60 * 60 * 1.0f / maxProgress);
                }
                if (this.callback != null) {
                    ((PlayerActionHandler) callback).seekTo(curTime);
                }
                break;
        }

        this.postDelayed(this.updateRunnable, 5000);
    }

    @Override
    public void onPointClick(View parent, int position) {
        // The guard checks hideTask, but the timer it restarts is updateRunnable, the controls
        // auto-hide.
        if (hideTask != null) {
            removeCallbacks(updateRunnable);
            postDelayed(updateRunnable, 5000);
        }
        if (seekPoints != null) {
            StatsHelper.StatsReporter.INSTANCE.report("player_point", 0L, 0);

            // The index is stored before the posted work runs, so a click on the label seeks to
            // this point.
            selectedPointIndex = position;
            // Posting waits for layout, so getLocationInWindow returns the tapped marker's current
            // x.
            parent.post(() -> {
                int[] location = new int[2];
                parent.getLocationInWindow(location);
                int x = location[0];
                SeekPoint segment = seekPoints.get(position);
                String text = segment.title;
                vttTextView.setText(formatTime((long) segment.time) + " " + text);
                vttTextView.setVisibility(View.VISIBLE);
                // A second post lets the label measure its new text before its width is read for
                // centering.
                vttTextView.post(() -> {
                    // 根据文本控件的宽度调整文本的leftMargin
                    int width = vttTextView.getWidth();
                    // Centers the label on x and clamps it to the screen. For example, with width
                    // 200: x 500 gives 400; x 50 gives −50, set to 0; on a 1080 px screen, x 1050
                    // gives 950, which overflows, so the margin becomes 880.
                    int margin = x - width / 2;

                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) vttTextView.getLayoutParams();
                    lp.leftMargin = margin;
                    if (margin < 0) {
                        lp.leftMargin = 0;
                    }

                    int screenWidth = getResources().getDisplayMetrics().widthPixels;
                    if (margin + width > screenWidth) {
                        lp.leftMargin = screenWidth - width;
                    }
                    vttTextView.setLayoutParams(lp);
                });
            });
        }
    }

    /**
     * Maps bar progress to a time before asking the sprite. For example, max 100, progress 40 and
     * totalDuration 600 give 240. Returns null when no sprite exists.
     */
    public final Bitmap getThumbnail(int progress) {
        float ratio = 1.0f * progress / progressSeekBar.getMax();
        float curTime = totalDuration * ratio;

        Bitmap bitmap = null;
        if (thumbnailSprite != null) {
            bitmap = thumbnailSprite.getThumbnail(curTime);
        }
        return bitmap;
    }
}
