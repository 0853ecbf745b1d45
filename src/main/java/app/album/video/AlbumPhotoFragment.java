/*
 * Implements a media picker screen that lists album folders and their photos and videos in a
 * four-column grid, lets the user pick items up to a count limit, and passes the picked list on
 * once it is confirmed. The selection lives in selectedPhotos, while photoList holds the grid
 * items of the current folder and carries each item's checked flag and choose index; the two lists
 * are kept in step by matching photo paths. Every change to the selection ends in
 * updateConfirmState, which restyles the confirm button, notifies the AlbumPhotoCallback and
 * recomputes the adapter's limit flags from mediaType. Media loading runs through MediaRescanTask,
 * started once read permission is known and again whenever a ContentObserver sees the media store
 * change. Tapping a thumbnail opens an image browser with request code 4001, and the selection it
 * returns is merged back in onActivityResult.
 */
package app.album.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.privinia.client.android.editor.BaskMediaEditActivity;
import com.privinia.client.android.editor.R;
import com.privinia.client.android.editor.bean.BaskCreateBean;
import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;
import com.privinia.zzkit.bean.PhotoFolderInfo;
import com.privinia.zzkit.bean.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.dialog.view.popup.DialogParams;
import rennotor.RennoTor;
import rennotor.navigator.impl.NavigatorProvider;
import app.cache.AppPrefs;
import app.data.core.AppContextHolder;
import app.main.common.base.BaseFragment;
import app.base.config.DefaultConstants;
import bask.adapter.BaskAlbumAdapter;
import app.album.video.FolderListAdapter;
import app.client.module.album.video.decor.GridSpacingDecoration;
import editor.publish.dialog.VideoProcessDialog;
import app.ui.GsonUtils;
import app.ui.ToastUtils;
import app.util.DeviceUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.RequestExecutor;
import app.util.view.helper.DialogFactory;
import androidx.fragment.app.FragmentActivity;
import com.geetest.onelogin.app.AppUtils;

/**
 * Acts as the listener for its own views, the folder list and the grid adapter's thumbnail and
 * index callbacks, so user input reaches onClick, onItemClick, onImageClick and onIndexClick.
 */
public class AlbumPhotoFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, BaskAlbumAdapter.OnPhotoClickListener {
    public ImageView closeView;
    public TextView subTitleView, confirmView;
    public ListView folderListView;
    public RecyclerView photoRecyclerView;
    public ImageView folderArrowView;
    public TextView openPermissionView;
    public TextView permissionDescView;
    public Group permissionAllowedGroup;
    public Group permissionDeniedGroup;

    /**
     * Created as a CopyOnWriteArrayList in onViewCreated and handed to FolderListAdapter;
     * onItemClick reads the tapped entry from it by position.
     */
    public List<PhotoFolderInfo> folderList;
    /**
     * Items of the folder currently shown; onItemClick replaces its contents in place, and the
     * selection methods write checked flags and choose indexes onto its entries.
     */
    public List<PhotoInfo> photoList;
    public FolderListAdapter folderAdapter;
    public BaskAlbumAdapter photoAdapter;

    /**
     * Picked items in choose order: a picked photo is appended and a picked video is inserted at
     * the front. Its size drives the confirm label and every limit check.
     */
    public ArrayList<PhotoInfo> selectedPhotos = new ArrayList<>();
    public Context context;
    public int screenWidth;

    /**
     * Chooses what confirm does: 2 returns the picked list to the calling activity, while 3 and
     * any other value open BaskMediaEditActivity with different arguments; 1 also makes a picked
     * video numbered after hasCount.
     */
    public int albumEnterType = 1;
    public int maxSize;
    /**
     * Slots still free, set in onViewCreated as maxSize minus hasCount; for example, maxSize 9 and
     * hasCount 3 leave 6.
     */
    public int maxCount;

    public AlbumPhotoCallback callback;

    public String topicId;
    public String baskResponse;
    /**
     * Passed in by the caller and distinct from hasVideoSelected, which looks at the current
     * selection. When true, it blocks picking a video under the mediaType 3 and default rules and
     * raises the mediaType 2 limit by one.
     */
    public boolean hasVideo = false;
    /**
     * Count of items that exist before this screen; choose indexes for new picks are numbered
     * after it.
     */
    public int hasCount;

    /**
     * Selects the limit rule used in updateConfirmState and onIndexClick: 2, 3, or the default
     * branch for any other value.
     */
    public int mediaType;

    public VideoProcessDialog mediaProcessDialog;
    public MediaChangeObserver mediaObserver;

    @SuppressLint("HandlerLeak")
    public final Handler handler = new AlbumPhotoHandler(this);

    /**
     * True while at least one item is picked; set only by updateConfirmState, which also reports
     * it to the callback.
     */
    public boolean confirmEnabled = false;

    /**
     * Bundle keys here must match those read back in onCreate, including the spellings
     * "alubm_enter_type" and "huati_id".
     */
    public static AlbumPhotoFragment newInstance(int maxSize, String huatiId, String baskResponse, int albumEnterType, int hasCount, boolean hasVideo, int mediaType) {
        Bundle bundle = new Bundle();
        bundle.putInt("maxSize", maxSize);
        bundle.putString("huati_id", huatiId);
        bundle.putString("bask_response", baskResponse);
        bundle.putInt("alubm_enter_type", albumEnterType);
        bundle.putInt("hasCount", hasCount);
        bundle.putBoolean("hasVideo", hasVideo);
        bundle.putInt("media_type", mediaType);
        AlbumPhotoFragment fragment = new AlbumPhotoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments fall back to Bundle defaults of 0, null and false, except
        // albumEnterType, which defaults to 1.
        if (getArguments() != null) {
            maxSize = getArguments().getInt("maxSize");
            topicId = getArguments().getString("huati_id");
            baskResponse = getArguments().getString("bask_response");
            albumEnterType = getArguments().getInt("alubm_enter_type", 1);
            hasCount = getArguments().getInt("hasCount", 0);
            hasVideo = getArguments().getBoolean("hasVideo");
            mediaType = getArguments().getInt("media_type");
        }
       // Overwritten in onViewCreated by AppUtils.getScreenWidth before the adapter is built.
       screenWidth = getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_album_photo, container, false);
    }

    /**
     * Checks the current selection, not the hasVideo argument; returns false when selectedPhotos
     * is null or empty.
     */
    public final boolean hasVideoSelected() {
        if (selectedPhotos == null) return false;
        for (int i = 0; i < selectedPhotos.size(); i++) {
            if (selectedPhotos.get(i).isVideo()) {
                return true;
            }
        }
        return false;
    }

    /**
     * updateConfirmState runs before the adapter flags are reset, so any singleChoice or
     * limitReached value it sets is overwritten with false before the single full refresh.
     */
    public void clearSelection() {
        selectedPhotos.clear();
        updateConfirmState();
        BaskAlbumAdapter adapter = photoAdapter;
        for (int i = 0; i < adapter.photos.size(); i++) {
            adapter.photos.get(i).setChecked(false);
            // Only videos whose duration lies in 3000..60999, the range the selection code
            // accepts, lose their cover flag; videos outside that range keep theirs.
            if (adapter.photos.get(i).isVideo() && adapter.photos.get(i).getDuration() >= 3000 && adapter.photos.get(i).getDuration() <= 60999) {
                adapter.photos.get(i).setCover(false);
            }
        }
        adapter.limitReached = false;
        adapter.singleChoice = false;
        adapter.videoMode = false;
        adapter.notifyDataSetChanged();
    }

    public ArrayList<PhotoInfo> getSelected() {
        return selectedPhotos;
    }

    /**
     * Replaces the list reference without touching the grid's checked flags or calling
     * updateConfirmState.
     */
    public void setSelected(ArrayList<PhotoInfo> list) {
        selectedPhotos = list;
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Binds views from the fragment_album_photo layout and fills the permission hint with the
        // app name.
        try {
            closeView = rootView.findViewById(R.id.iv_close);
            photoRecyclerView = rootView.findViewById(R.id.gv_photo_list);
            folderListView = rootView.findViewById(R.id.lv_folder_list);
            subTitleView = rootView.findViewById(R.id.tv_sub_title);
            folderArrowView = rootView.findViewById(R.id.iv_folder_arrow);
            confirmView = rootView.findViewById(R.id.tv_confirm);
            openPermissionView = rootView.findViewById(R.id.tv_open_permission);
            permissionAllowedGroup = rootView.findViewById(R.id.group_permission_allow);
            permissionDeniedGroup = rootView.findViewById(R.id.group_permission_denied);
            permissionDescView = rootView.findViewById(R.id.tv_photo_permission_desc);
            permissionDescView.setText(String.format("请允许%s使用您的相册权限", getString(com.privinia.client.android.editor.R.string.app_name)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        closeView.setOnClickListener(this);
        subTitleView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        folderListView.setOnItemClickListener(this);
        openPermissionView.setOnClickListener(this);
        //相册文件夹信息列表
        folderList = new CopyOnWriteArrayList<>();

        // context is the one stored in onAttach, cast to Activity for the folder adapter.
        folderAdapter = new FolderListAdapter((Activity) context, folderList);
        folderListView.setAdapter(folderAdapter);

        photoList = new CopyOnWriteArrayList<>();

        screenWidth = AppUtils.getScreenWidth(context);
        // Grid items come from photoList; this fragment receives the adapter's image and index
        // clicks.
        photoAdapter = new BaskAlbumAdapter(context, screenWidth, photoList, this);
        photoAdapter.setVideoMode(hasVideo);
        // Four columns with 4 dp gaps drawn by GridSpacingDecoration.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4, RecyclerView.VERTICAL, false);
        photoRecyclerView.setLayoutManager(layoutManager);
        photoRecyclerView.setAdapter(photoAdapter);
        photoRecyclerView.invalidateItemDecorations();
        photoRecyclerView.addItemDecoration(new GridSpacingDecoration(context, AppUtils.dpToPx(context, 4.0F), R.color.black));
        maxCount = maxSize - hasCount;

        if (getActivity() != null) {
            // A no-argument Handler binds to the looper of the thread running onViewCreated, so
            // media change callbacks arrive on that thread. Both the image and the video
            // collections are watched, including descendant URIs.
            Handler mediaChangeHandler = new Handler();
            mediaObserver = new MediaChangeObserver(mediaChangeHandler);
            getActivity().getContentResolver().registerContentObserver(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mediaObserver);
            getActivity().getContentResolver().registerContentObserver(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, mediaObserver);
        }

        // Posted so the permission check runs after the view is laid out. A runtime request is
        // made only on a first opening without permission, and the first-open flag is cleared
        // right away whatever the outcome. On a first opening that already has permission, media
        // loads directly; later openings are handled by onResume.
        rootView.findViewById(R.id.fragment_root).post(() -> {
            boolean hasPermission = AndPermission.hasPermissions(context, "android.permission.READ_EXTERNAL_STORAGE");
            boolean firstOpenPhotoPage = AppPrefs.cache.getBoolean("is_first_open_photo_page", true);
            if (!hasPermission && firstOpenPhotoPage) {
                AndPermission.with(AlbumPhotoFragment.this).runtime()
                        .permission("android.permission.READ_EXTERNAL_STORAGE")
                        .rationale((ctx, permissions, callback) -> ((RequestExecutor) callback).execute())
                        .onGranted(permissions -> updatePermissionState(true))
                        .onDenied(permissions -> updatePermissionState(false))
                        .start();
                AppPrefs.cache.putBoolean("is_first_open_photo_page", false);
            } else if (firstOpenPhotoPage) {
                updatePermissionState(true);
            }
        });
    }

    /**
     * On grant, the grid is disabled while MediaRescanTask runs. On denial, only the denied group
     * with its settings button is shown and nothing is loaded.
     */
    public void updatePermissionState(boolean granted) {
        if (granted) {
            permissionAllowedGroup.setVisibility(View.VISIBLE);
            permissionDeniedGroup.setVisibility(View.GONE);
            photoRecyclerView.setEnabled(false);
            new MediaRescanTask(this).start();
        } else {
            permissionAllowedGroup.setVisibility(View.GONE);
            permissionDeniedGroup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {

        int viewId = v.getId();
        // Close first collapses an open folder list by replaying a subtitle click. Otherwise it
        // asks for confirmation if anything is picked, and finishes the activity if nothing is.
        if (viewId == R.id.iv_close) {
            if (folderListView.getVisibility() == View.VISIBLE) {
                subTitleView.performClick();
                closeView.setImageResource(R.drawable.ic_white_close);
            } else {
                if (selectedPhotos != null && selectedPhotos.size() > 0) {
                    showExitDialog();
                } else {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }
        } else if (viewId == R.id.tv_sub_title) {
            // Toggles the folder list. The confirm button is hidden while the list is open, and
            // the arrow rotates to 180 degrees over 300 ms, then back to 0 on close.
            if (folderListView.getVisibility() == View.VISIBLE) {
                folderListView.setVisibility(View.GONE);
                confirmView.setVisibility(View.VISIBLE);
                folderArrowView.animate().rotation(0f).setDuration(300).setInterpolator(new DecelerateInterpolator()).start();
                closeView.setImageResource(R.drawable.ic_white_close);
                if (callback != null) {
                    callback.onFolderClosed();
                }
            } else {
                confirmView.setVisibility(View.GONE);
                folderListView.setVisibility(View.VISIBLE);
                folderArrowView.animate().rotation(180f).setDuration(300).setInterpolator(new DecelerateInterpolator()).start();
                closeView.setImageResource(R.drawable.ic_white_back);
                if (callback != null) {
                    callback.onFolderOpened();
                }
            }
        } else if (viewId == R.id.tv_confirm) {
            // showToast opens a one-button dialog here, not a toast.
            if (selectedPhotos == null || selectedPhotos.isEmpty()) {
                showToast("至少选择一张照片");
            } else {
                // Picked videos must have a path ending in .mp4, compared in lower case; the first
                // one that doesn't aborts confirm. Tracking is recorded here because the early
                // return skips the tracking call at the end.
                for (int i = 0; i < selectedPhotos.size(); i++) {
                    String photoPath = selectedPhotos.get(i).getPhotoPath();
                    if (!selectedPhotos.get(i).isVideo() || TextUtils.isEmpty(photoPath))
                        continue;
                    photoPath = photoPath.toLowerCase();
                    if (!photoPath.endsWith(".mp4")) {
                        ToastUtils.showWarningToast(requireContext(), "该视频不支持上传");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                // The selection is passed to VideoProcessDialog as JSON. Its callback receives the
                // processed list, which is sorted by PhotoInfo's own ordering and serialized again
                // before routing by albumEnterType.
                String photoData = GsonUtils.toJson(selectedPhotos);
                mediaProcessDialog = VideoProcessDialog.newInstance(photoData);
                if (!mediaProcessDialog.isAdded()) {
                    mediaProcessDialog.show(getChildFragmentManager(), "media_process");
                }
                mediaProcessDialog.setCallback(result -> {
                    Collections.sort(result);
                    String photoData1 = GsonUtils.toJson(result);
                    // Type 2 returns the list to the caller as the selectedPhotos extra with
                    // RESULT_OK. Type 3 passes hasVideo and hasCount on to the editor, while any
                    // other type passes fixed values of 0, false and 0.
                    if (albumEnterType == 2) {
                        Intent intent = new Intent();
                        intent.putExtra("selectedPhotos", photoData1);
                        if (getActivity() != null) {
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                        }
                    } else if (albumEnterType == 3) {
                        startActivity(BaskMediaEditActivity.createIntent(
                                context,
                                photoData1,
                                topicId,
                                baskResponse,
                                0,
                                2,
                                hasVideo,
                                hasCount
                        ));
                    } else {
                        startActivity(BaskMediaEditActivity.createIntent(
                                context,
                                photoData1,
                                topicId,
                                baskResponse,
                                0,
                                0,
                                false,
                                0
                        ));
                    }
                });
            }
        } else if (viewId == R.id.tv_open_permission) {
            if (getActivity() != null) {
                // Opens this app's system details settings page and finishes the activity.
                Uri packageURI = Uri.parse("package:" + getActivity().getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                startActivity(intent);
                getActivity().finish();
            }
        } else {
            // Fallback for any other view id: closes an open folder list, otherwise finishes.
            if (folderListView.getVisibility() == View.VISIBLE) {
                subTitleView.performClick();
            } else {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        }
        // Analytics tracking for every click that reaches the end of this method.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Picking a folder refills photoList in place and mirrors it into the shared
        // DefaultConstants.selectedPhotoCache. That cache is cleared even when the folder has no
        // photo list.
        if (parent.getId() == R.id.lv_folder_list) {
            folderListView.setVisibility(View.GONE);
            photoList.clear();
            DefaultConstants.selectedPhotoCache.clear();
            PhotoFolderInfo folderInfo = folderList.get(position);
            if (folderInfo.getPhotoList() != null) {
                photoList.addAll(folderInfo.getPhotoList());
                DefaultConstants.selectedPhotoCache.addAll(photoList);
            }
            photoAdapter.notifyDataSetChanged();
            String folderPath;
            if (position == 0) {
                folderPath = "";
            } else {
                PhotoInfo photoInfo = folderInfo.getCoverPhoto();
                if (photoInfo != null && !TextUtils.isEmpty(photoInfo.getPhotoPath())) {
                    File file = new File(photoInfo.getPhotoPath());
                    folderPath = file.getParent();
                } else {
                    folderPath = "";
                }
            }
            subTitleView.setText(folderInfo.getFolderName());
            folderAdapter.setCurrentFolder(folderInfo);
            folderAdapter.notifyDataSetChanged();
            // Scrolls to the top after a 300 ms delay; this is skipped for an empty folder.
            if (photoList.size() > 0) {
                photoRecyclerView.postDelayed(() -> photoRecyclerView.scrollToPosition(0), 300);
            }
            confirmView.setVisibility(View.VISIBLE);
            folderArrowView.animate().rotation(0f).setDuration(300).setInterpolator(new DecelerateInterpolator()).start();
            if (callback != null) {
                callback.onFolderClosed();
            }
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * Skips the first opening, whose permission handling is done by the posted check in
     * onViewCreated, and skips reloading when photoList already has items. Otherwise it loads
     * media or shows the denied state based on the current permission.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (context == null) return;
        try {
            boolean hasPermission = AndPermission.hasPermissions(context, "android.permission.READ_EXTERNAL_STORAGE");

            boolean firstOpenPhotoPage = AppPrefs.cache.getBoolean("is_first_open_photo_page", true);
            if (firstOpenPhotoPage) return;
            if (photoList != null && !photoList.isEmpty()) return;
            updatePermissionState(hasPermission);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Unregisters the observer registered in onViewCreated, so media changes no longer start
     * rescans after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        selectedPhotos.clear();
        System.gc();
        if (getActivity() != null && mediaObserver != null) {
            getActivity().getContentResolver().unregisterContentObserver(mediaObserver);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4001 is the request code onImageClick uses when opening the image browser.
        if (requestCode == 4001 && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            String selectedPhotoDataList = data.getExtras().getString("selectedPhotos");
            try {
                // An unparsable payload yields an empty selection. A null string makes Gson return
                // null, and the merge below is then skipped.
                selectedPhotos = new Gson().fromJson(selectedPhotoDataList, new PhotoDraftTypeToken(this).getType());
            } catch (JsonSyntaxException e) {
                selectedPhotos = new ArrayList<>();
            }

            if (selectedPhotos != null) {
                Collections.sort(selectedPhotos);

                // All grid items are unchecked and unnumbered first, so items dropped in the
                // browser lose their marks; picked items then get their index and checked flag
                // back by path.
                for (int i = 0; i < photoList.size(); i++) {
                    photoList.get(i).setChecked(false);
                    photoList.get(i).setChoose_index(0);
                }

                // This local shadows the hasVideo field and only tells whether the returned
                // selection contains a video. Video mode is switched on in that case but is not
                // switched off otherwise.
                boolean hasVideo = false;
                for (int i = 0; i < selectedPhotos.size(); i++) {
                    if (selectedPhotos.get(i).isVideo()) {
                        hasVideo = true;
                        break;
                    }
                }

                for (int i = 0; i < selectedPhotos.size(); i++) {
                    PhotoInfo selectedPhoto = selectedPhotos.get(i);
                    for (int j = 0; j < photoList.size(); j++) {
                        if (selectedPhoto.getPhotoPath().equals(photoList.get(j).getPhotoPath())) {
                            photoList.get(j).setChoose_index(selectedPhoto.getChoose_index());
                            photoList.get(j).setChecked(selectedPhoto.isChecked());
                            break;
                        }
                    }
                }

                if (hasVideo) {
                    photoAdapter.setVideoMode(true);
                }

                // The "notify" payload requests a partial rebind of every item.
                photoAdapter.notifyItemRangeChanged(0, photoList.size(), "notify");
                updateConfirmState();
            }
        }
    }

    public void setCallback(AlbumPhotoCallback callback) {
        this.callback = callback;
    }

    /**
     * Call after every change to selectedPhotos. It restyles and relabels the confirm button,
     * reports enablement to the callback and recomputes the adapter's limit state.
     */
    public void updateConfirmState() {
        if (selectedPhotos.size() == 0) {
            confirmView.setTextColor(Color.parseColor("#4cffffff"));
            confirmView.setBackgroundResource(R.drawable.shape_album_use_unchecked);
            confirmEnabled = false;
        } else {
            confirmView.setTextColor(Color.parseColor("#ffffff"));
            confirmView.setBackgroundResource(R.drawable.shape_album_use_checked);
            confirmEnabled = true;
        }
        if (callback != null) {
            callback.onConfirmEnabledChanged(confirmEnabled);
        }
        if (selectedPhotos.isEmpty()) {
            confirmView.setText("使用");
        } else {
            // The label shows the count; for example, three picked items give 使用(3).
            confirmView.setText(String.format("使用(%s)", selectedPhotos.size()));
        }
        // mediaType 2: the limit is reached at maxCount when hasVideo was passed, and at maxCount
        // - 1 otherwise. With maxCount 9 and no hasVideo, 8 picks lock the grid.
        if (mediaType == 2) {
            boolean limitReached = (hasVideo && selectedPhotos.size() >= maxCount)
                    || (!hasVideo && selectedPhotos.size() >= maxCount - 1);
            photoAdapter.setLimitReached(limitReached);
        } else if (mediaType == 3) {
            photoAdapter.setLimitReached(selectedPhotos.size() >= maxCount);
        } else {
            // Default rule: with a video picked, the full maxCount applies. Without one,
            // singleChoice is set exactly when one slot remains (maxCount 9 and 8 picks), which is
            // the point where onIndexClick starts refusing photos but still accepts a video.
            if (hasVideoSelected()) {
                photoAdapter.setLimitReached(selectedPhotos.size() >= maxCount);
            } else {
                if (selectedPhotos.size() == maxCount - 1) {
                    photoAdapter.singleChoice = true;
                    photoAdapter.limitReached = false;
                    photoAdapter.notifyDataSetChanged();
                } else {
                    photoAdapter.singleChoice = false;
                    photoAdapter.limitReached = false;
                    photoAdapter.notifyDataSetChanged();
                }
            }
        }
    }


    /**
     * Returns true when the back press was consumed, either by closing the folder list or by
     * showing the exit dialog, and false to let the host handle it.
     */
    public boolean handleBackPressed() {
        if (folderListView.getVisibility() == View.VISIBLE) {
            subTitleView.performClick();
            return true;
        }

        if (selectedPhotos != null && selectedPhotos.size() > 0) {
            showExitDialog();
            return true;
        }
        return false;
    }

    /**
     * Confirmation dialog with cancel and confirm buttons, whose choice goes to an
     * ExitDialogListener holding this fragment. Nothing is shown once getContext returns null.
     */
    public final void showExitDialog() {
        if (getContext() != null) {
            Context activity = getContext();
            DialogParams popupInfo = new DialogParams(activity);
            List<String> buttons = Arrays.asList("取消", "确定");
            ExitDialogListener listener = new ExitDialogListener(this);

            ConfirmDialogView dialog = DialogFactory.createConfirmDialog(
                    activity, 0,
                    "", "都已经选好了，确定退出么", null);
            dialog.setButtons(buttons);
            dialog.setPopupInfo(popupInfo);
            dialog.setListener(listener);
            dialog.show();
        }
    }

    /**
     * Shows the message in a single-button confirm dialog rather than a toast; the button press
     * goes to NoOpDialogListener.
     */
    public final void showToast(String msg) {
        if (getContext() != null) {
            Context context = getContext();
            DialogParams popupInfo = new DialogParams(context);
            List<String> buttons = Arrays.asList("我知道了");
            NoOpDialogListener listener = new NoOpDialogListener(this);

            ConfirmDialogView dialog = DialogFactory.createConfirmDialog(
                    context, 0,
                    "", msg, null);
            dialog.setButtons(buttons);
            dialog.setPopupInfo(popupInfo);
            dialog.setListener(listener);
            dialog.show();
        }
    }

    /**
     * Stores the host context used while building views and checked at the start of onResume.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Static entry used by MediaChangeObserver. Like updatePermissionState(true), it disables the
     * grid before starting a MediaRescanTask, but it leaves the permission groups as they are.
     */
    public static void rescanMedia(AlbumPhotoFragment fragment) {
        fragment.photoRecyclerView.setEnabled(false);
        new MediaRescanTask(fragment).start();
    }

    /**
     * Observes the image and video media store collections registered in onViewCreated.
     */
    private class MediaChangeObserver extends ContentObserver {

        public MediaChangeObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
        }

        /**
         * Only this two-argument form starts a rescan, and only when DeviceUtils.isMainProcess
         * reports true for the application context; the one-argument form just calls the base
         * class.
         */
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            if (!DeviceUtils.isMainProcess(AppContextHolder.context)) return;
            rescanMedia(AlbumPhotoFragment.this);
        }
    }

    /**
     * Records the flag and writes it into the data of the BaskCreateBean parsed from baskResponse,
     * then re-serializes it so later editor launches carry the value. If baskResponse doesn't
     * parse, it is kept unchanged.
     */
    public void setOrigin2(boolean origin) {
        mOrigin = origin;
        BaskCreateBean baskCreateDataBean = GsonUtils.fromJson(baskResponse, BaskCreateBean.class);
        if (baskCreateDataBean != null) {
            baskCreateDataBean.getData().setOrigin(mOrigin);
            baskResponse = GsonUtils.toJson(baskCreateDataBean);
        }
    }

    public boolean mOrigin = false;

    /**
     * onConfirmEnabledChanged fires on every updateConfirmState call, even when the value is
     * unchanged. The folder events fire from the subtitle toggle, and onFolderClosed also fires
     * after a folder is picked.
     */
    public interface AlbumPhotoCallback {
        void onConfirmEnabledChanged(boolean enabled);
        void onFolderOpened();
        void onFolderClosed();
    }

    /**
     * Opens a single-item preview of the tapped item, refusing videos outside the 3000..60999
     * duration range. The current selection goes along as JSON, and the browser's result comes
     * back through onActivityResult with request code 4001.
     */
    @Override
    public void onImageClick(int position) {
        String selected = GsonUtils.toJson(selectedPhotos);
        PhotoInfo info = photoList.get(position);
        if (info.isVideo() && info.getDuration() > 60999) {
            showToast(getString(R.string.albume_video_max_duration));
            return;
        } else if (info.isVideo() && info.getDuration() < 3000) {
            showToast(getString(R.string.albume_video_min_duration));
            return;
        }

        FragmentActivity activity = getActivity();
        String image = info.getPhotoPath();
        String huati_id = topicId;
        String bask_response = baskResponse;
        boolean hasVideo = this.hasVideo;
        int hasCount = this.hasCount;
        int album_enter_type = albumEnterType;
        int media_type = mediaType;
        ((NavigatorProvider) RennoTor.getNavigator()).buildFromPath("/editor/image_browser")
                .postcard
                .withBoolean("isSingle", true)
                .withString("image", image)
                .withString("selectedPhotos", selected)
                .withBoolean("isAllPhoto", true)
                .withString("topic_id", huati_id)
                .withString("bask_response", bask_response)
                .withBoolean("hasVideo", hasVideo)
                .withInt("hasCount", hasCount)
                .withInt("album_enter_type", album_enter_type)
                .withInt("media_type", media_type)
                .navigation(activity, 4001);
    }

    /**
     * Toggles selection of the tapped grid item. If the item is not in selectedPhotos, it is
     * checked against the mediaType rules and added; otherwise it is removed and the remaining
     * indexes are closed up.
     */
    @Override
    public void onIndexClick(View v, int position) {
        PhotoInfo photoInfo = photoList.get(position);
        if (selectedPhotos == null) {
            selectedPhotos = new ArrayList<>();
        }
        if (!selectedPhotos.contains(photoInfo)) {
            // mediaType 2 applies only a count limit, with no duration or single-video checks.
            if (mediaType == 2) {
                int limit = hasVideo ? maxCount : maxCount - 1;
                if (selectedPhotos.size() >= limit) {
                    showToast(getString(R.string.albume_image_max_tips));
                    return;
                }
            } else if (mediaType == 3) {
                if (selectedPhotos.size() >= maxCount) {
                    showToast(getString(R.string.albume_image_max_tips));
                    return;
                } else if (photoInfo.isVideo() && (hasVideoSelected() || hasVideo)) {
                    showToast(getString(R.string.albume_video_max_tips));
                    return;
                } else if (photoInfo.isVideo() && photoInfo.getDuration() > 60999) {
                    showToast(getString(R.string.albume_video_max_duration));
                    return;
                } else if (photoInfo.isVideo() && photoInfo.getDuration() < 3 * 1000) {
                    showToast(getString(R.string.albume_video_min_duration));
                    return;
                }
            } else {
                // The default rule keeps the last slot for a video. With maxCount 9 and no video
                // picked, a photo is refused at 8 picks while a video is still accepted; once a
                // video is picked, further videos are refused and photos fill up to maxCount.
                if (hasVideoSelected()) {
                    if (photoInfo.isVideo()) {
                        showToast(getString(R.string.albume_video_max_tips));
                        return;
                    } else {
                        if (selectedPhotos.size() >= maxCount) {
                            showToast(getString(R.string.albume_image_max_tips));
                            return;
                        }
                    }
                } else {
                    int limit;
                    if (photoInfo.isVideo()) {
                        limit = maxCount;
                    } else {
                        limit = maxCount - 1;
                    }
                    if (selectedPhotos.size() >= limit) {
                        showToast(getString(R.string.albume_image_max_tips));
                        return;
                    }
                }
                // Applies to videos only. A video that passed the count check is still refused if
                // hasVideo was passed or its duration is out of range.
                if (photoInfo.isVideo() && (hasVideoSelected() || hasVideo)) {
                    showToast(getString(R.string.albume_video_max_tips));
                    return;
                } else if (photoInfo.isVideo() && photoInfo.getDuration() > 60999) {
                    showToast(getString(R.string.albume_video_max_duration));
                    return;
                } else if (photoInfo.isVideo() && photoInfo.getDuration() < 3 * 1000) {
                    showToast(getString(R.string.albume_video_min_duration));
                    return;
                }
            }

            // A picked video takes index 1, or hasCount + 1 when albumEnterType is 1, and every
            // earlier pick moves up by one. For example, picks numbered 1 and 2 become 2 and 3
            // under a new video at 1.
            if (photoInfo.isVideo()) {
                photoInfo.setChecked(true);

                if (albumEnterType == 1) {
                    photoInfo.setChoose_index(hasCount + 1);
                } else {
                    photoInfo.setChoose_index(1);
                }


                for (int i = 0; i < selectedPhotos.size(); i++) {
                    selectedPhotos.get(i).setChoose_index(selectedPhotos.get(i).getChoose_index() + 1);
                }

                photoAdapter.setVideoMode(true);

                selectedPhotos.add(0, photoInfo);
                // Matching is by path because entries restored in onActivityResult are new objects
                // built from JSON, not the grid's own entries.
                for (int i = 0; i < selectedPhotos.size(); i++) {
                    PhotoInfo selectedPhoto = selectedPhotos.get(i);
                    for (int j = 0; j < photoList.size(); j++) {
                        if (selectedPhoto.getPhotoPath().equals(photoList.get(j).getPhotoPath())) {
                            photoList.get(j).setChoose_index(selectedPhoto.getChoose_index());
                            photoList.get(j).setChecked(selectedPhoto.isChecked());
                            break;
                        }
                    }
                }

                // Every video in the grid gets the cover flag once a video is picked; deselection
                // and clearSelection remove it again from videos in the accepted duration range.
                for (int i = 0; i < photoList.size(); i++) {
                    PhotoInfo item = photoList.get(i);
                    if (item.isVideo()) {
                        item.setCover(true);
                    }
                }

                photoAdapter.photos = photoList;
                photoAdapter.notifyDataSetChanged();
            } else {
                // A photo is numbered after earlier items and current picks; for example, hasCount
                // 2 with 3 picks gives index 6.
                photoInfo.setChoose_index(hasCount + selectedPhotos.size() + 1);

                selectedPhotos.add(photoInfo);

                photoAdapter.photos.get(position).setChecked(true);
                photoAdapter.notifyItemChanged(position, "notify");
            }

            updateConfirmState();
        } else {
            // Removing a video switches video mode off before the indexes are renumbered.
            if (photoInfo.isVideo()) {
                photoAdapter.setVideoMode(false);
            }

            // Indexes above the removed one drop by one, so removing index 2 from 1, 2, 3 leaves 1
            // and 2. The removed entry is still in the list during the copy below and keeps its
            // number on the grid; only its checked flag is cleared.
            for (int i = 0; i < selectedPhotos.size(); i++) {
                if (selectedPhotos.get(i).getChoose_index() > photoInfo.getChoose_index()) {
                    selectedPhotos.get(i).setChoose_index(selectedPhotos.get(i).getChoose_index() - 1);
                }
            }

            for (int i = 0; i < photoList.size(); i++) {
                for (int j = 0; j < selectedPhotos.size(); j++) {
                    if (photoList.get(i).getPhotoPath().equals(selectedPhotos.get(j).getPhotoPath())) {
                        photoList.get(i).setChoose_index(selectedPhotos.get(j).getChoose_index());
                    }
                }

                PhotoInfo item = photoList.get(i);
                if (item.isVideo() && item.getDuration() >= 3 * 1000 && item.getDuration() <= 60999) {
                    item.setCover(false);
                }
            }

            // Removal matches by path rather than equals, so it also finds entries restored from
            // JSON.
            try {
                Iterator<PhotoInfo> iterator = selectedPhotos.iterator();
                while (iterator.hasNext()) {
                    PhotoInfo selectedPhoto = iterator.next();
                    if (selectedPhoto != null && TextUtils.equals(selectedPhoto.getPhotoPath(), photoInfo.getPhotoPath())) {
                        iterator.remove();
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            photoList.get(position).setChecked(false);
            photoAdapter.photos.get(position).setChecked(false);
            photoAdapter.notifyItemChanged(position, "notify");
            // A single-item change for the tapped cell, then a range refresh so every cell shows
            // its new number.
            photoAdapter.notifyItemRangeChanged(0, photoList.size(), "notify");

            updateConfirmState();
        }

    }
}
