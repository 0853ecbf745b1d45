/*
 * Lets the user review, reorder and trim a selection of photos, with an optional video at the
 * front, before publishing. The selection arrives as a JSON extra. Entries without a path are set
 * aside in pendingPhotos, and the rest feed a horizontal thumbnail strip (MediaAdapter) and a
 * large preview area. selectedPhotos and currentIndex are the shared state. When the first entry
 * is a video, it sits outside the strip in videoLayout, so strip positions equal currentIndex
 * minus one. Adapter callbacks, touch listeners and results from the album, cover and resize
 * screens change that state and then call updateView, and the next button restores the set-aside
 * entries and passes the list on.
 */
package com.privinia.client.android.editor;

import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.client.android.editor.dialog.BaskMediaDeleteDialog;
import com.privinia.client.android.editor.view.CoverGuide;
import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;
import com.privinia.zzkit.base.BaseActivity;
import com.privinia.zzkit.bean.PhotoInfo;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.greenrobot.eventbus.EventBus;

import androidx.recyclerview.widget.ItemTouchHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.base.config.DefaultConstants;
import app.dialog.view.popup.DialogParams;
import app.cache.AppPrefs;
import app.album.video.DiscardDialogListener;
import app.album.video.MediaDragCallback;
import app.album.video.PhotoListTypeToken;
import app.core.feature.ui.editor.adapter.MediaAdapter;
import app.album.video.dialog.SelectCoverDialog;
import app.core.editor.album.video.event.BaskClearEvent;
import app.core.editor.album.video.event.BaskSelectEvent;
import app.image.request.ImageRequest;
import shared.base.ui.statusbar.LoginHelper;
import app.ui.GsonUtils;
import app.ui.ToastUtils;
import app.util.view.helper.DialogFactory;
import com.geetest.onelogin.app.AppUtils;

public class BaskMediaEditActivity extends BaseActivity implements View.OnClickListener, MediaAdapter.OnPhotoActionListener {

    /**
     * Intent extra keys; createIntent writes them and onCreate reads them back, with 0 or false as
     * defaults.
     */
    private static final String SELECTED_PHOTOS = "selectedPhotos";
    private static final String TOPIC_ID = "topic_id";
    private static final String BASK_RESPONSE = "bask_response";
    private static final String SELECT_POSITION = "current_position";
    private static final String ENTER_TYPE = "enter_type";
    private static final String HAS_VIDEO = "has_video";
    private static final String HAS_COUNT = "has_count";
    /**
     * Request codes that onActivityResult uses to tell the album, cover and resize results apart.
     */
    private static final int REQUEST_CODE_EDIT_IMAGE = 1;
    private static final int REQUEST_CODE_SELECT_COVER = 2;
    private static final int REQUEST_CODE_RESIZE = 3;

    /**
     * Working list in display order; index 0 may be the video, which the strip never shows.
     */
    public ArrayList<PhotoInfo> selectedPhotos;
    /**
     * Copy of the incoming list, read only in onCreate to find entries without a photo path.
     */
    public ArrayList<PhotoInfo> originalPhotos;
    public String topicId, baskResponse;
    /**
     * Index into selectedPhotos of the item in the preview, not a strip position; 0 is the video
     * whenever a video leads.
     */
    public int currentIndex = 0;
    /**
     * Added to the selection size when checking the photo limit and when telling the album how
     * many items are already chosen.
     */
    public int hasCount;
    public int enterType = 0;
    public boolean hasVideo = false;
    /**
     * Set by every change made on this screen; decides whether back asks for confirmation.
     */
    public boolean edited = false;

    public RecyclerView mediaList;
    public TextView pageNum;
    public Vibrator vibrator;
    public FrameLayout imageArea;
    public GPUImageView imageView;
    public TXCloudVideoView videoView;
    public TextView selectCoverButton;
    public TextView resizeButton;
    public Group photoGroup;
    public Group videoGroup;
    public Group guideGroup;
    public TXVodPlayer player;
    public PhotoInfo videoInfo;
    /**
     * True while delete mode is on; touches on the cover areas, or past the last thumbnail, end it
     * through endDrag.
     */
    public boolean dragging = false;
    public View videoBorder;
    /**
     * Five-second timer that hides the drag guide; it is disposed when the guide is shown again or
     * tapped away.
     */
    public Disposable coverDisposable;
    public ImageView videoImage;
    public ConstraintLayout videoLayout;
    public CoverGuide coverGuide;
    public ImageView playButton;
    public ImageView videoDeleteIcon;
    public FrameLayout reviewLayout;
    public MediaAdapter mediaAdapter;
    /**
     * Aspect ratio as "width:height" text, applied to the preview frame and passed to the cover
     * and resize screens.
     */
    public String ratio;
    public int ratioWidth;
    public int ratioHeight;
    /**
     * Entries that had no photo path; they stay out of the strip and are put back when next is
     * pressed.
     */
    public final List<PhotoInfo> pendingPhotos = new ArrayList<>();
    public ItemTouchHelper dragHelper = new ItemTouchHelper(new MediaDragCallback(this));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginHelper.setStatusBarColor(this, android.R.color.transparent);
        setContentView(R.layout.activity_bask_media_edit);
        // Malformed JSON leaves an empty list, while a null extra makes Gson return null, which
        // the check below guards against.
        String selectes = getIntent().getStringExtra(SELECTED_PHOTOS);
        try {
            selectedPhotos = new Gson().fromJson(selectes, new PhotoListTypeToken(this).getType());
        } catch (com.google.gson.JsonSyntaxException e) {
            selectedPhotos = new ArrayList<>();
        }
        topicId = getIntent().getStringExtra(TOPIC_ID);
        baskResponse = getIntent().getStringExtra(BASK_RESPONSE);
        currentIndex = getIntent().getIntExtra(SELECT_POSITION, 0);
        enterType = getIntent().getIntExtra(ENTER_TYPE, 0);
        hasVideo = getIntent().getBooleanExtra(HAS_VIDEO, false);
        hasCount = getIntent().getIntExtra(HAS_COUNT, 0);
        // Starts from the shared default; when that is empty, setupAdapter derives a ratio from
        // the first item.
        ratio = DefaultConstants.DEFAULT_RATIO;
        if (selectedPhotos != null && !selectedPhotos.isEmpty()) {
            originalPhotos = new ArrayList<>(selectedPhotos);
            ///路径为空的照片先暂存，并从列表中移除
            for (int i = 0; i < originalPhotos.size(); i++) {
                if (TextUtils.isEmpty(originalPhotos.get(i).getPhotoPath())) {
                    pendingPhotos.add(originalPhotos.get(i));
                }
            }
            if (!pendingPhotos.isEmpty()) {
                // Removes in place and steps i back so the element that slides into slot i is
                // checked too; e.g. for [A(no path), B(no path), C], A is removed at i=0, i
                // returns to 0, and B is removed next.
                for (int i = 0; i < selectedPhotos.size(); i++) {
                    if (TextUtils.isEmpty(selectedPhotos.get(i).getPhotoPath())){
                        selectedPhotos.remove(selectedPhotos.get(i));
                        i--;
                    }
                }
            }
            // The incoming position counts the pathless items, so it is shifted down by how many
            // were removed. For example, position 4 with 2 pending becomes 2. When the leading
            // video itself is pathless it is one of those pending items and is counted the same
            // way: position 4 with 2 pending becomes 2.
            if (originalPhotos.get(0).isVideo()) {
                if (TextUtils.isEmpty(originalPhotos.get(0).getPhotoPath())){
                    currentIndex = currentIndex - pendingPhotos.size();
                }else {
                    currentIndex = currentIndex - pendingPhotos.size();
                }
            }else {
                currentIndex = currentIndex - pendingPhotos.size();
            }
        }

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        View back = findViewById(R.id.iv_back);
        // With enterType 1 the back arrow is hidden and onBackPressed also returns early, leaving
        // next as the way out.
        if (enterType == 1) {
            back.setVisibility(View.INVISIBLE);
        } else {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(this);
        }

        findViewById(R.id.tv_next).setOnClickListener(this);
        pageNum = findViewById(R.id.tv_page_num);
        mediaList = findViewById(R.id.recycle_media_list);

        // 将拖拽辅助绑定到列表
        dragHelper.attachToRecyclerView(mediaList);
        mediaList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        videoLayout = findViewById(R.id.ctl_video);
        videoImage = findViewById(R.id.img_video);
        playButton = findViewById(R.id.iv_play);
        videoBorder = findViewById(R.id.v_border);
        videoDeleteIcon = findViewById(R.id.iv_video_delete);

        reviewLayout = findViewById(R.id.fl_review);
        imageArea = findViewById(R.id.fl_img_area);
        imageView = findViewById(R.id.img);
        videoView = findViewById(R.id.video_view);
        selectCoverButton = findViewById(R.id.action_select_cover);
        photoGroup = findViewById(R.id.group_photo);
        videoGroup = findViewById(R.id.group_video);
        resizeButton = findViewById(R.id.action_resize);
        guideGroup = findViewById(R.id.group_guide);

        selectCoverButton.setOnClickListener(this);
        resizeButton.setOnClickListener(this);
        coverGuide = findViewById(R.id.cv_guide);

        View coverArea = findViewById(R.id.view_cover_top);
        // While dragging, a touch above the strip ends delete mode and is consumed; otherwise the
        // touch passes through.
        coverArea.setOnTouchListener((v, event) -> {
            if (dragging) {
                endDrag();
                return true;
            }
            return false;
        });

        // endDrag's return value decides consumption, so this area swallows a touch only when it
        // actually ended delete mode.
        findViewById(R.id.view_cover_bottom).setOnTouchListener((v, event) -> endDrag());

        // A press to the right of the last thumbnail ends delete mode, and returning false still
        // lets the list handle the press. When the last item has no laid-out view (for example, it
        // is scrolled off), findViewByPosition gives null and nothing happens.
        mediaList.setOnTouchListener((v, event) -> {
            if (dragging && event.getAction() == MotionEvent.ACTION_DOWN) {
                float x = event.getX();
                LinearLayoutManager manager = (LinearLayoutManager) mediaList.getLayoutManager();
                if (manager != null) {
                    View last = manager.findViewByPosition(mediaAdapter.getItemCount() - 1);
                    if (last == null) {
                        return false;
                    }
                    if (x > last.getRight()) {
                        endDrag();
                    }
                }
            }
            return false;
        });

        // The guide check is posted with a delay, so mediaAdapter, which setupAdapter creates
        // below, exists by the time it runs.
        showCoverGuide();

        coverGuide.setOnClickListener(this);

        // First call, so the aspect ratio is fixed here and applied to the preview frame.
        setupAdapter(true);

        AppUtils.dpToPx(this, 151);
        AppUtils.dpToPx(this, 42);
    }


    /**
     * selectes must be the JSON form of the photo list that onCreate parses back with
     * PhotoListTypeToken.
     */
    public static Intent createIntent(Context context, String selectes, String topicId, String baskResponse, int position, int enterType, boolean hasVideo, int hasCount) {
        Intent intent = new Intent(context, BaskMediaEditActivity.class);
        intent.putExtra(SELECTED_PHOTOS, selectes);
        intent.putExtra(TOPIC_ID, topicId);
        intent.putExtra(BASK_RESPONSE, baskResponse);
        intent.putExtra(SELECT_POSITION, position);
        intent.putExtra(ENTER_TYPE, enterType);
        intent.putExtra(HAS_VIDEO, hasVideo);
        intent.putExtra(HAS_COUNT, hasCount);
        return intent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The album returns new items as JSON. A video among them goes to the front and becomes
        // current; otherwise the first new photo becomes current. Example: with 3 entries and 2
        // photos returned, currentIndex becomes 3, which is the first added photo.
        if (requestCode == REQUEST_CODE_EDIT_IMAGE) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null && bundle.containsKey("selectedPhotos")) {
                    String selectes = bundle.getString("selectedPhotos");

                    try {
                        ArrayList<PhotoInfo> resultPhotos = new Gson().fromJson(selectes, new PhotoListTypeToken(this).getType());
                        if (resultPhotos != null && !resultPhotos.isEmpty()) {
                            edited = true;
                            int index = -1;
                            for (int i = 0; i < resultPhotos.size(); i++) {
                                PhotoInfo photoInfo = resultPhotos.get(i);
                                if (photoInfo.isVideo()) {
                                    index = i;
                                    break;
                                }
                            }

                            if (index > -1) {
                                // Only the first video found is moved; the remaining results are
                                // appended after the existing entries.
                                PhotoInfo video = resultPhotos.remove(index);
                                selectedPhotos.add(0, video);
                                currentIndex = 0;
                            } else {
                                currentIndex = selectedPhotos.size();
                            }

                            selectedPhotos.addAll(resultPhotos);
                            // false keeps the ratio fixed in onCreate; the adapter is rebuilt over
                            // the longer list and the guide may appear if it has not been seen.
                            setupAdapter(false);
                            showCoverGuide();
                        }
                    } catch (Exception ignored) {

                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_SELECT_COVER) {
            if (resultCode == RESULT_OK) {
                edited = true;
                // The chosen cover path is stored on the video entry; loadVideoCover falls back to
                // the video file itself when the path is empty.
                String path = data.getStringExtra("video_cover");
                if (videoInfo != null) {
                    videoInfo.setVideoCover(path);
                }

                loadVideoCover();
            }
        } else if (requestCode == REQUEST_CODE_RESIZE) {
            // Any returned intent is treated as a resize, whatever the result code.
            if (data == null) {
                return;
            }
            edited = true;
            String resizePath = data.getStringExtra("resize_path");
            // The resized file becomes the item's new path, and its filter state is reset, so a
            // filter applied earlier no longer shows.
            selectedPhotos.get(currentIndex).setNewPhotoPath(resizePath);
            selectedPhotos.get(currentIndex).setFilterIndex(0);
            selectedPhotos.get(currentIndex).setFilterPhotoPath(null);

            // Converts the list index to a strip position by skipping the video; e.g. currentIndex
            // 3 with a leading video selects strip position 2.
            int checkIndex = (selectedPhotos.get(0).isVideo() ? currentIndex - 1 : currentIndex);
            mediaAdapter.setSelectedPosition(checkIndex);

            updateView();
        }
    }


    /**
     * Repaints the counter and preview for currentIndex. A video plays in videoView; a photo is
     * loaded into the GPU image view after any playback stops. It needs a non-empty list and an
     * in-range currentIndex, or get() throws.
     */
    public final void updateView() {
        // Shown one-based; e.g. currentIndex 0 of 4 entries reads 1/4.
        pageNum.setText(String.format("%s/%s", currentIndex + 1, selectedPhotos.size()));
        if (selectedPhotos.get(currentIndex).isVideo()) {
            videoView.setVisibility(View.VISIBLE);
            imageArea.setVisibility(View.GONE);
            playVideo();
        } else {
            videoView.setVisibility(View.GONE);
            imageArea.setVisibility(View.VISIBLE);

            try {
                if (player != null && player.isPlaying()) {
                    player.stopPlay(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            PhotoInfo photoInfo = selectedPhotos.get(currentIndex);
            // Setting a plain GPUImageFilter clears any filter left from the image shown before.
            imageView.setFilter(new GPUImageFilter());
            imageView.setImage(new File(AppUtils.getFilePath(photoInfo)));
        }

        // Swaps the button groups so that only the video actions or only the photo actions are
        // visible.
        if (selectedPhotos.get(currentIndex).isVideo()) {
            photoGroup.setVisibility(View.GONE);
            videoGroup.setVisibility(View.VISIBLE);
        } else {
            photoGroup.setVisibility(View.VISIBLE);
            videoGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Plays only when the video is current. The player is built once, set to loop, bound to
     * videoView and reused after that. It is restarted only when it is not already playing, from
     * the file under PHOTO_DIR.
     */
    public final void playVideo() {
        if (currentIndex != 0 || videoInfo == null) {
            return;
        }
        if (player == null) {
            player = new TXVodPlayer(this);
            player.setRenderMode(1);
            player.setPlayerView(videoView);
            player.setLoop(true);

            player.startPlay(DefaultConstants.PHOTO_DIR + File.separator + videoInfo.getPhotoPath());
        } else if (!player.isPlaying()) {
            player.startPlay(DefaultConstants.PHOTO_DIR + File.separator + videoInfo.getPhotoPath());
        }
    }

    /**
     * Loads the custom cover if one is set, or else the video file, from PHOTO_DIR into the tile
     * with rounded corners; it does nothing when no video is held.
     */
    public final void loadVideoCover() {
        if (videoInfo == null) {
            return;
        }
        ImageRequest.Builder builder = new ImageRequest.Builder(this);
        builder.fallback = new File(DefaultConstants.PHOTO_DIR, TextUtils.isEmpty(videoInfo.getVideoCover()) ? videoInfo.getPhotoPath() : videoInfo.getVideoCover());
        builder.cacheSize = 1;
        builder.setRadius(2);
        builder.into(videoImage);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restarts playback after onStop; playVideo's own checks skip it when a photo is current.
        playVideo();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Playback only runs while the video is current, so stopping is limited to that case.
        if (currentIndex == 0) {
            if (player != null && player.isPlaying()) {
                try {
                    player.stopPlay(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is stopped before the video view is released.
        if (videoView != null) {
            if (player != null) {
                try {
                    player.stopPlay(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            videoView.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        if (enterType == 1) {
            return;
        }
        // With unsaved changes, a discard confirmation is shown and DiscardDialogListener handles
        // its buttons; without changes the screen closes normally.
        if (edited) {
            DialogParams params = new DialogParams(this);
            List<String> buttons = Arrays.asList("放弃", "继续编辑");
            DiscardDialogListener listener = new DiscardDialogListener(BaskMediaEditActivity.this);
            ConfirmDialogView confirmDialog = DialogFactory.createConfirmDialog(BaskMediaEditActivity.this, 0, "", "都已经编辑好了，确定放弃么", null);
            confirmDialog.setButtons(buttons);
            confirmDialog.setPopupInfo(params);
            confirmDialog.setListener(listener);
            confirmDialog.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        } else if (v.getId() == R.id.tv_next) {

            // The ratio used here becomes the shared default only when none is set yet.
            if (TextUtils.isEmpty(DefaultConstants.DEFAULT_RATIO)) {
                DefaultConstants.DEFAULT_RATIO = ratio;
            }

            ///补回未选取照片
            if (pendingPhotos.size() > 0) {
                // Set-aside entries go back in after a leading video, or else at the front; e.g.
                // [V, A, B] with pending [P] becomes [V, P, A, B].
                if (selectedPhotos.get(0).isVideo()) {
                    selectedPhotos.addAll(1, pendingPhotos);
                } else {
                    selectedPhotos.addAll(0, pendingPhotos);
                }
            }
            String selectedPhotosJson = GsonUtils.toJson(selectedPhotos);
            // enterType 0 opens the publish screen; any other value posts BaskClearEvent and then
            // BaskSelectEvent with the same JSON.
            if (enterType != 0) {
                EventBus.getDefault().post(new BaskClearEvent());
                EventBus.getDefault().post(new BaskSelectEvent(selectedPhotosJson, enterType));
            } else {
                BaskPublishActivity.start(this, selectedPhotosJson, topicId, baskResponse);
            }
            finish();
        } else if (v.getId() == R.id.action_select_cover) {
            // The dialog's callback opens the cover picker with the current ratio, and its result
            // comes back under REQUEST_CODE_SELECT_COVER.
            SelectCoverDialog dialog = SelectCoverDialog.create(videoInfo);
            dialog.setCallback(() -> SelectCoverActivity.startForResult(BaskMediaEditActivity.this, ratio, REQUEST_CODE_SELECT_COVER));
            dialog.show(getSupportFragmentManager(), "video_import");
        } else if (v.getId() == R.id.action_resize) {
            // Sends the current item's original photo path, not its new path, and the result comes
            // back under REQUEST_CODE_RESIZE.
            BaskMediaResizeActivity.start(this, selectedPhotos.get(currentIndex).getPhotoPath(), ratio, REQUEST_CODE_RESIZE);
        } else if (v.getId() == R.id.cv_guide) {
            try {

                // A tap on the guide cancels the pending auto-hide and hides the guide at once.
                if (coverDisposable != null && !coverDisposable.isDisposed()) {
                    coverDisposable.dispose();
                }

                coverGuide.setVisibility(View.GONE);
                guideGroup.setVisibility(View.GONE);
            } catch (Exception ignored) {

            }
        }
        // Every branch, including an unmatched id, reports the click to the analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Shows the drag guide over the strip, highlighting the video tile and the photo thumbnails,
     * and hides it after five seconds. The work is posted 200 ms later so that the strip and the
     * view above it are laid out and their positions can be read. Once the is_bask_drag_edit flag
     * is stored, later calls return without showing it.
     */
    public final void showCoverGuide() {
        int coverSize = AppUtils.dpToPx(this, 45);
        int leftPadding = AppUtils.dpToPx(this, 15);
        int mediaRight = AppUtils.dpToPx(this, 92);
        mediaList.postDelayed(() -> {
            // Requires at least two entries and the flag still unset; whether the first entry is a
            // video does not change the outcome.
            boolean shouldGuide = selectedPhotos != null
                    && !selectedPhotos.isEmpty()
                    && ((selectedPhotos.get(0).isVideo() && selectedPhotos.size() > 1) || (selectedPhotos.size() > 1))
                    && !AppPrefs.cache.getBoolean("is_bask_drag_edit", false);
            if (!shouldGuide) {
                return;
            }

            // The flag is stored before anything is drawn, so the guide is not offered again even
            // if the layout manager is missing below.
            AppPrefs.cache.putBoolean("is_bask_drag_edit", true);

            LinearLayoutManager manager = (LinearLayoutManager) mediaList.getLayoutManager();
            if (manager != null) {
                View top = findViewById(R.id.view_cover_top);
                int topY = top.getBottom();

                coverGuide.setRectFTop(topY);
                if (selectedPhotos.get(0).isVideo()) {
                    // Example at density 2: coverSize is 90 px and leftPadding is 30 px, so the
                    // video rect spans x 30 to 120 and runs 90 px down from topY.
                    RectF videoRectF = new RectF(leftPadding, topY, leftPadding + coverSize, topY + coverSize);
                    coverGuide.setVideoRectF(videoRectF);
                }

                // The right edge starts as the display height in pixels and is replaced by the
                // last thumbnail's left screen x when that view is laid out.
                int right = getResources().getDisplayMetrics().heightPixels;
                View last = manager.findViewByPosition(mediaAdapter.getItemCount() - 1);
                if (last != null) {
                    int[] location = new int[2];
                    last.getLocationOnScreen(location);
                    right = location[0];
                }

                RectF imageRectF = new RectF(mediaRight, topY, right, topY + coverSize);
                coverGuide.setImageRectF(imageRectF);

                coverGuide.setVisibility(View.VISIBLE);
                guideGroup.setVisibility(View.VISIBLE);

                // Cancels any earlier timer so that only one pending hide exists.
                if (coverDisposable != null && !coverDisposable.isDisposed()) {
                    coverDisposable.dispose();
                }

                coverDisposable = Observable.timer(5L, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(l -> {
                            try {
                                coverGuide.setVisibility(View.GONE);
                                guideGroup.setVisibility(View.GONE);
                            } catch (Exception ignored) {

                            }
                        });
            }
        }, 200);
    }

    @Override
    public void onEnterDeleteMode() {
        // Delete mode needs at least two entries, so the only remaining item can't be removed; the
        // video's delete icon appears only when a video leads.
        if (selectedPhotos != null && selectedPhotos.size() > 1) {
            dragging = true;
            mediaAdapter.setDeleteMode(true);
            if (selectedPhotos.get(0).isVideo()) {
                videoDeleteIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Leaves delete mode and reports whether it was on, so touch listeners and onDeleteModeChanged
     * consume an event only in that case.
     */
    public final boolean endDrag() {
        if (dragging) {
            dragging = false;
            videoDeleteIcon.setVisibility(View.GONE);
            mediaAdapter.setDeleteMode(false);
            return true;
        }
        return false;
    }

    /**
     * Builds a fresh MediaAdapter over the entries after any leading video, selects the strip
     * position that matches currentIndex, and sets up videoLayout either as the video tile or as
     * an add-video button. Only when first is true does it fix the aspect ratio and apply it to
     * the preview frame.
     */
    public final void setupAdapter(boolean first) {
        if (first) {
            if (TextUtils.isEmpty(ratio)) {
                PhotoInfo photoInfo = selectedPhotos.get(0);
                // Example: 4000x3000 gives 1.333, which is 4:3; 3000x4000 gives 0.75, which is
                // 3:4; 1080x1080 gives 1.0 and keeps 1080:1080.
                double scale = (double) photoInfo.getWidth() / (double) photoInfo.getHeight();
                if (scale >= 1.3333333333333333) {
                    ratioWidth = 4;
                    ratioHeight = 3;
                } else if (scale <= 0.75) {
                    ratioWidth = 3;
                    ratioHeight = 4;
                } else {
                    ratioWidth = photoInfo.getWidth();
                    ratioHeight = photoInfo.getHeight();
                }
                ratio = ratioWidth + ":" + ratioHeight;
            } else {
                // A stored ratio must be two integers joined by a colon, or parseInt throws.
                ratioWidth = Integer.parseInt(ratio.split(":")[0]);
                ratioHeight = Integer.parseInt(ratio.split(":")[1]);
            }
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) reviewLayout.getLayoutParams();
            layoutParams.dimensionRatio = ratio;
            // validate() makes the layout params take up the new dimensionRatio.
            layoutParams.validate();
        }

        mediaAdapter = new MediaAdapter(this);
        mediaAdapter.listener = this;
        mediaList.setAdapter(mediaAdapter);

        int index;

        PhotoInfo firstPhoto = selectedPhotos.get(0);
        ArrayList<PhotoInfo> data = new ArrayList<>();
        // The strip never holds the video; e.g. [V, A, B] gives the strip [A, B], and currentIndex
        // 2 maps to strip position 1.
        data.addAll(selectedPhotos.subList(firstPhoto.isVideo() ? 1 : 0, selectedPhotos.size()));
        if (firstPhoto.isVideo()) {
            index = currentIndex - 1;
        } else {
            index = currentIndex;
        }
        mediaAdapter.selectedPosition = index;
        mediaAdapter.photos = data;
        mediaAdapter.notifyDataSetChanged();

        // Scrolls only for positions past the first; index is -1 when the video is current.
        if (index > 0) {
            mediaList.getLayoutManager().scrollToPosition(index);
        }

        if (firstPhoto.isVideo()) {
            videoInfo = firstPhoto;
            loadVideoCover();
            playButton.setVisibility(View.VISIBLE);
            // The border marks the video tile as the current item.
            videoBorder.setVisibility(currentIndex == 0 ? View.VISIBLE : View.GONE);
            // In delete mode, a tap on the video tile asks to delete the video. Otherwise it
            // selects the video, or, once no video leads, opens the album to add one.
            videoLayout.setOnClickListener(v -> {
                if (dragging && selectedPhotos.get(0).isVideo()) {
                    //删除视频
                    new BaskMediaDeleteDialog(this, R.style.common_dialog).showDeleteConfirm(() -> {
                        edited = true;
                        // Once the video is removed, the first photo becomes current at index 0,
                        // and the adapter leaves delete mode if only one photo remains.
                        selectedPhotos.remove(0);
                        videoInfo = null;
                        mediaAdapter.setSelectedPosition(0);
                        if (selectedPhotos.size() == 1) {
                            mediaAdapter.setDeleteMode(false);
                        }
                        currentIndex = 0;
                        updateView();
                        playButton.setVisibility(View.GONE);
                        videoBorder.setVisibility(View.GONE);
                        videoDeleteIcon.setVisibility(View.GONE);
                        videoImage.setImageResource(R.drawable.icon_bask_add_video);
                    });
                } else {
                    // The listener stays attached after the video is deleted, so this branch turns
                    // the tile into an add-video button.
                    if (!selectedPhotos.get(0).isVideo()) {
                        onDeleteModeChanged(true);
                    } else if (currentIndex != 0) {
                        currentIndex = 0;
                        videoBorder.setVisibility(View.VISIBLE);
                        onPhotoSelected(firstPhoto, 0);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // Enters delete mode the same way onEnterDeleteMode does, and returning true consumes
            // the press so no click follows.
            videoLayout.setOnLongClickListener(v -> {
                if (selectedPhotos != null && selectedPhotos.size() > 1 && selectedPhotos.get(0).isVideo() && !dragging) {
                    dragging = true;

                    videoDeleteIcon.setVisibility(View.VISIBLE);
                    mediaAdapter.setDeleteMode(true);
                }
                return true;
            });
        } else {
            // Without a video, the tile shows the add icon and opens the album with cover set to
            // true.
            playButton.setVisibility(View.GONE);
            videoBorder.setVisibility(View.GONE);

            videoImage.setImageResource(R.drawable.icon_bask_add_video);
            videoLayout.setOnClickListener(v -> {
                onDeleteModeChanged(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        updateView();

        AppUtils.dpToPx(this, 45);
    }


    @Override
    public void onDeleteRequested(int position) {
        new BaskMediaDeleteDialog(this, R.style.common_dialog).showDeleteConfirm(() -> {
            edited = true;
            // Example: with a leading video, strip position 2 is list index 3.
            int from = selectedPhotos.get(0).isVideo() ? position + 1 : position;
            selectedPhotos.remove(from);
            mediaAdapter.photos.remove(position);
            mediaAdapter.notifyItemRemoved(position);
            boolean hasVideo = selectedPhotos.get(0).isVideo();
            // With a video and a photo current, deleting the current photo makes list index 1
            // current, and deleting an earlier one shifts currentIndex down; e.g. currentIndex 3,
            // deleting strip 0 (list 1), gives 2.
            if (hasVideo && currentIndex != 0) {
                if (position + 1 == currentIndex) {
                    currentIndex = 1;
                    if (mediaAdapter.getItemCount() > 1) {
                        mediaAdapter.setSelectedPosition(0);
                    }
                } else if (position + 1 < currentIndex) {
                    currentIndex--;
                }
            } else if (!hasVideo) {
                if (position == currentIndex) {
                    currentIndex = 0;
                    if (mediaAdapter.getItemCount() > 1) {
                        mediaAdapter.setSelectedPosition(0);
                    }
                } else if (position < currentIndex) {
                    currentIndex--;
                }
            }

            // With one entry left: if it is the video, it becomes current and dragging ends; in
            // both cases the adapter leaves delete mode.
            if (selectedPhotos.size() == 1) {
                if (selectedPhotos.get(0).isVideo()) {
                    currentIndex = 0;
                    videoBorder.setVisibility(View.VISIBLE);
                    videoDeleteIcon.setVisibility(View.GONE);
                    onPhotoSelected(selectedPhotos.get(0), 0);
                    dragging = false;
                }
                mediaAdapter.setDeleteMode(false);
            }

            pageNum.setText(String.format("%s/%s", currentIndex + 1, selectedPhotos.size()));
            updateView();
        });
    }

    @Override
    public void onPhotoSelected(PhotoInfo photoInfo, int position) {
        if (photoInfo.isVideo()) {
            currentIndex = position;
            // The field is reset to -1 and then the old position is passed back through
            // setSelectedPosition, so the adapter sees a change from -1.
            int pendingPosition = mediaAdapter.selectedPosition;
            mediaAdapter.selectedPosition = -1;
            if (pendingPosition >= 0) {
                mediaAdapter.setSelectedPosition(pendingPosition);
            }
        } else {
            // Leaving the video hides its border, since the strip now marks the current item.
            if (currentIndex == 0) {
                //离开视频时隐藏视频选中框
                videoBorder.setVisibility(View.GONE);
            }
            // Example: with a video, strip position 0 is list index 1.
            currentIndex = (selectedPhotos.get(0).isVideo() ? position + 1 : position);
        }
        updateView();
    }

    @Override
    public void onDeleteModeChanged(boolean cover) {
        if (endDrag()) {
            return;
        }
        boolean video = false;
        if (selectedPhotos.size() > 0) {
            for (PhotoInfo photoInfo : selectedPhotos) {
                if (photoInfo.isVideo()) {
                    video = true;
                    break;
                }
            }
        }
        boolean pendingVideo = false;
        // Only the first pending entry is checked for a video.
        if (!pendingPhotos.isEmpty()) {
            pendingVideo = pendingPhotos.get(0).isVideo();
        }
        boolean containsVideo = video || hasVideo || pendingVideo;
        if (cover) {
            if (containsVideo) {
                ToastUtils.showWarningToast(BaskMediaEditActivity.this, "最多选择1个视频");
                return;
            }
        } else {
            //最多20张照片，有视频时另加1个
            if (selectedPhotos.size() + hasCount + pendingPhotos.size() >= (containsVideo ? 20 + 1 : 20)) {
                ToastUtils.showWarningToast(BaskMediaEditActivity.this, "最多选择20张照片");
                return;
            }
        }
        // The album is told the total already chosen: list size plus hasCount plus the set-aside
        // entries.
        int index = selectedPhotos.size();
        int option = cover ? 3 : 2;
        BaskAlbumActivity.startForResult(BaskMediaEditActivity.this, REQUEST_CODE_EDIT_IMAGE, topicId, baskResponse, option, 2, index + hasCount + pendingPhotos.size(), containsVideo);
    }

    /**
     * Static accessors expose this activity's state to code that holds only a reference to it.
     */
    public static Vibrator getVibrator(BaskMediaEditActivity editActivity) {
        return editActivity.vibrator;
    }

    public static TextView getPageNum(BaskMediaEditActivity editActivity) {
        return editActivity.pageNum;
    }

    public static MediaAdapter getMediaAdapter(BaskMediaEditActivity editActivity) {
        return editActivity.mediaAdapter;
    }

    public static ArrayList<PhotoInfo> getSelectedPhotos(BaskMediaEditActivity editActivity) {
        return editActivity.selectedPhotos;
    }

    public static int getCurrentIndex(BaskMediaEditActivity editActivity) {
        return editActivity.currentIndex;
    }

    /**
     * Returns the value it stored so the call can be used inside an expression.
     */
    public static boolean setEdited(BaskMediaEditActivity editActivity, boolean edited) {
        editActivity.edited = edited;
        return edited;
    }

    public static int setCurrentIndex(BaskMediaEditActivity editActivity, int index) {
        editActivity.currentIndex = index;
        return index;
    }

    public static void exit(BaskMediaEditActivity editActivity) {
        // Goes through the back-press dispatcher rather than calling finish directly.
        editActivity.getOnBackPressedDispatcher().onBackPressed();
    }

}
