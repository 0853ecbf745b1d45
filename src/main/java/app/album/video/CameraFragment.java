/*
 * Runs a camera screen through CameraView. Tab type 1 records video and shows progress against a
 * 60-second limit. Tab type 2 takes pictures, which open in a processing dialog and then in the
 * editor. setTabType switches the camera mode and starts a chain of runtime permission checks:
 * camera first, then audio for video, then storage. A granted path ends in
 * updatePreviewState(true), which shows the controls and binds the camera to this fragment's
 * lifecycle. The public static accessors expose fields and private methods to helper objects built
 * with this fragment, such as the permission, timer and picture callbacks created here. The
 * requestingPermission flag keeps a second permission chain from starting while one is open.
 */
package app.album.video;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;

import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraUtils;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;
import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.size.AspectRatio;
import com.otaliastudios.cameraview.size.SizeSelector;
import com.otaliastudios.cameraview.size.SizeSelectors;
import com.yanzhenjie.permission.AndPermission;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.client.android.editor.BaskMediaEditActivity;
import com.privinia.client.android.editor.R;
import com.privinia.client.android.editor.view.CameraButtonView;
import com.privinia.zzkit.bean.PhotoInfo;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.ui.GsonUtils;
import com.geetest.onelogin.app.AppUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.main.common.base.BaseFragment;
import app.album.video.util.EditorFileUtils;
import app.album.video.util.RecordListenerProxy;
import app.album.video.util.RecordManager;
import app.album.video.util.ActionThrottle;
import editor.publish.dialog.VideoProcessDialog;

public class CameraFragment extends BaseFragment implements View.OnClickListener {

    /**
     * 1 selects video recording and 2 selects picture taking. It is read from the arguments in
     * onCreate and otherwise changed only inside the block that setTabType posts.
     */
    private int tabType = 1;
    private String huatiId;
    private String baskResponse;
    /**
     * openPhotoEditor uses this to route the edited photos. With 2 they go back as an activity
     * result. With 3 the media editor opens with 2 as its sixth argument, and any other value
     * opens it with 0.
     */
    private int albumEnterType = 1;
    private Context context;
    /**
     * Filled from the hasCount argument and passed on, together with hasVideo, to the media editor
     * intent.
     */
    private int photoCount;
    private boolean hasVideo;
    /**
     * scaleIcons and scaleLabels share the index scaleIndex, so both arrays must keep the same
     * length and order.
     */
    private final int[] scaleIcons = new int[] {
        R.drawable.ic_album_scale_3_4,
        R.drawable.ic_album_scale_1_1,
        R.drawable.ic_album_scale_4_3
    };

    private final String[] scaleLabels = new String[] {
        "3:4",
        "1:1",
        "4:3"
    };

    /**
     * The order must match the flash mapping in onClick: index 0 is AUTO, 1 is ON and 2 is OFF.
     */
    private final int[] flashIcons = new int[] {
        R.drawable.ic_album_flash_auto,
        R.drawable.ic_album_flash_on,
        R.drawable.ic_album_flash_off
    };

    private int scaleIndex = 0;
    private int flashIndex = 0;
    /**
     * When true, requestAudioPermission skips the audio request and goes straight to the storage
     * check.
     */
    private boolean storageReady;
    private ImageView changeCameraView;
    private ImageView flashView;
    private ImageView scaleView;
    private Group cameraControlGroup;
    private TextView permissionNoteView;
    private Group noPermissionGroup;
    private TextView gotoSettingView;
    private CameraButtonView cameraButton;
    /**
     * Only getRecordedMillis and setRecordedMillis touch this value; no other code in this class
     * reads it.
     */
    private long recordedMillis;
    private ConstraintLayout cameraLayout;
    private CameraView cameraView;
    private RecordStateListener recordStateListener;
    /**
     * Once true, setTabType stops asking for the camera permission and moves directly to the audio
     * or storage step.
     */
    private boolean cameraPermissionChecked;
    /**
     * Set before each AndPermission request and cleared in a task that updatePreviewState posts.
     * While it is set, setTabType starts no new permission chain.
     */
    private boolean requestingPermission;
    /**
     * True after a takeVideo request and false after stopVideo. It blocks the scale and facing
     * buttons and decides whether the camera button starts or stops recording.
     */
    private boolean recording;
    private ImageView backView;
    private ImageView shortVideoView;
    private TextView recordNoteView;
    private TextView maxTimeView;

    public Group recordTimeGroup;
    public TextView timeView;
    private View focusView;

    // Accessors used by the permission, timer and picture callbacks
    public static void setStorageReady(CameraFragment fragment, boolean ready) {
        fragment.storageReady = ready;
    }

    public static void setPreviewVisible(CameraFragment fragment, boolean granted) {
        fragment.updatePreviewState(granted);
    }

    /**
     * Marks the camera permission as handled and continues the chain the same way the else branch
     * of setTabType does: audio next for video, storage next for pictures.
     */
    public static void setCameraPermissionChecked(CameraFragment fragment) {
        fragment.cameraPermissionChecked = true;
        if (fragment.tabType == 1) {
            fragment.requestAudioPermission();
        } else {
            fragment.checkStoragePermission();
        }
    }

    public static void checkStorage(CameraFragment fragment) {
        fragment.checkStoragePermission();
    }

    public static long getRecordedMillis(CameraFragment fragment) {
        return fragment.recordedMillis;
    }

    public static void setRecordedMillis(CameraFragment fragment, long millis) {
        fragment.recordedMillis = millis;
    }

    public static void updateRecordTimeStatic(CameraFragment fragment, long time) {
        fragment.updateRecordTime(time);
    }

    public static void openPhotoEditorStatic(CameraFragment fragment, PhotoInfo photoInfo) {
        fragment.openPhotoEditor(photoInfo);
    }

    public static void startTimer(CameraFragment fragment) {
        fragment.startTimer();
    }

    public static void disposeTimer(CameraFragment fragment) {
        fragment.stopTimer();
    }

    public static void setRecording(CameraFragment fragment, boolean recording) {
        fragment.recording = recording;
    }

    public static CameraButtonView getCameraButton(CameraFragment fragment) {
        return fragment.cameraButton;
    }

    public static TextView getRecordNoteView(CameraFragment fragment) {
        return fragment.recordNoteView;
    }

    public static ImageView getShortVideoView(CameraFragment fragment) {
        return fragment.shortVideoView;
    }

    /**
     * Receives, after every updateRecordTime call, whether the clamped time is zero. For example,
     * it gets true right after resetRecordViews runs in video mode.
     */
    public interface RecordStateListener {
        void onTimerZeroChanged(boolean timerZero);
    }

    public CameraFragment() {
        // Size selectors for the 3:4, 1:1 and 4:3 ratios; not used further
        SizeSelector[] sizeSelectors = new SizeSelector[3];
        sizeSelectors[0] = SizeSelectors.aspectRatio(AspectRatio.of(3, 4), 0.0F);
        sizeSelectors[1] = SizeSelectors.aspectRatio(AspectRatio.of(1, 1), 0.0F);
        sizeSelectors[2] = SizeSelectors.aspectRatio(AspectRatio.of(4, 3), 0.0F);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Stored so that openPhotoEditor can build media editor intents from it.
        this.context=context;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Opens this app's details page in system settings and then closes the host activity.
        if (R.id.tv_goto_setting == v.getId()) {
            Uri packageURI = Uri.parse("package:" + getContext().getPackageName());
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
            startActivity(intent);
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (R.id.iv_back == v.getId()) {
            // While recording, RecordManager.recordListener is cleared and the recorder gets
            // secondRecordListener before stopRecord runs. secondRecordListener is created on
            // first use and reused afterwards.
            if (recording) {
                RecordManager.recordListener = null;
                if (RecordManager.secondRecordListener == null) {
                    RecordManager.secondRecordListener = new RecordListenerProxy();
                }
                RecordManager.getRecorder().setVideoRecordListener(RecordManager.secondRecordListener);
                RecordManager.getRecorder().stopRecord();
            }
            recording = false;
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        } else if (R.id.iv_flash == v.getId()) {
            // Cycles auto, on, off and wraps back to auto; updates the icon and the camera flash mode.
            flashIndex = (++flashIndex) % flashIcons.length;
            flashView.setImageResource(flashIcons[flashIndex]);
            cameraView.setFlash(flashIndex == 0 ? Flash.AUTO : flashIndex == 1 ? Flash.ON : Flash.OFF);
        } else if (R.id.iv_scale == v.getId()) {
            // Ratio and facing changes are refused while recording. The click-tracking call still
            // runs here because the early return skips the one at the end of the method.
            if (recording) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // With three ratios the index runs 0, 1, 2, 0, which steps 3:4 to 1:1 to 4:3 and back
            // to 3:4.
            scaleIndex = (++ scaleIndex) % scaleIcons.length;
            updateScaleView();
        } else if (R.id.iv_change_camera == v.getId()) {
            if (recording) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            cameraView.toggleFacing();
        } else if (R.id.btn_camera == v.getId()) {
            // A press that ActionThrottle reports as rate-limited returns early without touching
            // the camera.
            if(ActionThrottle.isRateLimited(this, 800)){
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // In video mode the same button both starts and stops recording.
            if (tabType == 1) {
                if (recording) {
                    cameraView.stopVideo();
                } else {
                    File file = null;
                    try {
                        String dir = EditorFileUtils.getEditDir();
                        // Records into a new tmp<random>.mp4 file in the editor's working
                        // directory. If the file cannot be created, takeVideo is not called.
                        file = File.createTempFile("tmp", ".mp4", new File(dir));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (file != null) {
                        cameraView.takeVideo(file);
                    }
                }
                // The flag flips right after the start or stop request, not when the camera
                // reports the change.
                recording = !recording;
            } else {
                // The picture result arrives in CameraCallback.onPictureTaken.
                cameraView.takePicture();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Packs the arguments under the keys that onCreate reads back. hasCount ends up in photoCount.
     */
    public static CameraFragment newInstance(int tabType, String huatiId, String baskResponse, int albumEnterType, int hasCount, boolean hasVideo) {
        Bundle bundle = new Bundle();
        bundle.putInt("tab_type", tabType);
        bundle.putString("huati_id", huatiId);
        bundle.putString("bask_response", baskResponse);
        bundle.putInt("album_enter_type", albumEnterType);
        bundle.putInt("hasCount", hasCount);
        bundle.putBoolean("hasVideo", hasVideo);
        CameraFragment fragment = new CameraFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments()!=null){
            // The defaults apply only to absent keys: video tab, enter type 1, a count of zero and
            // no video. Without an arguments bundle the field initialisers stay in place.
            tabType = getArguments().getInt("tab_type", 1);
            huatiId = getArguments().getString("huati_id");
            baskResponse = getArguments().getString("bask_response");
            albumEnterType = getArguments().getInt("album_enter_type", 1);
            photoCount = getArguments().getInt("hasCount", 0);
            hasVideo = getArguments().getBoolean("hasVideo", false);
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_album_video,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        changeCameraView = view.findViewById(R.id.iv_change_camera);
        flashView = view.findViewById(R.id.iv_flash);
        scaleView = view.findViewById(R.id.iv_scale);
        cameraControlGroup = view.findViewById(R.id.g_camera_control);
        backView = view.findViewById(R.id.iv_back);
        permissionNoteView = view.findViewById(R.id.tv_permission_note);
        String appName = this.getString(R.string.app_name);
        // A prompt asking the user to let the app, named by app_name, use the camera and
        // microphone.
        String permissionNote = String.format("请允许%s使用您的相机和麦克风权限", appName);
        permissionNoteView.setText(permissionNote);
        noPermissionGroup = view.findViewById(R.id.g_no_permission);
        gotoSettingView = view.findViewById(R.id.tv_goto_setting);
        cameraButton = view.findViewById(R.id.btn_camera);
        cameraLayout = view.findViewById(R.id.cl_camera);
        cameraView = view.findViewById(R.id.camera);
        timeView = view.findViewById(R.id.tv_time);
        maxTimeView = view.findViewById(R.id.tv_max_time);
        focusView = view.findViewById(R.id.v_focus);
        recordTimeGroup = view.findViewById(R.id.g_record_time);
        recordNoteView = view.findViewById(R.id.tv_record_note);
        shortVideoView = view.findViewById(R.id.iv_video_less_3s);

        // The listener handles camera opening and picture results; video results arrive in an
        // empty method.
        cameraView.addCameraListener(new CameraCallback());


        gotoSettingView.setOnClickListener(this);
        backView.setOnClickListener(this);
        scaleView.setOnClickListener(this);
        flashView.setOnClickListener(this);
        changeCameraView.setOnClickListener(this);
        cameraButton.setOnClickListener(this);

        // Applies the tab type from the arguments, which also starts the permission chain in a
        // posted block.
        setTabType(tabType);
        flashView.setImageResource(flashIcons[flashIndex]);
        // The maximum label shows the same 60000 ms cap that updateRecordTime clamps to.
        maxTimeView.setText(RecordManager.formatDuration(60000L));

    }

    /**
     * In video mode this resets the time display to zero, which shows the hint note and empty
     * progress. In picture mode it hides every recording view.
     */
    private void resetRecordViews() {
        if (tabType == 1) {
            updateRecordTime(0);
        } else {
            shortVideoView.setVisibility(View.GONE);
            recordTimeGroup.setVisibility(View.GONE);
            recordNoteView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns silently if the views do not exist yet. Otherwise the switch runs in a block posted
     * to the camera view, so it executes on the UI thread after pending view work. That block
     * stops any recording in progress and sets mode and audio; values other than 1 and 2 keep the
     * current mode. It then starts the permission chain unless a request is already open.
     */
    public void setTabType(int tabType) {
        if (cameraView == null) {
            return;
        }
        cameraView.post(() -> {
            this.tabType = tabType;
            if (recording) {
                cameraView.stopVideo();
            }
            recording = false;
            if (this.tabType == 1) {
                cameraView.setMode(Mode.VIDEO);
                cameraView.setAudio(Audio.ON);
            } else if (this.tabType == 2) {
                cameraView.setMode(Mode.PICTURE);
                cameraView.setAudio(Audio.OFF);
            }
            cameraButton.setType(this.tabType);
            resetRecordViews();
            if (!requestingPermission && cameraView != null) {
                // Asks for the camera permission only if it was not handled before and is not
                // already held. On grant, CameraGrantedCallback continues the chain.
                if (!cameraPermissionChecked && !AndPermission.hasPermissions(getContext(), Manifest.permission.CAMERA)) {      //相机权限判断
                    requestingPermission = true;
                    AndPermission.with(this)
                        .runtime()
                        .permission(Manifest.permission.CAMERA)
                        .onGranted(new CameraGrantedCallback(this))
                        .onDenied(new CameraDeniedCallback(this))
                        .start();
                } else {
                    cameraPermissionChecked = true;
                    if (this.tabType == 1) {
                        requestAudioPermission();
                    } else {
                        checkStoragePermission();
                    }
                }
            }
        });
    }

    /**
     * Moves to the storage step if storageReady is set or RECORD_AUDIO is already held. Otherwise
     * it turns the focus view black, which stays until updatePreviewState makes it transparent
     * again, and asks for the permission.
     */
    private void requestAudioPermission() {   //音频权限判断
        if (storageReady || AndPermission.hasPermissions(getContext(), Manifest.permission.RECORD_AUDIO)) {
            checkStoragePermission();
        } else {
            focusView.setBackgroundResource(R.color.black);
            requestingPermission = true;
            AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.RECORD_AUDIO)
                .onGranted(new AudioGrantedCallback(this))
                .onDenied(new HideLoadingCallback(this))
                .start();
        }
    }

    /**
     * Does nothing if the fragment has no context. From Android 10 (API 29, Q) the write
     * permission counts as granted without asking; below that it is requested if missing. A held
     * permission leads straight to updatePreviewState(true).
     */
    private void checkStoragePermission() {    //存储权限判断

        if(getContext() ==null)return;

        boolean storagePermissionGranted = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || AndPermission.hasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!storagePermissionGranted) {
            requestingPermission = true;
            AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted(new ShowLoadingCallback(this))
                .onDenied(new PhotoListCallback(this))
                .start();
        } else {
            updatePreviewState(true);
        }
    }

    /**
     * The flag clears in a posted task rather than at once, so it stays set until later queued
     * work has run.
     */
    private void updatePreviewState(boolean granted) {      //获取权限后更新预览
        focusView.post(() -> requestingPermission = false);
        focusView.setBackgroundResource(android.R.color.transparent);
        shortVideoView.setVisibility(View.GONE);
        noPermissionGroup.setVisibility(granted ? View.GONE : View.VISIBLE);
        cameraControlGroup.setVisibility(granted ? View.VISIBLE : View.GONE);
        resetRecordViews();
        if (granted) {
            // Binding to the lifecycle lets CameraView open and close the camera along with this
            // fragment.
            cameraView.setLifecycleOwner(this);
        } else {
            // 无权限，不显示录制相关按钮
            recordTimeGroup.setVisibility(View.GONE);
            recordNoteView.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the layout's current constraints and changes only the camera's dimension ratio to a
     * label such as 1:1. Applying the copy back leaves every other constraint as it was.
     */
    private void updateScaleView() {
        scaleView.setImageResource(scaleIcons[scaleIndex]);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(cameraLayout);
        constraintSet.setDimensionRatio(R.id.camera, scaleLabels[scaleIndex]);
        constraintSet.applyTo(cameraLayout);
    }

    public void setRecordStateListener(RecordStateListener recordStateListener) {
        this.recordStateListener = recordStateListener;
    }

    /**
     * Emits a tick every 100 ms, starting after the first 100 ms, on the computation scheduler.
     * Each tick is delivered on the main thread to ProgressTickListener.
     */
    private void startTimer() {     //开始计时
        timerDisposable = Observable.interval(100L, 100L, TimeUnit.MILLISECONDS, Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ProgressTickListener(this));
    }
    /**
     * Holds the current tick subscription so that stopTimer can dispose it.
     */
    private Disposable timerDisposable;

    /**
     * Does nothing when no timer has been started or the subscription is already disposed.
     */
    private void stopTimer() {
        Disposable disposable = timerDisposable;
        if (disposable != null && !disposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }


    /**
     * Clamps the time to 60000 ms and maps it to progress from 0 to 100. For example, 30000 ms
     * gives 50 and 90000 ms gives 100. At zero the hint note shows and the time group hides; any
     * other value does the reverse.
     */
    private void updateRecordTime(long time) {      //时间更新
        time = Math.min(time, 60000L);
        shortVideoView.setVisibility(View.GONE);
        recordNoteView.setVisibility(time == 0 ? View.VISIBLE : View.GONE);
        recordTimeGroup.setVisibility(time != 0 ? View.VISIBLE : View.GONE);
        cameraButton.setProgress((time * 100f) / 60000f);
        timeView.setText(RecordManager.formatDuration(time));
        if (recordStateListener != null) {
            recordStateListener.onTimerZeroChanged(time == 0);
        }
    }

    /**
     * Wraps the single photo in a list, serialises it to JSON and gives it to VideoProcessDialog,
     * which is shown only while this fragment is added. The callback handles the processed list
     * according to albumEnterType. With 2 it returns the list in the selectedPhotos extra with
     * result -1 (RESULT_OK) and closes the activity. With 3 or any other value it opens the media
     * editor.
     */
    private void openPhotoEditor(PhotoInfo photoInfo) {     //打开照片编辑
        VideoProcessDialog dialog = VideoProcessDialog.newInstance(GsonUtils.toJson(Arrays.asList(photoInfo)));
        if (!dialog.isAdded() && isAdded()) {
            dialog.show(getChildFragmentManager(), "video_process");
        }
        dialog.setCallback(list -> {
            String s1 = GsonUtils.toJson(list);

            if (albumEnterType == 2) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("selectedPhotos", s1);
                if (getActivity() != null) {
                    getActivity().setResult(-1, returnIntent);
                    getActivity().finish();
                }
            } else if (albumEnterType == 3) {
                Intent intent = BaskMediaEditActivity.createIntent(context, s1, huatiId, baskResponse, 0, 2, hasVideo, photoCount);
                startActivity(intent);
            } else {
                Intent intent = BaskMediaEditActivity.createIntent(context, s1, huatiId, baskResponse, 0, 0, hasVideo, photoCount);
                startActivity(intent);
            }

        });
    }

    /**
     * Listens to the camera on behalf of the fragment and works with the fragment's views. The
     * fragment field exposes the outer instance.
     */
    public class CameraCallback extends CameraListener {
        public final CameraFragment fragment = CameraFragment.this;

        public void onCameraOpened() {
            shortVideoView.setVisibility(View.GONE);
            if (!recording) {
                recordNoteView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPictureTaken(@NonNull PictureResult pictureResult) {
            // Writes the picture bytes to a new temp file, and PictureSaver is called once the
            // write completes. If no file can be created, the picture is dropped.
            File file = createTempImageFile();
            if (file != null) {
                CameraUtils.writeToFile(pictureResult.getData(), file, new PictureSaver(this, pictureResult));
            }
        }

        @Override
        public void onVideoTaken(@NonNull VideoResult videoResult) {
        }
    }

    /**
     * Returns a tmp<random>.jpg file in the editor directory, or null if creation throws, so
     * callers must check for null.
     */
    @Nullable
    private static File createTempImageFile() {     //创建临时文件
        try {
            String dir = EditorFileUtils.getEditDir();
            return File.createTempFile("tmp", ".jpg", new File(dir));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
