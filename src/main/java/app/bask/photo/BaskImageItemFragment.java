/*
 * Shows one page of an image-and-video browser: either a zoomable picture loaded with Glide, with
 * a button that fetches the full-size original, or a video played by a TXVodPlayer with a time bar
 * and a tag overlay. onCreate reads photoInfo, position and fromBaskList from the arguments.
 * onViewCreated binds the views and loads the picture, while initPlayer builds the player only
 * once the page is both visible and has its view. The field progress, in seconds, is the shared
 * playback state: it seeds the first seek, is updated by player events, survives state restore and
 * is posted in a BaskVideoEvent on destroy. Visibility changes, lifecycle pause and resume, and
 * sticky EventBus events drive play, pause and mute.
 */
package app.bask.photo;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.client.android.library.LoadingView;
import com.privinia.client.zdamo.base.DaMoTextView;
import com.privinia.core.detail_js.bean.ImgPlatformBean;
import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.BaskImageVideoFragmentEvent;
import com.privinia.zzkit.bean.BaskTagBean;
import com.privinia.zzkit.bean.BaskVideoEvent;
import com.privinia.zzkit.bean.RedirData;
import com.privinia.zzkit.bean.RouterParams;
import com.privinia.zzkit.view.image_browser.BaskImgVideoBrowserActivity;
import com.privinia.zzkit.view.image_browser.DragPhotoView;
import com.privinia.zzkit.widget.AbsBaskTagView;
import com.privinia.zzkit.widget.BaskTimeBar;
import com.privinia.zzkit.widget.TagContainerLayout;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.util.Collections;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.core.user.login.LoginHelper;
import app.core.kit.progress.ProgressListener;
import app.core.kit.progress.UnbindClickListener;
import app.common.util.NetworkStatusUtil;
import app.ui.ToastUtils;
import video.player.control.PlayerConfig;
import app.data.api.RedirectRouter;
import app.net.response.gson.SafeTypeAdapterFactory;
import detail.util.DetailFlags;
import com.bumptech.glide.Glide;
import io.reactivex.disposables.Disposable;
import app.main.common.base.BaseFragment;
import com.kit.module.video.GestureDetector2;

import uk.co.senab.photoview.PhotoViewAttacher;

public class BaskImageItemFragment extends BaseFragment
        implements ITXVodPlayListener, View.OnClickListener, PhotoViewAttacher.OnPhotoTapListener, AbsBaskTagView.OnTagClickListener {

    /**
     * Set by PLAY_EVT_PLAY_END and by a network disconnect, and cleared by startPlay; it decides
     * whether a tap on the play icon resumes or restarts, and it blocks progress events after the
     * end.
     */
    public boolean isPlayEnded = false;
    /**
     * True after pausePlay and false after resumePlay or startPlay; onPause reads it to remember
     * whether to resume later, and progress events forward the seek position to the activity only
     * while it is false.
     */
    public boolean isPaused = false;
    public Context context;
    /**
     * Runs the delayed tag hide; its callbacks are cleared in onPause and when the page becomes
     * hidden, so a pending hide cannot fire on a page the user left.
     */
    public final Handler handler = new Handler();
    public ImgPlatformBean photoInfo;
    /**
     * Index of this page in the browser, compared with the position carried by
     * BaskImageVideoFragmentEvent so that only the matching page reacts.
     */
    public int position;
    public TXVodPlayer vodPlayer;
    /**
     * Guards the single seek made on the first PLAY_EVT_PLAY_BEGIN; it is never reset, so restarts
     * and loops do not seek again.
     */
    public boolean hasSeeked = false;
    private static final int STATE_PAUSE = 1;
    private static final int STATE_PLAY = 2;
    /**
     * -1 means no state was recorded; onPause stores STATE_PLAY or STATE_PAUSE, and onResume
     * resumes only for STATE_PLAY.
     */
    public int pendingState = -1;
    /**
     * Owned by this fragment through the static getter and setter below, and disposed in onDestroy
     * if still active.
     */
    public Disposable disposable;
    public boolean hasCache;
    /**
     * Chooses the mute source and time bar visibility, and makes progress grow monotonically
     * during playback.
     */
    public boolean fromBaskList;
    public int durationMs;
    public float duration;
    /**
     * Playback position in seconds; onCreate seeds it with the full duration and restored state
     * may replace it.
     */
    public float progress;

    public DragPhotoView picView;
    public BaskTimeBar timeBar;
    public LoadingView loadingView;
    public Group videoGroup;
    public ImageView playerIcon;
    public TXCloudVideoView videoView;
    public DaMoTextView originPicView;
    /**
     * Set while the original image is downloading, so repeated taps on the original button do not
     * start a second load.
     */
    public boolean isLoadingOrigin = false;
    public ImageView coverView;

    /**
     * Needed because setUserVisibleHint can run before the views exist; initPlayer does nothing
     * until this is true.
     */
    public boolean viewCreated = false;

    public TagContainerLayout tagContainer;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A play icon tap resumes when there is a position short of the end, and otherwise starts
        // the video from the URL again.
        if (v.getId() == R.id.iv_player) {
            if (vodPlayer == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (progress > 0 && !isPlayEnded) {
                resumePlay();
            } else {
                startPlay(false);
            }
        } else if (v.getId() == R.id.iv_pic) {
            // Tapping the picture acts like the back key, closing the browser.
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        } else if (v.getId() == R.id.video_view) {
            // Tapping the playing video pauses it and shows the play icon so the user can resume.
            if (playerIcon != null) {
                playerIcon.setVisibility(View.VISIBLE);
            }
            pausePlay();
        } else if (v.getId() == R.id.tv_origin_pic) {
            // Offline taps only show a network warning toast and return before any download
            // starts.
            if (!NetworkStatusUtil.isConnected()) {
                ToastUtils.showWarningToast(requireContext(), "图片加载失败，请检查网络后重试");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (!isLoadingOrigin) {
                String origUrl = photoInfo.getPic_url_orig();
                // The listener gets a percentage and posts to the UI thread; below 100 it marks
                // the load as running and shows the percent on the button, so 45 yields a label
                // ending in 45%.
                ProgressListener listener = progress -> requireActivity().runOnUiThread(() -> {
                    if (originPicView != null && progress < 100) {
                        isLoadingOrigin = true;
                        originPicView.setText(String.format("加载%s%%", progress));
                    }
                });
                // The listener is kept in a shared static map keyed by the original URL, so
                // progress reports for that URL reach this page.
                UnbindClickListener.progressListeners.put(origUrl, listener);
                // OriginalImageTarget receives this fragment, the URL and the failure message to
                // use if the bitmap cannot be loaded.
                Glide.with(this).asBitmap().load(origUrl)
                        .into(new OriginalImageTarget(this, origUrl, "图片加载失败，请检查网络后重试"));
            }
        }
        // The click is tracked once on every path; the early returns above call the tracker
        // themselves before leaving.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_bask_img_video, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; because the subscriber is sticky, the
        // last BaskImageVideoFragmentEvent is delivered as soon as this call runs.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            photoInfo = getArguments().getParcelable("photoInfo");
            getArguments().getString("article_id");
            getArguments().getInt("article_pos");
            position = getArguments().getInt("pos");
            fromBaskList = getArguments().getBoolean("isFromBaskList");
        }
        // photoInfo is read without a null check, so arguments must always carry it; for a 12.5 s
        // video progress starts at 12.5.
        duration = photoInfo.getDuration();
        progress = duration;
    }

    @Override
    public void onDestroy() {
        if (photoInfo != null && photoInfo.isVideo()) {
            // Reports the last position in seconds along with a "1" or "0" flag taken from
            // DetailFlags.enableJs before the page goes away.
            EventBus.getDefault().post(new BaskVideoEvent(DetailFlags.enableJs ? "1" : "0", String.valueOf(progress)));
        }
        EventBus.getDefault().unregister(this);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
        // The player is stopped after the base teardown, and any failure while releasing it or the
        // video view is only logged.
        try {
            if (vodPlayer != null) {
                vodPlayer.stopPlay(true);
                if (videoView != null) {
                    videoView.onDestroy();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be set before initPlayer runs below, otherwise the player would never be built for
        // a page that is already visible.
        viewCreated = true;
        picView = view.findViewById(R.id.iv_pic);
        videoView = view.findViewById(R.id.video_view);
        timeBar = view.findViewById(R.id.time_bar);
        loadingView = view.findViewById(R.id.progress_loading);
        videoGroup = view.findViewById(R.id.group_video);
        playerIcon = view.findViewById(R.id.iv_player);
        coverView = view.findViewById(R.id.iv_cover);
        tagContainer = view.findViewById(R.id.tcl_tag);
        originPicView = view.findViewById(R.id.tv_origin_pic);
        // Starting state: video controls hidden and the spinner shown until the picture or the
        // first progress event arrives.
        videoGroup.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        playerIcon.setVisibility(View.GONE);
        picView.setMaximumScale(10.0f);
        playerIcon.setOnClickListener(this);
        picView.setOnClickListener(this);
        videoView.setOnClickListener(this);
        originPicView.setOnClickListener(this);
        try {
            // A cached file for the original URL hides the original button, because the cached
            // original is loaded directly instead.
            hasCache = LoginHelper.findCachedFile(requireContext(), photoInfo.getPic_url_orig()) != null;
            if (photoInfo == null || photoInfo.isVideo() || TextUtils.isEmpty(photoInfo.getPic_url_orig()) || hasCache) {
                originPicView.setVisibility(View.GONE);
            } else {
                originPicView.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) {
        }
        // Visibility rule: the original button shows only for a non-video item with a non-empty
        // original URL and no cached file; any exception leaves the button as it is.
        try {
            if (photoInfo != null) {
                hasCache = LoginHelper.findCachedFile(requireContext(), photoInfo.getPic_url_orig()) != null;
                if (photoInfo != null && !photoInfo.isVideo() && !TextUtils.isEmpty(photoInfo.getPic_url_orig())) {
                    if (hasCache) {
                        originPicView.setVisibility(View.GONE);
                    } else {
                        originPicView.setVisibility(View.VISIBLE);
                    }
                } else {
                    originPicView.setVisibility(View.GONE);
                }
            }
        } catch (Exception ignored) {
        }
        // Builds the video player right away if this page is already the visible one.
        initPlayer();
        if (photoInfo == null || photoInfo.isVideo()) {
            return;
        }
        // Posted so the load starts after the view is attached; the source is the cached original,
        // else the app URL, else the plain URL, so with no cache and an empty app URL pic_url is
        // used.
        picView.post(() -> {
            try {
                String picUrl2 = null;
                if (hasCache) {
                    picUrl2 = photoInfo.getPic_url_orig();
                } else if (TextUtils.isEmpty(photoInfo.getPic_url_app())) {
                    picUrl2 = photoInfo.getPic_url();
                } else {
                    picUrl2 = photoInfo.getPic_url_app();
                }
                // ImageLoadListener receives the load result for this fragment.
                Glide.with(this).load(picUrl2)
                        .listener(new ImageLoadListener(this))
                        .into(picView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Replaces the duration seeded in onCreate with the position saved under tag_progress.
        if (savedInstanceState != null && savedInstanceState.containsKey("tag_progress")) {
            progress = savedInstanceState.getFloat("tag_progress");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must be read before pausePlay, which always sets isPaused to true and would make every
        // page look paused.
        pendingState = !isPaused ? STATE_PLAY : STATE_PAUSE;
        pausePlay();
        if (photoInfo != null && photoInfo.isVideo()) {
            if (playerIcon != null) {
                playerIcon.setVisibility(View.VISIBLE);
            }
        } else {
            if (playerIcon != null) {
                playerIcon.setVisibility(View.GONE);
            }
        }
        if (videoView != null) {
            videoView.onPause();
        }
        // Drops a pending tag hide so it cannot run while the page is paused.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.onResume();
        }
        // Resumes only a video that was playing when the page was paused, never one the user had
        // paused.
        if (pendingState == STATE_PLAY) {
            resumePlay();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Stores the position in seconds under the key that onViewStateRestored reads back.
        outState.putFloat("tag_progress", progress);
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        // PLAY_EVT_PLAY_PROGRESS reports the playback position; it is ignored after the end so the
        // loop restart does not overwrite the finished state.
        if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS && !isPlayEnded) {// 播放进度
            // The first progress event means frames are showing, so the cover and the spinner are
            // removed.
            coverView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            durationMs = param.getInt(TXLiveConstants.EVT_PLAY_DURATION_MS);
            if (getActivity() instanceof BaskImgVideoBrowserActivity) {
                ((BaskImgVideoBrowserActivity) getActivity()).setNetworkState(durationMs);
            }
            int progressMs = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS);
            // Converts to seconds with the position clamped to the duration, so 8300 ms against
            // 8000 ms gives 8.0.
            float finalProgress = Math.min(progressMs, durationMs) / 1000f;
            // From the list, progress never moves backward: a stored 5.0 with an event at 3.2
            // keeps 5.0.
            if (fromBaskList) {
                progress = Math.max(progress, finalProgress);
            } else {
                progress = finalProgress;
            }
            // Ratio from 0 to 1 for the time bar: 4.0 s of an 8000 ms video gives 0.5, sent to the
            // activity as 50.
            double ratio = progress * 1000 / durationMs;
            timeBar.setProgress(ratio);
            if (!isPaused && getActivity() instanceof BaskImgVideoBrowserActivity) {
                ((BaskImgVideoBrowserActivity) getActivity()).setSeekProgress((int) Math.round(ratio * 100));
            }
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            // At the end the bar and the activity are set to full, then startPlay(true) resets
            // progress and plays again, so the video loops.
            isPlayEnded = true;
            timeBar.setProgress(1d);
            if (getActivity() instanceof BaskImgVideoBrowserActivity) {
                ((BaskImgVideoBrowserActivity) getActivity()).setSeekProgress(100);
            }
            startPlay(true);
        } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
            // Marked as ended so that the next tap on the now visible play icon restarts playback
            // instead of resuming.
            isPlayEnded = true;
            playerIcon.setVisibility(View.VISIBLE);
            ToastUtils.showWarningToast(getContext(), "播放器出错了，请重新加载");
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            // The seek to the starting position runs only once per player, on the first
            // PLAY_EVT_PLAY_BEGIN event.
            if (hasSeeked) {
                return;
            }
            // progress holds the intended start position in seconds, so this seeks to that offset.
            vodPlayer.seek(progress);
            hasSeeked = true;
            // VideoLayoutListener is attached once, after playback has begun and the view can be
            // laid out.
            videoView.getViewTreeObserver().addOnGlobalLayoutListener(new VideoLayoutListener(this));
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiveShowStatus(BaskImageVideoFragmentEvent event) {
        // Sticky events for other pages are ignored, as are all events before photoInfo is set.
        if (photoInfo == null || event.getPos() != this.position) {
            return;
        }
        if (photoInfo.isVideo() && vodPlayer != null) {
            // List pages follow the shared GestureDetector2.muted flag, and other pages follow
            // DetailFlags.enableJs, the same split used in initPlayer.
            if (fromBaskList) {
                vodPlayer.setMute(GestureDetector2.muted);
            } else {
                vodPlayer.setMute(DetailFlags.enableJs);
            }
        }
        // INVISIBLE keeps the tag container's layout space while hiding it.
        if (BaskImgVideoBrowserActivity.tagDisabled) {
            tagContainer.setVisibility(View.VISIBLE);
        } else {
            tagContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs first so that a page becoming visible builds its player, provided its view already
        // exists.
        initPlayer();
        if (isVisibleToUser) {
            if (vodPlayer != null) {
                // A page with a position short of the end is rewound to 0 and resumed; a finished
                // or unstarted one is started fresh.
                if (progress > 0 && !isPlayEnded) {
                    progress = 0;
                    vodPlayer.seek(0);
                    if (timeBar != null) {
                        timeBar.setProgress(0);
                    }
                    resumePlay();
                } else {
                    startPlay(false);
                }
                // Tags appear for three seconds each time a video page becomes visible.
                showTagsTemporarily();
            } else {
                // Without a player, for example on an image page, this only marks the page paused.
                pausePlay();
            }
        } else {
            try {
                if (vodPlayer != null) {
                    // A hidden video is rewound to the start, so it plays from 0 the next time it
                    // is shown; seek failures are ignored.
                    progress = 0;
                    vodPlayer.seek(0);
                }
            } catch (Exception ignored) {
            }
            // 不可见时暂停播放
            pausePlay();
            handler.removeCallbacksAndMessages(null);
        }
    }

    // 根据图片信息生成标签并加入标签容器
    public static void bindTags(BaskImageItemFragment fragment) {
        // Static helper taking the fragment; it does nothing until the view has been created and
        // tagContainer is bound.
        TagContainerLayout container = fragment.tagContainer;
        if (container == null) {
            return;
        }
        container.removeAllViews();
        // Each tag becomes a RowsBean placed at its parsed coordinate; x and y arrive as strings
        // and go through Float.parseFloat, which throws on a null or non-numeric value.
        if (fragment.photoInfo.getTag_info() != null && fragment.photoInfo.getTag_info().size() > 0) {
            for (ImgPlatformBean.TagInfoBean tagInfo : fragment.photoInfo.getTag_info()) {
                BaskTagBean.RowsBean row = new BaskTagBean.RowsBean();
                row.setData_type(String.valueOf(tagInfo.getData_type()));
                ImgPlatformBean.Coordinate coordinate = fragment.parseJson(tagInfo.getCoordinate(),
                        ImgPlatformBean.Coordinate.class);
                if (coordinate != null) {
                    row.setDirection(coordinate.getDirection());
                    row.setX(Float.parseFloat(coordinate.getX()));
                    row.setY(Float.parseFloat(coordinate.getY()));
                }
                // Redirect data is parsed only when present, and onTagClick ignores tags that lack
                // it.
                if (tagInfo.getUrl() != null && !TextUtils.isEmpty(tagInfo.getUrl().getRedirect_data())) {
                    row.setRedirectDataBean(fragment.parseJson(tagInfo.getUrl().getRedirect_data(), RedirData.class));
                }
                row.setPro_discount_price_custom(tagInfo.getPrice_custom());
                row.setProduct_pic_url(tagInfo.getProduct_pic_url());
                row.setProduct_title(tagInfo.getProduct_title());
                row.setIs_wiki(tagInfo.getIs_wiki());
                fragment.tagContainer.addTag(row, row.getX(), row.getY(), fragment, fragment.photoInfo.isVideo());
            }
        }
        // Uses the same visibility rule as receiveShowStatus, based on the activity's static
        // tagDisabled flag.
        fragment.tagContainer.setVisibility(BaskImgVideoBrowserActivity.tagDisabled ? View.VISIBLE : View.INVISIBLE);
    }

    public final void showTagsTemporarily() {
        if (BaskImgVideoBrowserActivity.tagDisabled) {
            if (tagContainer != null) {
                tagContainer.setVisibility(View.VISIBLE);
            }
            // Hides with GONE after 3000 ms; the pending hide is dropped when the page pauses or
            // becomes hidden.
            handler.postDelayed(() -> {
                if (tagContainer != null) {
                    tagContainer.setVisibility(View.GONE);
                }
            }, 3000L);
        }
    }

    public final void resumePlay() {
        if (vodPlayer != null) {
            // The icon is hidden only when a player exists, but isPaused is cleared either way.
            vodPlayer.resume();
            playerIcon.setVisibility(View.GONE);
        }
        isPaused = false;
    }

    public void pausePlay() {
        if (vodPlayer != null) {
            vodPlayer.pause();
        }
        isPaused = true;
    }

    public final void initPlayer() {
        // Called from both onViewCreated and setUserVisibleHint, so the player is built by
        // whichever of the two runs last.
        if (!getUserVisibleHint() || !viewCreated) {
            return;
        }
        // Zoom and drag on the picture are turned off for video items.
        picView.setEnabled(!photoInfo.isVideo());
        if (photoInfo == null || !photoInfo.isVideo()) {
            return;
        }
        // The player is created once per fragment; later calls return here.
        if (vodPlayer != null) {
            return;
        }
        vodPlayer = new TXVodPlayer(context);
        // Shared player settings are created lazily on first use and reused by every page.
        if (PlayerConfig.instance == null) {
            PlayerConfig.instance = new PlayerConfig();
        }
        PlayerConfig tempConfig = PlayerConfig.instance;
        TXVodPlayConfig configulation = new TXVodPlayConfig();
        // Every video request carries a fixed referer header.
        configulation.setHeaders(Collections.singletonMap("referer", "http://shop.example"));
        // The cache folder goes under the app's external files directory and is skipped when that
        // storage is not available.
        File sdcardDir = context.getExternalFilesDir(null);
        if (sdcardDir != null) {
            String cachePath = sdcardDir.getPath() + "/fentarel_video";
            configulation.setCacheFolderPath(cachePath);
        }
        // The cache item limit is taken from the shared config's timeoutSeconds field.
        configulation.setMaxCacheItems(tempConfig.timeoutSeconds);
        vodPlayer.setConfig(configulation);
        vodPlayer.setRenderMode(tempConfig.mode);
        vodPlayer.enableHardwareDecode(tempConfig.enabled);
        videoGroup.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        vodPlayer.setPlayerView(videoView);
        // List pages show the time bar and use the shared mute flag, while other pages hide it and
        // follow DetailFlags.enableJs.
        if (fromBaskList) {
            timeBar.setVisibility(View.VISIBLE);
            vodPlayer.setMute(GestureDetector2.muted);
        } else {
            timeBar.setVisibility(View.GONE);
            vodPlayer.setMute(DetailFlags.enableJs);
        }
        vodPlayer.setVodListener(this);
        videoView.setOnClickListener(this);
        // A video with no tags hides the tag container entirely.
        if (photoInfo.getTag_info() == null || photoInfo.getTag_info().size() == 0) {
            tagContainer.setVisibility(View.GONE);
        } else {
            tagContainer.setVisibility(View.VISIBLE);
        }
        // Playback starts as soon as the player is built.
        startPlay(false);
    }

    public final void startPlay(boolean loop) {
        // A loop restart clears the stored position; hasSeeked stays true, so no seek follows.
        if (loop) {
            progress = 0;
        }
        // Without a player or a video URL nothing starts, and the play state flags stay as they
        // were.
        if (vodPlayer == null || photoInfo == null || TextUtils.isEmpty(photoInfo.getVideo_url())) {
            return;
        }
        vodPlayer.startPlay(photoInfo.getVideo_url());
        playerIcon.setVisibility(View.GONE);
        isPlayEnded = false;
        isPaused = false;
    }

    public final <T> T parseJson(String str, Class<T> cls) {
        // A new Gson with SafeTypeAdapterFactory is built on each call; any parse failure is
        // logged and null is returned, so callers must check for null.
        Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(new SafeTypeAdapterFactory())
                .create();
        try {
            return gson.fromJson(str, cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onTagClick(BaskTagBean.RowsBean data) {
        if (data == null || getActivity() == null) {
            return;
        }
        // Data type "3" only shows a toast and never navigates.
        if ("3".equals(data.getData_type())) {
            app.util2.ToastUtils.showToast(getContext(), "自定义标签不可点击哦~", 14.0f);
            return;
        }
        if (data.getRedirectDataBean() == null) {
            return;
        }
        // Types "0" and "1" that are not wiki items first ask for confirmation in a dialog, whose
        // confirm button navigates; every other type navigates directly.
        if ("0".equals(data.getData_type()) && data.getIs_wiki() == 0) {
            buildDialog(getActivity(), "即将跳转站外购买链接", "取消", null, "打开", text ->
                    routeRedirect(data.getRedirectDataBean())).show();
        } else if ("1".equals(data.getData_type()) && data.getIs_wiki() == 0) {
            buildDialog(getActivity(), "即将跳转站外购买链接", "取消", null, "打开", text ->
                    routeRedirect(data.getRedirectDataBean())).show();
        } else {
            routeRedirect(data.getRedirectDataBean());
        }
    }

    public final void routeRedirect(RedirData data) {
        // Routes with empty RouterParams, starting from this fragment.
        RouterParams params = new RouterParams();
        RedirectRouter.withParams(params).routeFromFragment(data, this);
    }

    public static BaseCommonDialog buildDialog(Context context, String content, String negativeText, final StringResultCallback cancelCallback, String positiveText, final InputCallback confirmCallback) {
        // Gravity 17 is Android's Gravity.CENTER; the dialog is returned unshown, so the caller
        // must call show.
        CommonDialog dialog = new CommonDialog(context);
        dialog.setContentStyle(1).setContent(content).setGravity(17)
                .setLeftButton(negativeText, cancelCallback)
                .setRightButton(positiveText, confirmCallback);
        return dialog;
    }

    /**
     * The argument is in milliseconds and is rounded to whole seconds, so 4600 seeks to 5;
     * playback resumes before the seek.
     */
    public void seekTo(float progress) {
        if (vodPlayer != null) {
            resumePlay();
            vodPlayer.seek(Math.round(progress / 1000));
        }
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
    }

    // Static accessors used by the image, video-layout and original-image listeners
    public static LoadingView getLoadingView(BaskImageItemFragment fragment) {
        return fragment.loadingView;
    }

    public static DragPhotoView getImageView(BaskImageItemFragment fragment) {
        return fragment.picView;
    }

    public static DaMoTextView getOriginPicView(BaskImageItemFragment fragment) {
        return fragment.originPicView;
    }

    /**
     * Lets the original image loader set the flag that stops repeat downloads from onClick.
     */
    public static void setLoading(BaskImageItemFragment fragment, boolean loading) {
        fragment.isLoadingOrigin = loading;
    }

    public static Disposable getDisposable(BaskImageItemFragment fragment) {
        return fragment.disposable;
    }

    /**
     * The fragment disposes whatever is stored here in onDestroy.
     */
    public static void setDisposable(BaskImageItemFragment fragment, Disposable disposable) {
        fragment.disposable = disposable;
    }

    public static TXCloudVideoView getContainerView(BaskImageItemFragment fragment) {
        return fragment.videoView;
    }

    public static TagContainerLayout getOverlayView(BaskImageItemFragment fragment) {
        return fragment.tagContainer;
    }
}
