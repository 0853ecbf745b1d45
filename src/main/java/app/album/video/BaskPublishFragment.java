/*
 * Runs a screen for composing and publishing a post made of photos, at most one video, a title, a
 * rich-text body, a topic, an optional linked product and a star rating. The media list always
 * ends with two placeholder entries whose paths are "上传图片" and "上传视频"; the adapter draws them as
 * add buttons, and the counting, upload and draft code skips them by relying on their being last.
 * Publishing runs validateAndPublish, which uploads a video through a signed uploader first if
 * needed, then submitBask. submitBask base64-encodes each image not yet uploaded on a worker
 * thread and sends it through uploadImage, and submitForReview posts the final form once every
 * item has a URL. Most edits call updateHintText, which first saves a local draft keyed by user id
 * and article hash id. The public static accessors take the fragment as an argument, so nested
 * holders and listener objects can read and change its state.
 */
package app.album.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.client.android.editor.BaskAddGoodsActivity;
import com.privinia.client.android.editor.BaskAlbumActivity;
import com.privinia.client.android.editor.BaskPublishActivity;
import com.privinia.client.android.editor.BaskPublishTopicActivity;
import com.privinia.client.android.editor.R;
import com.privinia.client.android.editor.bean.BaskCreateBean;
import com.privinia.client.android.editor.bean.BaskGoodsProductBean;
import com.privinia.client.android.editor.bean.BaskPublishBean;
import com.privinia.client.android.editor.bean.BaskPublishTopicBean;
import com.privinia.client.android.editor.bean.PublishDraftPicBean;
import com.privinia.client.android.editor.bean.TxVodUploadSignBean;
import com.privinia.client.android.editor.bean.UploadPhotoBean;
import com.privinia.client.android.editor.bean.db.BaskDraftBean;
import com.privinia.client.android.editor.bean.db.BaskDraftsUtil;
import com.privinia.client.android.editor.bean.db.DraftBaskExtraBean;
import com.privinia.client.android.editor.view.BaskRatingBar;
import com.privinia.client.android.editor.view.EditTextWithScrollView;
import com.privinia.client.android.editor.view.RichTextToolbar;
import com.privinia.client.android.editor.view.faceview.FaceView;
import com.privinia.core.compat.common.widget.NoLastSpaceTextView;
import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;
import com.privinia.zzkit.bean.BaskTagBean;
import com.privinia.zzkit.bean.PhotoInfo;
import com.privinia.zzkit.view.ProgressDialog;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import richeditor.base.android.editor.FragmentNotAttachedException;

import com.geetest.onelogin.app.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.core.user.login.LoginHelper;
import app.ui.ToastUtils;
import app.ui.GsonUtils;
import app.data.api.ApiClient;
import app.base.config.DefaultConstants;
import lib.common.base.image.ImageLoader;
import app.core.base.thread.ThreadPoolHolder;
import app.main.common.base.BaseFragment;
import app.cache.AppPrefs;
import app.util.view.helper.DialogFactory;
import app.album.video.util.ActionThrottle;
import app.album.video.util.KeyboardVisibilityDetector;
import app.core.editor.album.video.upload.UploadParams;
import app.core.editor.album.video.upload.VideoUploader;
import app.core.editor.album.video.event.BaskSelectEvent;
import editor.face.FaceItem;
import editor.listeners.GuideToolbarPopup;
import editor.listeners.RichTextFragment;
import editor.publish.callback.MediaActionCallback;
import editor.publish.dialog.MediaEditSheet;
import bask.adapter.TopicAdapter;
import app.core.editor.album.toast.view.CustomToast;
import app.image.request.ImageRequest;
import app.dialog.view.popup.DialogParams;
import detail.util.DetailUtils;
import rennotor.RennoTor;
import rennotor.navigator.impl.NavigatorProvider;

/**
 * 发布晒物界面
 */
public class BaskPublishFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Real media items followed by the two placeholders. The adapter is built on this same list
     * object, so in-place edits show after a notify call; the draft branch of onViewCreated
     * replaces the list and must hand the new one to the adapter.
     */
    public ArrayList<PhotoInfo> photos = new ArrayList<>();
    /**
     * Adapter position of the add button tapped last, written by the add-button holder; addPhotos
     * inserts newly picked items starting at this index.
     */
    public int insertIndex;
    /**
     * Draft parsed from the "draft_bask" argument; when it is non-null, onViewCreated fills the
     * form from it and ignores createBean.
     */
    public BaskDraftBean draftBean;
    /**
     * Server article id. Publishing, retrying, drafting and uploading all return early while it is
     * empty, so the screen does nothing useful without a create response or a draft.
     */
    public String articleId;
    public String articleHashId;
    /**
     * Topic the screen was opened with. topicId starts equal to it, and while it is set the topic
     * row refuses to open the topic picker.
     */
    public String fromTopicId;
    public String topicId;
    public String title;
    public String content;
    /**
     * Raw JSON of the create response; it is parsed into createBean in onCreate and passed on
     * unchanged to the album picker.
     */
    public String baskResponse;
    public BaskCreateBean createBean;
    public String htmlContent;
    public String topicName;
    public String hintText = "买东西的心得、已入手的好物，发出来分享你的真实体验吧";
    public int topicIsReward;
    public String dianpingUrl;
    public BaskGoodsProductBean.RowsBean goodsProduct;
    public BaskGoodsProductBean.RowsBean guessGoodsProduct;
    public String originTopicId;
    public boolean isCaoGao;
    public boolean isOrigin;
    /**
     * Built anew for each video upload in validateAndPublish, using the app id returned by the
     * signing request.
     */
    public VideoUploader uploader; //上传器
    /**
     * Running counter shared by the upload loop and the main thread. It is seeded with the number
     * of items already uploaded; the loop then subtracts one per uploaded item and adds one per
     * item it sends, and submits directly only when it ends at zero.
     */
    public int uploadCount;
    /**
     * Uploaded URL of the video's cover image. A video item counts as uploaded when this is
     * non-empty, not when its own uploaded_url is set.
     */
    public String videoCoverUrl;
    /**
     * Progress bar width last set from video upload bytes; showUploadProgress never draws the bar
     * narrower than this.
     */
    public int uploadedWidth = 0;
    /**
     * Set while a publish or retry is running so repeat taps return early; resetUploadState,
     * failed requests and updateUploadStatus clear it.
     */
    public boolean isPublishing = false;
    /**
     * Set when the exit dialog opens during an upload; the upload loops, uploadImage and
     * submitForReview return as soon as they see it.
     */
    public boolean isExiting = false;
    /**
     * While true, the upload steps and submitForReview hide the upload bar and stop instead of
     * going on; the publish button clears it before starting.
     */
    public boolean isPublishPending = false;
    public boolean isEditingDraft = false;
    public ProgressDialog progressDialog;
    /**
     * Only true when the reported keyboard height is over 200 pixels.
     */
    public boolean isKeyboardShown = false;//键盘是否弹出
    public Context context;
    public EditTextWithScrollView etTitle;
    public TextView tvCanInput;
    public ConstraintLayout layoutTopic;
    public TextView tvTagName;
    public ConstraintLayout layoutTag;
    public RecyclerView recycleTags;
    public List<BaskPublishTopicBean.RecommendTopicsBean> recommendTopics;
    public ScrollView scrollView;
    public LinearLayout layoutEditor;
    public RecyclerView recyclerImgs;
    public FaceView faceView;
    public LinearLayout layoutOperation;
    /**
     * True while the emoji panel is open by choice; the keyboard-hidden handler then leaves the
     * bottom layout alone because the panel takes the keyboard's place.
     */
    public boolean isFaceShown;
    public RelativeLayout layoutUpload;
    public TextView tvUploadProgress;
    public View viewProgress;
    public ImageView ivUploadClose;
    public ImageView ivUploadRefresh;
    public GuideToolbarPopup toolbarGuidePopup;
    public LinearLayout layoutBottom;
    public ToggleButton tbToggleFont;
    public RichTextToolbar richTextToolbar;
    public PhotoAdapter adapter;
    public RichTextFragment richFragment;
    public LinearLayout layoutAddGoods;
    public Group groupEmptyTopic;
    public Group groupAddGoods;
    public ImageView ivAddedGoodsImage;
    public NoLastSpaceTextView tvAddedGoodsTitle;
    public NoLastSpaceTextView tvAddedGoodsChange;
    public TextView tvGoodsReward;
    public ImageView ivGuessGoodsImage;
    public TextView tvGuessGoodsTitle;
    public ConstraintLayout layoutAddGuessGood;
    public ConstraintLayout layoutGoods;
    public ConstraintLayout layoutGuessGoods;
    public BaskRatingBar ratingBar;
    public TextView tvRatingDesc;
    /**
     * Labels for one to five stars, read at index star minus one; the rating bar listener passes a
     * zero-based grade, so grade 0 shows the first label.
     */
    public final List<String> ratingDescs = Arrays.asList("不值", "一般般", "还可以", "推荐", "值爆了！");
    /**
     * Zero means unrated, otherwise one to five; it is saved in the draft extra and sent as the
     * product score.
     */
    public int ratingStar;
    public TextView tvTopicReward;

    /**
     * The static methods below expose fields and private steps to code holding a fragment
     * reference; the setters return the value they store so they can be used inside expressions.
     */
    public static ScrollView getScrollView(BaskPublishFragment self) {
        return self.scrollView;
    }

    public static RelativeLayout getLayoutUpload(BaskPublishFragment self) {
        return self.layoutUpload;
    }

    /**
     * Returns the first video item in the list, or null when there is none.
     */
    public static PhotoInfo getVideoPhoto(BaskPublishFragment self) {
        return self.findVideoPhoto();
    }

    /**
     * Starts the retry path uploadPhotos, which resets only failed items, not the full submitBask
     * path.
     */
    public static void retryUpload(BaskPublishFragment self) {
        self.uploadPhotos();
    }

    /**
     * Hides the upload bar and clears isPublishing.
     */
    public static void resetUpload(BaskPublishFragment self) {
        self.resetUploadState();
    }

    public static boolean isCaoGao(BaskPublishFragment self) {
        return self.isCaoGao;
    }

    public static String getBaskResponse(BaskPublishFragment self) {
        return self.baskResponse;
    }

    public static TextView getTvCanInput(BaskPublishFragment self) {
        return self.tvCanInput;
    }

    public static RichTextFragment getEditorFragment(BaskPublishFragment self) {
        return self.richFragment;
    }

    public static int getPhotoCount(BaskPublishFragment self) {
        return self.countPhotos();
    }

    public static boolean isEditingDraft(BaskPublishFragment self) {
        return self.isEditingDraft;
    }

    public static boolean isPublishPending(BaskPublishFragment self) {
        return self.isPublishPending;
    }

    public static ToggleButton getToolbarSwitch(BaskPublishFragment self) {
        return self.tbToggleFont;
    }

    public static PhotoAdapter getAdapter(BaskPublishFragment self) {
        return self.adapter;
    }

    public static BaskDraftBean getDraftBean(BaskPublishFragment self) {
        return self.draftBean;
    }

    public static String getTopicId(BaskPublishFragment self) {
        return self.topicId;
    }

    public static LinearLayout getLayoutBottom(BaskPublishFragment self) {
        return self.layoutBottom;
    }

    public static String getOriginTopicId(BaskPublishFragment self) {
        return self.originTopicId;
    }

    public static ArrayList<PhotoInfo> getPhotos(BaskPublishFragment self) {
        return self.photos;
    }

    public static RichTextToolbar getRichTextToolbar(BaskPublishFragment self) {
        return self.richTextToolbar;
    }

    public static void triggerRichTextGuide(BaskPublishFragment self) {
        self.showRichTextGuide();
    }

    public static VideoUploader getUploader(BaskPublishFragment self) {
        return self.uploader;
    }

    public static String getTitle(BaskPublishFragment self) {
        return self.title;
    }

    public static String getArticleHashId(BaskPublishFragment self) {
        return self.articleHashId;
    }

    public static Context getActivityContext(BaskPublishFragment self) {
        return self.context;
    }

    /**
     * Runs the full submit path with its title, content and photo checks.
     */
    public static void submitBaskFrom(BaskPublishFragment self) {
        self.submitBask();
    }

    /**
     * Setting this true makes running upload loops stop at their next check.
     */
    public static boolean setExiting(BaskPublishFragment self, boolean exiting) {
        self.isExiting = exiting;
        return exiting;
    }

    public static boolean setPublishing(BaskPublishFragment self, boolean publishing) {
        self.isPublishing = publishing;
        return publishing;
    }

    public static String setTitle(BaskPublishFragment self, String title) {
        self.title = title;
        return title;
    }

    public static String setOriginTopicId(BaskPublishFragment self, String originTopicId) {
        self.originTopicId = originTopicId;
        return originTopicId;
    }

    /**
     * 统计已选的图片数量（不含视频和添加按钮）
     */
    public static int countImagePhotos(BaskPublishFragment self) {
        int count = 0;
        for (int i = 0; i < self.photos.size(); i++) {
            String photoPath = self.photos.get(i).getPhotoPath();
            // Placeholders and the video are both excluded, so the 20-image limit in the
            // add-button holder counts only still images.
            if (!"上传图片".equals(photoPath) && !"上传视频".equals(photoPath)
                    && !self.photos.get(i).isVideo()) {
                count++;
            }
        }
        return count;
    }

    public static boolean isKeyboardShown(BaskPublishFragment self) {
        return self.isKeyboardShown;
    }

    public static int setInsertIndex(BaskPublishFragment self, int insertIndex) {
        self.insertIndex = insertIndex;
        return insertIndex;
    }

    public static String setVideoCoverUrl(BaskPublishFragment self, String videoCoverUrl) {
        self.videoCoverUrl = videoCoverUrl;
        return videoCoverUrl;
    }

    public static boolean setPublishPending(BaskPublishFragment self, boolean publishPending) {
        self.isPublishPending = publishPending;
        return publishPending;
    }

    /**
     * A non-empty textContent replaces the stored body; an empty one makes saveDraft read the body
     * from the editor.
     */
    public static void saveDraftFrom(BaskPublishFragment self, int status, String textContent) {
        self.saveDraft(status, textContent);
    }

    /**
     * 根据视频上传进度更新进度条宽度
     */
    public static void updateVideoProgress(BaskPublishFragment self, long uploadBytes, long totalBytes) {
        // When publishing has been cancelled, progress updates hide the bar instead of drawing it.
        if (self.isPublishPending) {
            self.resetUploadState();
        } else {
            int totalCount = self.countPhotos();
            if (totalCount != 0) {
                ViewGroup.LayoutParams layoutParams = self.viewProgress.getLayoutParams();
                // The video fills one item's share of the screen width, scaled by the bytes sent.
                // For example, width 1080, three items, 50 of 100 bytes: 1080 / 3 = 360, then 360
                // * 50 / 100 = 180 pixels. The width is divided by the count first, in integer
                // math.
                int width = layoutParams.width = (int) (self.screenWidth / totalCount * uploadBytes / totalBytes);
                self.viewProgress.setLayoutParams(layoutParams);
                // Kept so a later showUploadProgress call does not shrink the bar back.
                self.uploadedWidth = width;
            }
        }
    }

    /**
     * Inserts picked media at insertIndex, then rebuilds the list's layout. For [A, B, img+, vid+]
     * with insertIndex 2 and data [C, V] where V is a video: after insert [A, B, C, V, img+,
     * vid+], after removing placeholders [A, B, C, V], after moving the video [V, A, B, C], then
     * the placeholders go back on the end.
     */
    public final void addPhotos(ArrayList<PhotoInfo> data) {
        int addSize = data.size();
        for (int i = 0; i < addSize; i++) {
            photos.add(insertIndex + i, data.get(i));
        }


        // Placeholders are removed through the iterator because removing through the list during a
        // for-each loop would throw ConcurrentModificationException.
        for (Iterator<PhotoInfo> iterator = photos.iterator(); iterator.hasNext(); ) {
            PhotoInfo photoInfo = iterator.next();
            if ("上传图片".equals(photoInfo.getPhotoPath())) {
                iterator.remove();
            }
            if ("上传视频".equals(photoInfo.getPhotoPath())) {
                iterator.remove();
            }
        }
        // Only the first video found is moved to the front, where the adapter shows the cover
        // label.
        PhotoInfo removeVideo = null;
        for (int i = 0; i < photos.size(); i++) {
            if (photos.get(i).isVideo()) {
                removeVideo = photos.remove(i);
                break;
            }
        }
        if (removeVideo != null) {
            photos.add(0, removeVideo);
        }

        // The add buttons must stay last; countPhotos-bounded loops and the two-item subList in
        // saveDraft and showExitDialog depend on it.
        photos.add(new PhotoInfo("上传图片"));
        photos.add(new PhotoInfo("上传视频"));
        // The adapter's list is reassigned because photos may be a different object from the one
        // the adapter was built with.
        adapter.photos = photos;
        adapter.notifyDataSetChanged();
    }

    /**
     * Checks the form, then chooses between uploading a video first, submitting with an already
     * uploaded video, or submitting without one; the checks show a warning and stop on the first
     * failure.
     */
    public void validateAndPublish() {
        if (isPublishing) {
            return;
        }
        // No article id means the create response or draft gave none; there is nothing to publish
        // against, so it returns without a message.
        if (TextUtils.isEmpty(articleId)) {
            return;
        }

        if (TextUtils.isEmpty(title)) {
            ToastUtils.showWarningToast(context, "请输入有效的标题内容");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showWarningToast(context,"请输入有效的正文内容");
            return;
        }

        if (countPhotos() == 0) {
            ToastUtils.showWarningToast(context, "请至少添加一张图片");
            return;
        }

        // A video without an uploaded URL needs a signature from the server before the uploader
        // can start; one that already has a URL skips that step.
        PhotoInfo videoPhoto = findVideoPhoto();
        if (videoPhoto != null) {
            if (TextUtils.isEmpty(videoPhoto.getUploaded_url())) {
                Map<String, String> params = new HashMap<>(1);
                params.put("article_id", articleId);
                // Set before the request goes out so a second tap returns at the first check while
                // the signature is pending.
                isPublishing = true;
                ApiClient.getInstance()
                        .requestPost("https://api.example/v1/cms/shequ/tvod_sign", params, TxVodUploadSignBean.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(txYunUploadSignBean -> {
                            TxVodUploadSignBean.DataBean data = txYunUploadSignBean.getData();
                            String sign = data.getSign();
                            String appId = data.getApp_id();
                            try {
                                // The bar restarts empty, so progress from an earlier attempt is
                                // not carried into this one.
                                uploadedWidth = 0;
                                showUploadProgress(0);
                                uploader = new VideoUploader(context, appId);
                                UploadParams uploadParams = new UploadParams();
                                uploadParams.sign = sign;
                                // Both the video and its cover are stored as file names relative
                                // to PHOTO_DIR.
                                uploadParams.photoPath = DefaultConstants.PHOTO_DIR + File.separator + videoPhoto.getPhotoPath();
                                uploadParams.videoCoverPath = DefaultConstants.PHOTO_DIR + File.separator + videoPhoto.getVideoCover();
                                uploader.upload(uploadParams);
                                // The callback object receives the fragment and the video item so
                                // it can act on the upload's outcome.
                                uploader.callback = new VideoUploadCallback(BaskPublishFragment.this, videoPhoto);
                            } catch (Exception e) {
                                // Any failure while setting up the upload hides the bar and clears
                                // isPublishing, so the user can tap publish again.
                                resetUploadState();
                            }
                        }, throwable -> {
                            // A failed signing request only clears the flag; the upload bar was
                            // not shown yet.
                            ToastUtils.showWarningToast(context, getString(R.string.toast_network_error));
                            isPublishing = false;
                        });
            } else {
                // The video is already on the server, so one item is shown as done and the image
                // path runs at once.
                isPublishing = true;
                showUploadProgress(1);
                submitBask();
            }
        } else {
            // Without a video, images go straight through submitBask.
            submitBask();
        }
    }

    /**
     * Counts real items that already have a server URL; images use their own uploaded_url and the
     * video uses videoCoverUrl. The loop stops at countPhotos, which covers only the real items
     * because the placeholders sit at the end.
     */
    public final int countUploadedPhotos() {
        int uploadCount = 0;
        for (int i = 0; i < countPhotos(); i++) {
            PhotoInfo photoInfo = photos.get(i);
            if (photoInfo != null) {
                if (!photoInfo.isVideo() && !TextUtils.isEmpty(photoInfo.getUploaded_url()) ||
                        photoInfo.isVideo() && !TextUtils.isEmpty(videoCoverUrl))
                    uploadCount += 1;
            }
        }
        return uploadCount;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for toasts, the progress dialog and the uploader, which all need a context.
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Registration lets getEventBusChoose receive media selections; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            fromTopicId = getArguments().getString("topic_id");
            topicId = fromTopicId;
            baskResponse = getArguments().getString("bask_response");
            // The create response is parsed only when present; without it articleId stays empty
            // unless a draft supplies one.
            if (!TextUtils.isEmpty(baskResponse)) {
                createBean = GsonUtils.fromJson(baskResponse, BaskCreateBean.class);
            }
            String draftBaskJson = getArguments().getString("draft_bask");
            if (!TextUtils.isEmpty(draftBaskJson)) {
                draftBean = GsonUtils.fromJson(draftBaskJson, BaskDraftBean.class);
            }
            String photoStr = getArguments().getString("selectedPhotos");
            Type type = new TypeToken<ArrayList<PhotoInfo>>() {
            }.getType();
            // Malformed JSON is ignored and photos keeps its current value; Gson returns null for
            // a null string, which the next check turns into an empty list.
            try {
                photos = new Gson().fromJson(photoStr, type);
            } catch (JsonSyntaxException jsonSyntax) {
                //ignored
            }
            if (photos == null) {
                photos = new ArrayList<>();
            }
        }
        // The dialog is built once here and shown by submitForReview.
        progressDialog = new ProgressDialog(context);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bask_publish, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (layoutUpload != null && layoutUpload.getVisibility() == View.VISIBLE) {
            layoutUpload.requestFocus();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // Screen width in pixels, used to size the upload progress bar.
        screenWidth = AppUtils.getScreenWidth(context);
        etTitle = view.findViewById(R.id.et_title);
        tvTagName = view.findViewById(R.id.tv_tag_name);
        layoutTag = view.findViewById(R.id.layout_tag_item);
        recyclerImgs = view.findViewById(R.id.recyclerview_imgs);
        faceView = view.findViewById(R.id.face_view);
        layoutUpload = view.findViewById(R.id.layout_upload);
        tvUploadProgress = view.findViewById(R.id.tv_upload_progress);
        viewProgress = view.findViewById(R.id.view_progress);
        ivUploadClose = view.findViewById(R.id.iv_upload_close);
        ivUploadRefresh = view.findViewById(R.id.iv_upload_refresh);
        layoutBottom = view.findViewById(R.id.layout_bottom);
        layoutTopic = view.findViewById(R.id.layout_topic);
        tvCanInput = view.findViewById(R.id.tv_can_input);
        groupEmptyTopic = view.findViewById(R.id.group_empty_topic);
        layoutAddGoods = view.findViewById(R.id.layout_add_goods);
        groupAddGoods = view.findViewById(R.id.group_add_goods);
        ivAddedGoodsImage = view.findViewById(R.id.iv_added_goods_image);
        tvAddedGoodsTitle = view.findViewById(R.id.tv_added_goods_title);
        tvAddedGoodsChange = view.findViewById(R.id.tv_added_goods_change);
        tvGoodsReward = view.findViewById(R.id.tv_goods_reward);
        ivGuessGoodsImage = view.findViewById(R.id.iv_guess_goods_image);
        tvGuessGoodsTitle = view.findViewById(R.id.tv_guess_goods_image);
        layoutGuessGoods = view.findViewById(R.id.layout_guess_goods);
        ratingBar = view.findViewById(R.id.rating_bar);
        tvRatingDesc = view.findViewById(R.id.tv_rating_desc);
        recycleTags = view.findViewById(R.id.recycle_tags);
        tvTopicReward = view.findViewById(R.id.tv_topic_reward);
        scrollView = view.findViewById(R.id.scrollview);
        layoutEditor = view.findViewById(R.id.layout_editor);
        layoutOperation = view.findViewById(R.id.layout_operation);
        layoutAddGuessGood = view.findViewById(R.id.layout_add_guess_good);
        layoutGoods = view.findViewById(R.id.layout_goods);
        // Starts unrated; instant is false so no draft is saved while the views are still being
        // set up.
        setRatingStar(0, false);
        // The bar reports a zero-based grade: grade 2 shows "还可以" and stores ratingStar 3, then
        // updateHintText saves the draft.
        ratingBar.setOnStarClickListener(starGrade -> {
            tvRatingDesc.setText(ratingDescs.get(starGrade));
            ratingStar = starGrade + 1;
            updateHintText(0);
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerImgs.setLayoutManager(layoutManager);

        // The add buttons go after whatever media onCreate loaded from the arguments.
        photos.add(new PhotoInfo("上传图片"));
        photos.add(new PhotoInfo("上传视频"));
        adapter = new PhotoAdapter(photos);
        recyclerImgs.setAdapter(adapter);
        // Posted so the scroll runs after layout, leaving the last item, the add-video button, in
        // view.
        recyclerImgs.post(() -> {
            LinearLayoutManager layoutManager1 = (LinearLayoutManager) recyclerImgs.getLayoutManager();
            if (layoutManager1 != null) {
                layoutManager1.scrollToPositionWithOffset(photos.size() - 1, 0);
            }
        });

        // The add-button holder casts this listener to PhotoClickHandler to reach the fragment, so
        // it must stay that type.
        adapter.listener = new PhotoClickHandler(this);
        //监听键盘弹起事件
        new KeyboardVisibilityDetector(getActivity())
                .setListener((shown, keyboardHeight) -> {
                    // A reported height of 200 pixels or less is treated as hidden, so small inset
                    // changes are not taken as the keyboard.
                    isKeyboardShown = shown && keyboardHeight > 200;
                    if (shown && keyboardHeight > 200) {//键盘弹出
                        // The keyboard and the emoji panel share the same space, so the panel
                        // closes when the keyboard opens.
                        if (faceView != null && faceView.getVisibility() == View.VISIBLE) {
                            faceView.setVisibility(View.GONE);
                            isFaceShown = false;
                        }
                        // Posted so the editor scrolls into view after the keyboard has resized
                        // the layout.
                        etTitle.post(() -> scrollView.smoothScrollTo(0, layoutEditor.getTop()));
                        layoutOperation.setVisibility(View.GONE);

                        // The formatting bar only shows when the body has focus; the scroll view
                        // gets a 40 dp bottom margin so the bar does not cover the text.
                        if (!etTitle.isFocused()) {
                            layoutBottom.setVisibility(View.VISIBLE);
                            RelativeLayout.LayoutParams scrollParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
                            scrollParams.bottomMargin = AppUtils.dpToPx(context, 40);
                            scrollView.setLayoutParams(scrollParams);
                        } else {
                            layoutBottom.setVisibility(View.GONE);
                            RelativeLayout.LayoutParams scrollParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
                            scrollParams.bottomMargin = 0;
                            scrollView.setLayoutParams(scrollParams);
                        }
                        // The toolbar guide is anchored on the toggle, so it is posted once the
                        // bar is visible.
                        if (layoutBottom.getVisibility() == View.VISIBLE) {
                            tbToggleFont.post(BaskPublishFragment.this::showRichTextGuide);
                        }

                    } else {//键盘收起
                        //切换表情键盘要特殊处理
                        if (!isFaceShown) {
                            layoutOperation.setVisibility(View.VISIBLE);
                            layoutBottom.setVisibility(View.GONE);
                            RelativeLayout.LayoutParams scrollParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
                            // The 69 dp margin leaves room for the operation layout shown while no
                            // keyboard is up.
                            scrollParams.bottomMargin = AppUtils.dpToPx(context, 69);
                            scrollView.setLayoutParams(scrollParams);
                        }
                        // The guide popup belongs to the formatting bar, which is hidden now, so
                        // it is closed too.
                        if (toolbarGuidePopup != null && toolbarGuidePopup.isShowing()) {
                            toolbarGuidePopup.dismiss();
                        }

                    }
                });
        ivUploadClose.setOnClickListener(this);
        ivUploadRefresh.setOnClickListener(this);
        layoutTopic.setOnClickListener(this);
        layoutAddGoods.setOnClickListener(this);
        tvAddedGoodsChange.setOnClickListener(this);
        view.findViewById(R.id.iv_choose_face).setOnClickListener(this);
        tbToggleFont = view.findViewById(R.id.tb_toolbar);
        // The toggle is looked up here, after the keyboard listener above was set up; that
        // listener reads tbToggleFont only when it fires.
        tbToggleFont.setOnCheckedChangeListener(new ToggleVisibilityListener(BaskPublishFragment.this));

        //富文本工具栏
        richTextToolbar = view.findViewById(R.id.tb_richText);
        richTextToolbar.setOnRichTextToolbarClickListener(new ToolbarListener(BaskPublishFragment.this));
        //保存草稿按钮
        view.findViewById(R.id.tv_save).setOnClickListener(this);
        //发布按钮
        view.findViewById(R.id.tv_publish).setOnClickListener(this);
        // The watcher is handed the fragment, so it can reach the counter text and title through
        // the static accessors.
        etTitle.addTextChangedListener(new WordCountWatcher(BaskPublishFragment.this));
        // Focusing the title while the keyboard is up hides the formatting bar and drops the
        // margin kept for it.
        etTitle.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && isKeyboardShown) {
                layoutBottom.setVisibility(View.GONE);
                RelativeLayout.LayoutParams scrollParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
                scrollParams.bottomMargin = AppUtils.dpToPx(context, 0);
                scrollView.setLayoutParams(scrollParams);
            }
        });

        // Rejects any input chunk that contains a line break, so a pasted multi-line text is
        // dropped whole; returning null accepts the input unchanged.
        InputFilter filter1 = (source, start, end, dest, dstart, dend) -> {
            if (source.toString().contains("\n")) {
                return "";
            } else return null;
        };

        // The newline filter runs first, then the length filter caps the title at 20 characters.
        etTitle.setFilters(new InputFilter[]{filter1, new InputFilter.LengthFilter(20)});

        // The delete key removes the face before the cursor and any other item inserts it; both
        // need the editor fragment attached.
        faceView.setActfaceItemListener((faceItem) -> {
            if (faceItem.id == FaceItem.Del_Type) {
                if (richFragment != null && richFragment.isAdded()) {
                    richFragment.deleteFace();
                }
            } else {
                if (richFragment != null && richFragment.isAdded()) {
                    richFragment.insertFace(faceItem);
                }
            }
        });
        // A restored draft fills all fields from the stored bean and its extra JSON, then
        // refreshes the topic and product cards.
        if (draftBean != null) {//草稿箱
            articleId = draftBean.getArticle_id();
            articleHashId = draftBean.getArticle_hash_id();
            title = draftBean.getTitle();
            content = draftBean.getContent();
            // A malformed extra JSON is ignored, leaving the flags, product and rating at their
            // defaults.
            try {
                DraftBaskExtraBean extraBean = GsonUtils.fromJson(draftBean.getExtra(), DraftBaskExtraBean.class);
                if (extraBean != null && !TextUtils.isEmpty(extraBean.getDefaultRadio())) {
                    // The draft's stored image ratio overwrites the shared
                    // DefaultConstants.DEFAULT_RATIO, which other code reads.
                    DefaultConstants.DEFAULT_RATIO = extraBean.getDefaultRadio();
                }
                if (extraBean != null) {
                    isCaoGao = extraBean.isCaoGao();
                    isOrigin = extraBean.isOrigin();
                    goodsProduct = extraBean.getUser_notice_product();
                    dianpingUrl = extraBean.getDianping_url();
                    ratingStar = extraBean.getRating_star();
                    htmlContent = extraBean.getHtmlContent();
                    // With instant true this also saves the draft again with the restored rating.
                    setRatingStar(ratingStar, true);
                }
            } catch (Exception e) {
                //ignored
            }

            // Drafts store only the real items, since saveDraft drops the two placeholders, so
            // they are added back below.
            String ids = draftBean.getImage_ids();
            if (!TextUtils.isEmpty(ids)) {
                Type type = new TypeToken<ArrayList<PhotoInfo>>() {
                }.getType();
                photos = GsonUtils.fromJsonType(ids, type);
            }
            if (photos == null) {
                photos = new ArrayList<>();
            }
            photos.add(new PhotoInfo("上传图片"));
            photos.add(new PhotoInfo("上传视频"));
            // setPhotos is needed because photos may now be a new list object that the adapter
            // does not hold.
            adapter.setPhotos(photos);

            topicId = draftBean.getTopic_id();
            fromTopicId = draftBean.getFrom_topic_id();
            topicName = draftBean.getTopic_name();
            refreshTopicView();
            refreshGoodsCard();
            etTitle.setText(title);
            // Marks the screen as editing an existing draft; other code reads it through the
            // static accessor.
            isEditingDraft = true;
        } else {
            isEditingDraft = false;
            if (createBean != null) {
                // Only a create response with error code 0 and data fills the form; otherwise
                // articleId stays empty and publishing is blocked.
                if (createBean.getError_code() == 0 && createBean.getData() != null) {
                    articleId = createBean.getData().getArticle_id();
                    articleHashId = createBean.getData().getArticle_hash_id();
                    topicName = createBean.getData().getTopic_display_name();
                    isOrigin = createBean.getData().isOrigin();
                    goodsProduct = createBean.getData().getUser_notice_product();
                    guessGoodsProduct = createBean.getData().getUser_first_product();
                    dianpingUrl = createBean.getData().getDianping_url();
                    htmlContent = createBean.getData().getHtml_content();
                    refreshTopicView();
                    // With a linked product, the response's score is used when positive, otherwise
                    // the rating starts at five stars.
                    if (goodsProduct != null) {
                        if (createBean.getData().getScore() > 0) {
                            setRatingStar(createBean.getData().getScore(), true);
                        } else {
                            setRatingStar(5, true);
                        }
                    }
                    refreshGoodsCard();
                }
            }
            // The draft is saved at once when there is a product or a source topic.
            if (goodsProduct != null || !TextUtils.isEmpty(fromTopicId)) {
                updateHintText(0);
            }
        }
        // The editor hint depends only on whether a product is linked; updateHintText keeps it in
        // step later.
        if (goodsProduct != null) {
            hintText = "从多个角度进行描述，更能帮助值友做决策";
        } else {
            hintText = "买东西的心得、已入手的好物，发出来分享你的真实体验吧";
        }
        String textHtml = htmlContent;
        String textContent = content;
        String textHint = hintText;
        // The editor fragment receives the HTML body, the plain body and the hint as arguments and
        // is added into the content container.
        RichTextFragment fragment = new RichTextFragment();
        Bundle arguments = new Bundle();
        arguments.putString("HTML", textHtml);
        arguments.putString("rich_content", textContent);
        arguments.putString("edit_hint", textHint);
        fragment.setArguments(arguments);
        richFragment = fragment;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.content, richFragment, null);
        transaction.commit();
        // Keeps the toolbar's heading and bold buttons in step with the format at the cursor;
        // other keys in the state map are ignored.
        richFragment.setFormatListener(stateMap -> {
            //更新标题按钮和粗体按钮
            Set<String> keys = stateMap.keySet();
            for (String key : keys) {
                if (TextUtils.equals("h2", key)) {
                    richTextToolbar.setHChecked(stateMap.get(key));
                } else if (TextUtils.equals("bold", key)) {
                    richTextToolbar.setBChecked(stateMap.get(key));
                }
            }
        });
        // The listener is handed the fragment so it can show or hide the toolbar through the
        // static accessors.
        richFragment.setEditorListener(new ToolbarVisibilityListener(BaskPublishFragment.this));
        layoutTopic.setVisibility(View.VISIBLE);
        // Loads recommended topics. Picking one sets the topic, refreshes the row and saves the
        // draft; failures are ignored and the list stays hidden.
        ApiClient.getInstance()
                .requestPost("https://api.example/v1/cms/shequ/search_saas_tags", null, BaskPublishTopicBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(baskActivityTagBean -> {
                    if (!baskActivityTagBean.isSuccess()) return;
                    recommendTopics = baskActivityTagBean.getData().getRows();
                    //设置话题列表
                    TopicAdapter adapter = new TopicAdapter(recommendTopics, (topicBean, position1) -> {
                        topicId = topicBean.getTopic_id();
                        topicName = topicBean.getArticle_title();
                        topicIsReward = topicBean.getIs_reward();
                        refreshTopicView();
                        updateHintText(0);

                    });
                    recycleTags.setAdapter(adapter);
                    // The recommendations show only when the list is non-empty and no topic is
                    // chosen yet.
                    if (recommendTopics.isEmpty()) {
                        recycleTags.setVisibility(View.GONE);
                    } else {
                        if (TextUtils.isEmpty(topicId)) {//未选择导入话题的情况才显示
                            recycleTags.setVisibility(View.VISIBLE);
                        } else {
                            recycleTags.setVisibility(View.GONE);
                        }
                    }

                }, throwable -> {
                    //ignored
                });
        // Touching the scroll area hides the editor keyboard; returning false lets the scroll view
        // still handle the touch.
        scrollView.setOnTouchListener((v, event) -> {
            if (richFragment != null && richFragment.isAdded()) {
                richFragment.setKeyboardVisible(false);
            }
            return false;
        });
        recyclerImgs.setVisibility(View.VISIBLE);

    }

    /**
     * Set in onViewCreated and read by the progress bar code.
     */
    public int screenWidth;

    /**
     * Status 0 is a silent autosave; status 1 saves as a draft, and saveDraft then shows a toast,
     * opens the drafts list and closes the screen. The editor hint is updated only when it no
     * longer matches whether a product is linked.
     */
    public void updateHintText(int status) {
        //首先存草稿
        saveDraft(status, "");
        //其次判断是否变化
        if (goodsProduct != null) {
            if (!TextUtils.equals(hintText, "从多个角度进行描述，更能帮助值友做决策")) {
                hintText = "从多个角度进行描述，更能帮助值友做决策";
                if (richFragment != null && richFragment.isAdded()) {
                    richFragment.setHint(hintText);
                }
            }
        } else if (!TextUtils.equals(hintText, "买东西的心得、已入手的好物，发出来分享你的真实体验吧")) {
            hintText = "买东西的心得、已入手的好物，发出来分享你的真实体验吧";
            if (richFragment != null && richFragment.isAdded()) {
                richFragment.setHint(hintText);
            }
        }
    }

    /**
     * Hides the upload bar and clears isPublishing; the upload bar's icons are left as they were.
     */
    public final void resetUploadState() {
        isPublishing = false;
        layoutUpload.setVisibility(View.GONE);
    }

    /**
     * Stores the form as a local draft row. The body is refreshed first, even while publishing,
     * but nothing is written while a publish runs or no article id exists.
     */
    public final void saveDraft(int status, String textContent) {
        if (!TextUtils.isEmpty(textContent)) {
            content = textContent;
        } else {
            if (richFragment != null && richFragment.isAdded()) {
                try {
                    content = richFragment.getContent().toString();
                } catch (FragmentNotAttachedException e) {
                    e.printStackTrace();
                }
            }
        }
        if (isPublishing) {
            return;
        }
        if (TextUtils.isEmpty(articleId)) return;
        List<PhotoInfo> photosToDraft = null;
        if (photos != null) {
            // Drops the last two entries, the placeholders, so only real media go into image_ids.
            photosToDraft = photos.subList(0, photos.size() - 2);
        }
        // The same user-and-hash key is deleted by submitForReview after a successful publish.
        String draftId = LoginHelper.getUserId() + "_" + articleHashId;
        DraftBaskExtraBean extraBean = new DraftBaskExtraBean();
        extraBean.setDefaultRadio(DefaultConstants.DEFAULT_RATIO);
        // Only an explicit save marks the draft as caoGao; autosaves leave it false.
        if (status == 1) {//草稿
            extraBean.setCaoGao(true);
        }
        extraBean.setOrigin(isOrigin);
        extraBean.setUser_notice_product(goodsProduct);
        extraBean.setDianping_url(dianpingUrl);
        extraBean.setRating_star(ratingStar);
        extraBean.setHtmlContent(htmlContent);
        String extra = GsonUtils.toJson(extraBean);
        //图片比例类型：竖图2，正方形1，其余0
        int ratioType = 0;
        String ratio = DefaultConstants.DEFAULT_RATIO;
        if (!TextUtils.isEmpty(ratio)) {
            try {
                // Width divided by height of the "w:h" ratio string: "3:4" gives 0.75, type 2;
                // "1:1" gives 1.0, type 1; "4:3" gives about 1.33, type 0.
                double targetRatio = Integer.parseInt(ratio.split(":")[0]) * 1.0f / Integer.parseInt(ratio.split(":")[1]);
                if (targetRatio <= 0.875) {
                    ratioType = 2;
                } else if (targetRatio > 0.875 && targetRatio <= 1.165) {
                    ratioType = 1;
                }
            } catch (NumberFormatException exception) {
                exception.printStackTrace();
            }
        }
        BaskDraftBean draftBean = new BaskDraftBean.Builder()
                .id(draftId)
                .article_id(articleId)
                .article_hash_id(articleHashId)
                .title(title)
                .content(content)
                .status(status)
                .from_topic_id(fromTopicId)
                .topic_id(topicId)
                .topic_name(topicName)
                .image_ids(GsonUtils.toJson(photosToDraft))
                .image_scale_type(ratioType)
                .update_time(System.currentTimeMillis())
                .extra(extra)
                .build();
        // Insert-or-replace means each save overwrites the earlier row with the same id.
        BaskDraftsUtil.insertOrReplaceDraft(draftBean);
        // An explicit save toasts, opens the user's publish list filtered to drafts and closes
        // this screen.
        if (status == 1) {//保存草稿
            ToastUtils.showToast(context, "已保存至草稿");
            ((NavigatorProvider) RennoTor.getNavigator()).buildFromPath("/editor/my_pub").postcard.withString("filter", "draft").navigation();
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * 提交审核
     */
    public final void submitBask() {
        // Submit path for the publish button. A cancelled publish hides the upload bar and stops;
        // otherwise it repeats the form checks, then uploads what is missing and submits.
        if (isPublishPending) {
            resetUploadState();
            return;
        }
        if (TextUtils.isEmpty(articleId)) return;
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showWarningToast(context, "请输入有效的标题内容");
            return;
        }
        // The length check is already covered by isEmpty; an empty body warns and stops.
        if (TextUtils.isEmpty(content) || content.length() < 1) {
            ToastUtils.showWarningToast(context,"请输入有效的正文内容");
            return;
        }
        if (countPhotos() == 0) {
            ToastUtils.showWarningToast(context, "请至少添加一张图片");
            return;
        }
        // Seeds the counter with the number already uploaded, so the worker loop can work out
        // whether anything is left to send.
        uploadCount = countUploadedPhotos();
        //重置图片状态
        for (int i = 0; i < photos.size(); i++) {
            if (photos.get(i) != null) {
                if (!photos.get(i).isVideo() && TextUtils.isEmpty(photos.get(i).getUploaded_url())) {
                    photos.get(i).setStatus(0);
                    photos.get(i).setUploaded_url("");
                }
            }
        }
        isPublishing = true;
        // Always true here because the empty case returned above; the else branch is never taken.
        if (countPhotos() > 0) {
            showUploadProgress(uploadCount);
            // Encoding and sleeping happen on a pool thread so the screen stays responsive; each
            // image is sent through uploadImage from that thread.
            ThreadPoolHolder.getExecutor().execute(() -> {
                // The bound stops before the placeholders, which are at the end of the list.
                for (int i = 0; i < countPhotos(); i++) {
                    PhotoInfo photoInfo = photos.get(i);
                    // An item needs sending when it is an image without uploaded_url, or the video
                    // while videoCoverUrl is empty; for the video, the cover image is what gets
                    // loaded and sent.
                    if (!photoInfo.isVideo() && TextUtils.isEmpty(photoInfo.getUploaded_url())
                            || photoInfo.isVideo() && TextUtils.isEmpty(videoCoverUrl)) {
                        uploadCount += 1;
                        String filePath = DefaultConstants.PHOTO_DIR + File.separator + BaskDraftsUtil.photoPathShow(photos.get(i));
                        // Width and height are kept on the item so submitForReview can report
                        // them.
                        Bitmap bitmap = AppUtils.loadBitmap(new File(filePath), photoInfo);
                        if (bitmap != null) {
                            photoInfo.setWidth(bitmap.getWidth());
                            photoInfo.setHeight(bitmap.getHeight());
                            // Original-quality posts encode at full quality; others use quality
                            // 70.
                            String bitmapStr = "data:image/jpg;base64," + (isOrigin ? DetailUtils.bitmapToBase64(bitmap) : DetailUtils.bitmapToBase64(bitmap, 70));
                            List<String> imgBase64List = Arrays.asList(bitmapStr);
                            // The bitmap is recycled once encoded to free its memory before the
                            // next item loads.
                            if (!bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                            try {
                                // Waits a second before each send, so images go out at most about
                                // one per second.
                                Thread.sleep(1000);
                            } catch (InterruptedException exception) {
                                //ignored
                            }
                            // Exiting or cancelling during the pause stops the loop before the
                            // next request; a cancel also hides the bar on the main thread.
                            if (isExiting) return;
                            if (isPublishPending) {
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(this::resetUploadState);
                                }
                                return;
                            }
                            String jsonList = GsonUtils.toJson(imgBase64List);
                            uploadImage(jsonList, i);
                        }

                    } else {
                        // Already-uploaded items take one off the seed. With three items of which
                        // two are uploaded, the count goes 2 - 2 + 1 = 1, so the last upload's
                        // response submits instead; with all three uploaded it goes 3 - 3 = 0 and
                        // the loop submits directly.
                        uploadCount -= 1;
                    }
                }
                if (uploadCount == 0) {
                    if (getActivity() != null) {
                        // submitForReview touches views, so it runs on the main thread.
                        getActivity().runOnUiThread(this::submitForReview);
                    }
                }
            });
        } else {
            submitForReview();
        }
    }

    /**
     * Builds the product JSON sent on publish, with the current rating as score. A null product or
     * a JSON error gives an empty string, which showExitDialog reads as no product.
     */
    public final String buildGoodsJson(BaskGoodsProductBean.RowsBean rowsBean) {
        if (rowsBean == null) return "";
        JSONObject goodObject = new JSONObject();
        try {
            goodObject.put("wiki_id", rowsBean.getWiki_id());
            goodObject.put("b2c_clean_url", rowsBean.getB2c_clean_url());
            goodObject.put("article_pic", rowsBean.getArticle_pic());
            goodObject.put("article_title", rowsBean.getSku_title());
            goodObject.put("article_price", rowsBean.getArticle_price());
            goodObject.put("score", ratingStar);
            goodObject.put("fentarel_id", rowsBean.getFentarel_id());
            goodObject.put("mall_id", rowsBean.getMall_id());
        } catch (JSONException e) {
            return "";
        }
        return goodObject.toString();
    }

    /**
     * Shows the formatting toolbar guide unless the stored preference flag is already true. The
     * popup is not focusable and needs no input method, so the keyboard stays up, and it is placed
     * 50 dp above the toggle's screen position.
     */
    public final void showRichTextGuide() {
        boolean isRichTextGuideShown = AppPrefs.cache.getBoolean("bask_publish_rich_text_toolbar_guide", false);
        if (!isRichTextGuideShown) {
            toolbarGuidePopup = new GuideToolbarPopup(getActivity());
            View attach = tbToggleFont;
            if (attach != null) {
                GuideToolbarPopup popupWindow = toolbarGuidePopup;
                popupWindow.setFocusable(false);
                popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
                int[] xy = new int[2];
                attach.getLocationOnScreen(xy);
                popupWindow.showAtLocation(attach, Gravity.NO_GRAVITY, 0, xy[1] - AppUtils.dpToPx(popupWindow.activity, 50));
            }
        }

    }

    /**
     * With no product or an empty product title, the suggested product card is shown instead;
     * otherwise the linked product's card replaces the add button.
     */
    public final void refreshGoodsCard() {
        layoutGoods.setVisibility(View.VISIBLE);
        if (goodsProduct == null || TextUtils.isEmpty(goodsProduct.getSku_title())) {
            refreshGuessGoodsCard();
        } else {
            // INVISIBLE keeps the add button's space so the card does not shift the layout.
            layoutAddGoods.setVisibility(View.INVISIBLE);
            groupAddGoods.setVisibility(View.VISIBLE);
            ImageRequest.Builder request = new ImageRequest.Builder(ivAddedGoodsImage);
            request.fallback = goodsProduct.getArticle_pic();
            request.setSizeDp(60, 60);
            request.setRadius(6);
            request.scaleType = 1;
            request.into(ivAddedGoodsImage);
            tvAddedGoodsTitle.setText(goodsProduct.getSku_title());
        }
    }

    /**
     * Shows the chosen topic row when topicId is set; otherwise shows the empty row and, once
     * recommendations have loaded and are non-empty, the recommendation list.
     */
    public final void refreshTopicView() {
        if (TextUtils.isEmpty(topicId)) {
            groupEmptyTopic.setVisibility(View.VISIBLE);
            layoutTag.setVisibility(View.GONE);
            if (recommendTopics != null) {
                if (!recommendTopics.isEmpty()) {
                    recycleTags.setVisibility(TextUtils.isEmpty(topicId) ? View.VISIBLE : View.GONE);
                }
            }
        } else {
            groupEmptyTopic.setVisibility(View.GONE);
            layoutTag.setVisibility(View.VISIBLE);
            recycleTags.setVisibility(View.GONE);
        }

        // The name and reward badge change only when a name is known; the badge shows when
        // topicIsReward is 1.
        if (!TextUtils.isEmpty(topicName)) {
            tvTagName.setText(topicName);
            tvTopicReward.setVisibility(1 == topicIsReward ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows the suggested product only when it has a title; tapping it goes to onClick, which
     * adopts it as the linked product.
     */
    public final void refreshGuessGoodsCard() {
        layoutGoods.setVisibility(View.VISIBLE);
        if (guessGoodsProduct != null && !TextUtils.isEmpty(guessGoodsProduct.getArticle_title())) {
            layoutGuessGoods.setVisibility(View.VISIBLE);
            tvGoodsReward.setVisibility(guessGoodsProduct.getIs_reward() == 1 ? View.VISIBLE : View.GONE);
            ImageRequest.Builder request = new ImageRequest.Builder(ivGuessGoodsImage);
            request.fallback = guessGoodsProduct.getArticle_pic();
            request.setSizeDp(30, 30);
            request.setRadius(3);
            request.scaleType = 1;
            request.into(ivGuessGoodsImage);
            tvGuessGoodsTitle.setText(guessGoodsProduct.getArticle_title());
            layoutAddGuessGood.setOnClickListener(BaskPublishFragment.this);
        }
    }

    /**
     * Handles media picked in the album. Action 1 replaces all media with the result; any other
     * action inserts through addPhotos at insertIndex. Malformed JSON becomes an empty list, which
     * only refreshes the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBusChoose(BaskSelectEvent baskSelectEvent) {
        //多图，视频选择
        if (baskSelectEvent != null && !TextUtils.isEmpty(baskSelectEvent.json)) {
            String chooseJson = baskSelectEvent.json;

            ArrayList<PhotoInfo> result = null;
            Type type = new TypeToken<ArrayList<PhotoInfo>>() {
            }.getType();
            try {
                result = new Gson().fromJson(chooseJson, type);
            } catch (JsonSyntaxException jsonSyntaxException) {
                result = new ArrayList<>();
            }
            if (baskSelectEvent.action == 1) {
                // An empty result for action 1 leaves the current media untouched.
                if (result != null && !result.isEmpty()) {
                    photos.clear();
                    photos.addAll(result);
                    photos.add(new PhotoInfo("上传图片"));
                    photos.add(new PhotoInfo("上传视频"));
                    adapter.notifyDataSetChanged();
                }
            } else if (result != null && !result.isEmpty()) {
                addPhotos(result);
            } else {
                adapter.notifyDataSetChanged();
            }
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerImgs.getLayoutManager();
            if (layoutManager != null) {
                layoutManager.scrollToPositionWithOffset(photos.size() - 1, 0);
            }
        }
        // Whenever a product is linked, each selection event redraws its card and resets the
        // rating to five stars.
        if (goodsProduct != null) {
            layoutGoods.setVisibility(View.VISIBLE);
            layoutAddGoods.setVisibility(View.INVISIBLE);
            groupAddGoods.setVisibility(View.VISIBLE);
            ImageRequest.Builder request = new ImageRequest.Builder(ivAddedGoodsImage);
            request.fallback = goodsProduct.getArticle_pic();
            request.setSizeDp(60, 60);
            request.setRadius(6);
            request.errorResId = request.placeholderResId = R.drawable.loading_image_default;
            request.scaleType = 1;
            request.into(ivAddedGoodsImage);
            tvAddedGoodsTitle.setText(goodsProduct.getSku_title());
            layoutGuessGoods.setVisibility(View.GONE);
            setRatingStar(5, true);
        }
        // Saves the draft after every event, with or without media.
        updateHintText(0);
    }

    /**
     * Values above 5 are clamped to 5; 0 shows the unrated label, and star 3 shows ratingDescs[2].
     * With instant true the draft is saved as well.
     */
    public final void setRatingStar(int star, boolean instant) {
        if (star > 5) {
            star = 5;
        }
        if (star == 0) {
            tvRatingDesc.setText("尚未评分");
        } else {
            tvRatingDesc.setText(ratingDescs.get(star - 1));
        }
        ratingBar.setStarNum(star);
        ratingStar = star;
        if (instant) {
            updateHintText(0);
        }
    }


    /**
     * Request codes 1 and 2 both carry picked photos, 3 a new video cover, 4 a chosen topic and 5
     * a product result; each case saves the draft afterwards, and other codes or cancelled results
     * are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 1 && resultCode == Activity.RESULT_OK)
                || (requestCode == 2 && resultCode == Activity.RESULT_OK)) {
            String chooseJson = data.getStringExtra("selectedPhotos");
            ArrayList<PhotoInfo> result = null;
            Type type = new TypeToken<ArrayList<PhotoInfo>>() {
            }.getType();
            try {
                result = new Gson().fromJson(chooseJson, type);
            } catch (JsonSyntaxException jsonSyntaxException) {
                result = new ArrayList<>();
            }
            if (result != null && !result.isEmpty()) {
                addPhotos(result);
            } else {
                adapter.notifyDataSetChanged();
            }
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerImgs.getLayoutManager();
            if (layoutManager != null) {
                layoutManager.scrollToPositionWithOffset(photos.size() - 1, 0);
            }
            updateHintText(0);
        } else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            String exVideoCover = data.getStringExtra("video_cover");
            if (findVideoPhoto() != null) {
                findVideoPhoto().setVideoCover(exVideoCover);
            }
            // Item 0 is redrawn because addPhotos keeps the video at the front.
            adapter.notifyItemChanged(0);
            updateHintText(0);

        } else if (requestCode == 4 && resultCode == Activity.RESULT_OK) {//导入话题
            topicId = data.getStringExtra("topic_id");
            topicName = data.getStringExtra("topic_name");
            topicIsReward = data.getIntExtra("topic_is_reward", 0);

            refreshTopicView();

            updateHintText(0);
        } else if (requestCode == 5 && resultCode == Activity.RESULT_OK) {//添加商品
            // A non-null extra becomes the linked product with a five-star rating; the inner null
            // check returns early without touching the card.
            if (data.getSerializableExtra("add_goods") != null) {
                BaskGoodsProductBean.RowsBean goodsProductBean = (BaskGoodsProductBean.RowsBean) data.getSerializableExtra("add_goods");
                if (goodsProductBean == null) {
                    goodsProduct = null;
                    updateHintText(0);
                    return;
                }
                layoutGoods.setVisibility(View.VISIBLE);
                layoutAddGoods.setVisibility(View.INVISIBLE);
                groupAddGoods.setVisibility(View.VISIBLE);
                ImageRequest.Builder request = new ImageRequest.Builder(ivAddedGoodsImage);
                request.fallback = goodsProductBean.getArticle_pic();
                request.setSizeDp(60, 60);
                request.setRadius(6);
                request.errorResId = request.placeholderResId = R.drawable.loading_image_default;
                request.scaleType = 1;
                request.into(ivAddedGoodsImage);
                tvAddedGoodsTitle.setText(goodsProductBean.getSku_title());
                layoutGuessGoods.setVisibility(View.GONE);
                goodsProduct = goodsProductBean;
                setRatingStar(5, true);
            } else {
                // A missing extra clears the product, shows the add button and the suggested card
                // again, and resets the rating to zero.
                goodsProduct = null;
                layoutAddGoods.setVisibility(View.VISIBLE);
                groupAddGoods.setVisibility(View.GONE);
                refreshGuessGoodsCard();
                setRatingStar(0, true);
            }
            updateHintText(0);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Taps less than 800 ms apart are ignored; the tracking call is still made on that path.
        if (ActionThrottle.isRateLimited(this, 800)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_choose_face) {
            // Toggles the emoji panel. isFaceShown is set before the keyboard hides, so the
            // keyboard-hidden handler keeps the layout, and the panel appears 200 ms after the
            // hide request.
            boolean isNeedShowFaceView = faceView.getVisibility() == View.GONE;
            if (isNeedShowFaceView) {//表情键盘出现
                isFaceShown = true;
                if (richFragment != null && richFragment.isAdded()) {
                    richFragment.setKeyboardVisible(false);
                }
                faceView.postDelayed(() -> {
                    try {
                        faceView.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        //ignored
                    }
                }, 200);
            } else {//表情键盘不出现
                // Closing the panel clears the flag first, then asks the editor for the keyboard
                // on the next frame.
                isFaceShown = false;
                faceView.setVisibility(View.GONE);
                faceView.post(() -> {
                    try {
                        if (richFragment != null && richFragment.isAdded()) {
                            richFragment.setKeyboardVisible(true);
                        }

                    } catch (Exception exception) {
                        //ignored
                    }
                });
            }

        } else if (id == R.id.iv_upload_close) {
            // Only hides the bar; the upload state and isPublishing are not changed.
            layoutUpload.setVisibility(View.GONE);
        } else if (id == R.id.iv_upload_refresh) {
            // The refresh icon retries through uploadPhotos, which resets only failed items.
            uploadPhotos();
        } else if (id == R.id.layout_topic) {
            // The topic can only be changed when the screen was not opened from a topic; the
            // picker is told whether one is already chosen.
            if (TextUtils.isEmpty(fromTopicId)) {
                BaskPublishTopicActivity.startForResult(this, 4, !TextUtils.isEmpty(topicId));
            } else {
                ToastUtils.showWarningToast(context, "投稿话题不可更换哦～");
            }
        } else if (id == R.id.layout_add_goods) {
            BaskAddGoodsActivity.start(this, 5);
        } else if (id == R.id.tv_added_goods_change) {
            // Passes the current product's wiki id and link so the product screen can start from
            // them; with no product both are empty.
            String searchWord = goodsProduct != null ? goodsProduct.getWiki_id() : "";
            String url = goodsProduct != null ? goodsProduct.getB2c_clean_url() : "";
            BaskAddGoodsActivity.startWithGoods(this, 5, searchWord, url);
        } else if (id == R.id.tv_save) {
            //保存草稿
            updateHintText(1);
        } else if (id == R.id.tv_publish) {
            //发布
            isPublishPending = false;
            validateAndPublish();
        } else if (id == R.id.layout_add_guess_good) {
            // The suggestion is cloned, so later changes to the linked product leave
            // guessGoodsProduct unchanged.
            if (guessGoodsProduct != null) {
                goodsProduct = guessGoodsProduct.clone();
                layoutGuessGoods.setVisibility(View.GONE);
                refreshGoodsCard();
                setRatingStar(5, true);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Status 0 is pending, 1 done and 2 failed. The failure bar with close and retry shows only
     * when nothing is pending and at least one item failed: [1, 2, 1] shows it, while [0, 2] keeps
     * waiting.
     */
    public final void updateUploadStatus() {
        int loading = 0;
        int error = 0;
        for (int i = 0; i < countPhotos(); i++) {
            if (photos.get(i) != null) {
                if (photos.get(i).getStatus() == 0) {
                    loading += 1;
                } else if (photos.get(i).getStatus() == 2) {
                    error += 1;
                }
            }
        }
        if (loading == 0 && error > 0) {
            isPublishing = false;
            tvUploadProgress.setText("网络异常上传失败");
            viewProgress.setVisibility(View.GONE);
            ivUploadClose.setVisibility(View.VISIBLE);
            ivUploadRefresh.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Draws "done/total" and sizes the bar; a cancelled publish hides it instead. With no video
     * and nothing done the bar starts at a tenth of the screen; otherwise it is screenWidth * done
     * / total, e.g. 1080 * 2 / 4 = 540, never below uploadedWidth.
     */
    public final void showUploadProgress(int progress) {
        if (isPublishPending) {
            resetUploadState();
            return;
        }
        layoutUpload.setVisibility(View.VISIBLE);
        ivUploadClose.setVisibility(View.GONE);
        ivUploadRefresh.setVisibility(View.GONE);
        tvUploadProgress.setVisibility(View.VISIBLE);
        viewProgress.setVisibility(View.VISIBLE);
        // Done counts can exceed the real item count, so they are capped before display.
        if (progress > countPhotos()) {//防止当前进度大于总进度
            progress = countPhotos();
        }
        tvUploadProgress.setText(String.format("正在上传（%s/%s）...", progress, countPhotos()));
        ViewGroup.LayoutParams layoutParams = viewProgress.getLayoutParams();
        if (progress == 0) {
            if (findVideoPhoto() == null) {
                layoutParams.width = Math.max(uploadedWidth, screenWidth / 10);
            } else {
                layoutParams.width = Math.max(uploadedWidth, 0);
            }
        } else {
            int totalCount = countPhotos();
            if (totalCount > 0) {
                layoutParams.width = Math.max(uploadedWidth, screenWidth * progress / totalCount);
            }
        }
        viewProgress.setLayoutParams(layoutParams);
    }

    /**
     * The retry path. It is like submitBask, but it does not check the title or isPublishPending,
     * resets only failed items (status 2) to pending, and has the worker hand submitForReview to
     * the main thread when nothing needs uploading.
     */
    public final void uploadPhotos() {
        if (isPublishing) return;
        if (TextUtils.isEmpty(articleId)) return;
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showWarningToast(context, "请输入有效的正文内容");
            return;
        }
        if (countPhotos() == 0) {
            ToastUtils.showWarningToast(context, "请至少添加一张图片");
            return;
        }
        uploadCount = countUploadedPhotos();
        isPublishing = true;
        for (int i = 0; i < photos.size(); i++) {
            if (photos.get(i) != null) {
                // Unlike submitBask, images without a URL but not marked failed keep their status
                // here.
                if (photos.get(i).getStatus() == 2) {//status为2表示上传失败，视为未上传
                    photos.get(i).setStatus(0);
                }
            }
        }
        if (countPhotos() > 0) {
            showUploadProgress(uploadCount);
            ThreadPoolHolder.getExecutor().execute(() -> {
                for (int i = 0; i < countPhotos(); i++) {
                    PhotoInfo photoInfo = photos.get(i);
                    if (!photoInfo.isVideo() && TextUtils.isEmpty(photoInfo.getUploaded_url())
                            || photoInfo.isVideo() && TextUtils.isEmpty(videoCoverUrl)) {
                        uploadCount += 1;
                        String filePath = DefaultConstants.PHOTO_DIR + File.separator + BaskDraftsUtil.photoPathShow(photos.get(i));
                        Bitmap bitmap = AppUtils.loadBitmap(new File(filePath), photoInfo);
                        if (bitmap != null) {
                            // This path does not store width and height on the item before
                            // encoding.
                            String bitmapStr = "data:image/jpg;base64," + (isOrigin ? DetailUtils.bitmapToBase64(bitmap) : DetailUtils.bitmapToBase64(bitmap, 70));
                            List<String> imgBase64List = Arrays.asList(bitmapStr);
                            if (!bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException exception) {
                                //ignored
                            }
                            // Only exiting stops this loop; a cancel is not checked here, though
                            // uploadImage checks it before each request.
                            if (isExiting) return;
                            String jsonList = GsonUtils.toJson(imgBase64List);
                            uploadImage(jsonList, i);
                        }

                    } else {
                        uploadCount -= 1;
                    }
                }
                if (uploadCount == 0) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(this::submitForReview);
                    }
                }
            });
        } else {
            submitForReview();
        }
    }

    /**
     * 上传图片
     */
    public final void uploadImage(String base64Image, int position) {
        // Upload request for one encoded image; position is the item's index in photos, used to
        // store the result.
        Map<String, String> map = new HashMap<>(2);
        map.put("article_id", articleId);
        map.put("image", base64Image);
        // The map is built first, but the request is skipped if the user is exiting or cancelled
        // publishing. The upload workers call this, so the views are reset on the main thread.
        if (isExiting) return;
        if (isPublishPending) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(this::resetUploadState);
            }
            return;
        }
        ApiClient.getInstance().requestPost("https://api.example/v1/cms/shequ/upload_images_shaiwu", map, PublishDraftPicBean.DraftPicListBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(draftPicListBean -> {
                    // A success needs error code 0 and data; empty rows mark the item failed.
                    if (draftPicListBean != null && draftPicListBean.getError_code() == 0 && draftPicListBean.getData() != null) {
                        if (draftPicListBean.getData().getRows() == null || draftPicListBean.getData().getRows().size() <= 0) {
                            photos.get(position).setStatus(2);
                        } else {
                            for (int i = 0; i < draftPicListBean.getData().getRows().size(); i++) {
                                String url = draftPicListBean.getData().getRows().get(i).getPic();
                                String pictureId = draftPicListBean.getData().getRows().get(i).getPictrue_id();
                                // A video's returned URL is its cover, so it goes to
                                // videoCoverUrl; an image's goes to the item.
                                if (photos.get(position).isVideo()) {
                                    videoCoverUrl = url;
                                } else {
                                    photos.get(position).setUploaded_url(url);
                                }
                                photos.get(position).setPictrue_id(pictureId);
                            }

                            // Counts real items that now have a URL, using the same rule as
                            // countUploadedPhotos.
                            int doneCount = 0;
                            for (int i = 0; i < countPhotos(); i++) {
                                if (photos.get(i) == null) {
                                    return;
                                } else {
                                    if (photos.get(i).isVideo() && TextUtils.isEmpty(videoCoverUrl)
                                            || !photos.get(i).isVideo() && TextUtils.isEmpty(photos.get(i).getUploaded_url())) {
                                        photos.get(i).getStatus();
                                    } else {
                                        doneCount += 1;
                                    }
                                }
                            }
                            // The item is marked done only after the count, which does not read
                            // statuses.
                            photos.get(position).setStatus(1);
                            // With all items uploaded, e.g. 3 of 3, the form is submitted from
                            // this response.
                            if (doneCount == countPhotos()) {
                                submitForReview();
                            }
                            // The progress text is updated even after submitting.
                            showUploadProgress(doneCount);
                            if (!TextUtils.isEmpty(draftPicListBean.getError_msg())) {
                                // A server message is shown even on success.
                                CustomToast.show(context, draftPicListBean.getError_msg(), 14);
                            }
                        }
                    } else {
                        photos.get(position).setStatus(2);
                    }
                    // Checked after every response, so the failure bar appears once the last
                    // pending item has failed.
                    updateUploadStatus();
                }, throwable -> {
                    // A network error marks the item failed like a bad response.
                    photos.get(position).setStatus(2);
                    updateUploadStatus();
                });
    }

    /**
     * 图片/视频提交审核
     */
    public final void submitForReview() {
        if (isExiting) return;
        if (isPublishPending) {
            resetUploadState();
            return;
        }
        // Shown until the response arrives; both outcomes cancel it.
        progressDialog.show();
        Map<String, String> params = new HashMap<>(7);
        params.put("article_id", articleId);
        params.put("action", "daishenhe");
        // The body is read from the editor once more so the newest text is sent; if the editor is
        // detached, no content field is sent.
        if (richFragment != null && richFragment.isAdded()) {
            try {
                content = richFragment.getContent().toString();
                params.put("content", content);
            } catch (FragmentNotAttachedException e) {
                e.printStackTrace();
            }
        }
        params.put("tag_id", topicId);
        params.put("title", title);

        PhotoInfo videoPhoto = findVideoPhoto();
        if (countPhotos() > 0) {
            List<UploadPhotoBean> uploadPhotoList = new ArrayList<>();
            // One entry per real item with its URL, size, original flag, picture id and image
            // tags; the video's entry uses the cover URL.
            for (int i = 0; i < countPhotos(); i++) {
                if (photos.get(i) != null) {
                    UploadPhotoBean uploadPhotoBean = new UploadPhotoBean();

                    if (photos.get(i).isVideo()) {
                        uploadPhotoBean.setPic_url(videoCoverUrl);
                    } else {
                        uploadPhotoBean.setPic_url(photos.get(i).getUploaded_url());
                    }

                    uploadPhotoBean.setHeight(photos.get(i).getHeight());
                    uploadPhotoBean.setWidth(photos.get(i).getWidth());
                    uploadPhotoBean.setOriginal_drawing(isOrigin ? 1 : 0);
                    uploadPhotoBean.setPicture_id(photos.get(i).getPictrue_id());

                    List<UploadPhotoBean.TagInfo> imgTagsList = new ArrayList<>();
                    ArrayList<BaskTagBean.RowsBean> selectedTags = photos.get(i).getTagList();
                    if (selectedTags != null && !selectedTags.isEmpty()) {
                        for (int j = 0; j < selectedTags.size(); j++) {
                            UploadPhotoBean.TagInfo imgTags = new UploadPhotoBean.TagInfo();
                            imgTags.setData_type(selectedTags.get(j).getData_type());
                            imgTags.setImg_tag_id(selectedTags.get(j).getProduct_id());
                            // The tag hash id is only sent for tags whose data_type is "0".
                            if ("0".equals(selectedTags.get(j).getData_type())) {
                                imgTags.setTag_hash_id(selectedTags.get(j).getProduct_hash_id());
                            }
                            imgTags.setImg_tag_logo(selectedTags.get(j).getProduct_pic_url());
                            imgTags.setImg_tag_title(selectedTags.get(j).getSku_title());
                            imgTags.setPrice_custom(selectedTags.get(j).getPro_discount_price_custom());
                            imgTags.setImg_tag_link(selectedTags.get(j).getUrl());
                            imgTags.setImg_mall_id(selectedTags.get(j).getMall_id());
                            imgTags.setFentarel_id(selectedTags.get(j).getFentarel_id());
                            imgTags.setPrice(selectedTags.get(j).getPro_discount_price());

                            UploadPhotoBean.TagInfo.CoordinateBean coordinate = new UploadPhotoBean.TagInfo.CoordinateBean();
                            coordinate.setX(String.valueOf(selectedTags.get(j).getX()));
                            coordinate.setY(String.valueOf(selectedTags.get(j).getY()));
                            coordinate.setDirection(String.valueOf(selectedTags.get(j).getDirection()));

                            imgTags.setCoordinate(coordinate);

                            imgTagsList.add(imgTags);
                        }
                        uploadPhotoBean.setImage_tag(imgTagsList);
                    }
                    uploadPhotoList.add(uploadPhotoBean);
                }
            }
            String json = GsonUtils.toJson(uploadPhotoList);
            params.put("image_list", json);
            // Tells the server whether the image list starts with a video cover.
            params.put("is_video", videoPhoto != null ? "1" : "0");
        }
        // Video fields are sent only when the post has a video; video_source is the video's
        // uploaded URL.
        if (videoPhoto != null) {
            params.put("video_type", "4");
            params.put("video_duration", String.valueOf(videoPhoto.getDuration()));
            params.put("video_id", videoPhoto.getVideo_id());
            params.put("video_cover_url", videoCoverUrl);//封面url
            params.put("video_cover_height", String.valueOf(videoPhoto.getHeight()));//封面高度
            params.put("video_cover_width", String.valueOf(videoPhoto.getWidth()));//封面宽度
            params.put("video_source", String.valueOf(videoPhoto.getUploaded_url()));
            params.put("video_picture_id", videoPhoto.getPictrue_id());
        }
        // The product JSON is sent only when a product is linked.
        if (goodsProduct != null) {
            String goodsJson = buildGoodsJson(goodsProduct);
            params.put("dianping_product", goodsJson);
        }
        ApiClient.getInstance()
                .requestPost("https://api.example/v1/cms/shequ/submit_shaiwu_dianping", params, BaskPublishBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(draftPublishBean -> {
                    if (draftPublishBean != null && draftPublishBean.getError_code() == 0 && draftPublishBean.getData() != null) {

                        ToastUtils.showToast(context, draftPublishBean.getError_msg());
                        // The same user-and-hash key used by saveDraft removes both the draft row
                        // and the stored entry.
                        BaskDraftsUtil.deleteById(LoginHelper.getUserId() + "_" + articleHashId);
                        AppUtils.removeKey(LoginHelper.getUserId() + "_" + articleHashId);
                        if (getActivity() != null) {
                            ((NavigatorProvider) RennoTor.getNavigator()).buildFromPath("/editor/my_pub").postcard.navigation();
                            progressDialog.cancel();
                            // The upload bar is hidden before the screen closes.
                            if (layoutUpload != null) layoutUpload.setVisibility(View.GONE);
                            getActivity().finish();
                        }


                    } else {
                        resetUploadState();
                        progressDialog.cancel();
                        if (draftPublishBean != null && draftPublishBean.getError_msg() != null) {
                            ToastUtils.showWarningToast(context, draftPublishBean.getError_msg());
                        } else {
                            ToastUtils.showWarningToast(context, getString(R.string.toast_network_error));
                        }
                    }
                }, throwable -> {
                    resetUploadState();
                    progressDialog.cancel();
                    ToastUtils.showWarningToast(context, getString(R.string.toast_network_error));
                });
    }

    /**
     * Back handling in three cases: an open emoji panel is closed; a visible upload bar asks
     * whether to leave or keep uploading; otherwise an empty form closes at once and a non-empty
     * one asks whether to discard or save a draft.
     */
    public void showExitDialog() {
        if (faceView.getVisibility() == View.VISIBLE) {//表情键盘显示时
            faceView.setVisibility(View.GONE);
        } else if (layoutUpload != null && layoutUpload.getVisibility() == View.VISIBLE) {//正在上传
            // Set before the dialog shows, so upload loops stop at their next check while the
            // dialog is open.
            isExiting = true;
            if (getContext() != null) {
                Context dialogContext = getContext();
                DialogParams dialogParams = new DialogParams(dialogContext);
                List<String> buttons = Arrays.asList("确定退出", "继续上传");
                DialogExitUploadListener listener = new DialogExitUploadListener(BaskPublishFragment.this);
                ConfirmDialogView dialog = DialogFactory.createConfirmDialog(dialogContext, 0, "退出编辑",
                        "页面还有图片未上传完，确定退出吗？", null);
                dialog.setButtons(buttons);
                dialog.setPopupInfo(dialogParams);
                dialog.setListener(listener);
                dialog.show();
            }
        } else {//未上传
            // The placeholders are dropped, so an empty media list encodes as "[]".
            List photosForRemind = photos;
            if (photos != null) {
                photosForRemind = photos.subList(0, photos.size() - 2);
            }

            // Nothing typed, chosen or picked means there is nothing to lose, so the screen closes
            // with no dialog.
            if (TextUtils.isEmpty(title)
                    && TextUtils.isEmpty(content)
                    && TextUtils.isEmpty(topicId)
                    && TextUtils.isEmpty(buildGoodsJson(goodsProduct))
                    && TextUtils.equals(GsonUtils.toJson(photosForRemind), "[]")) {
                ((BaskPublishActivity) context).finish();
            } else {
                if (getContext() != null) {
                    Context dialogContext = getContext();
                    DialogParams dialogParams = new DialogParams(dialogContext);
                    List<String> buttons = Arrays.asList("放弃编辑", "保存草稿");
                    DiscardDraftListener listener = new DiscardDraftListener(BaskPublishFragment.this);
                    ConfirmDialogView dialog = DialogFactory.createConfirmDialog(dialogContext, 0, "",
                            "您将退出发布，确认放弃编辑吗？", null);
                    dialog.setButtons(buttons);
                    dialog.setPopupInfo(dialogParams);
                    dialog.setListener(listener);
                    dialog.show();
                }
            }
        }
    }

    /**
     * Returns the first video item, or null; addPhotos keeps it at index 0.
     */
    public final PhotoInfo findVideoPhoto() {
        for (int i = 0; i < photos.size(); i++) {
            if (photos.get(i).isVideo()) {
                return photos.get(i);
            }
        }
        return null;
    }

    /**
     * Counts the entries whose path is not one of the two placeholder paths.
     */
    public final int countPhotos() {
        int count = 0;
        for (int i = 0; i < photos.size(); i++) {
            String photoPath = photos.get(i).getPhotoPath();
            if (!"上传图片".equals(photoPath) && !"上传视频".equals(photoPath)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Draws the media strip: add buttons and media items share one item layout, and the view type
     * is chosen by whether the path is a placeholder path.
     */
    public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int IMG_ADD = 1;
        private static final int IMG_PHOTO = 2;
        public List<PhotoInfo> photos;
        public MediaActionCallback listener;

        public PhotoAdapter(List<PhotoInfo> photos) {
            this.photos = photos;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == IMG_ADD) {
                View view = inflater.inflate(R.layout.item_bask_image, parent, false);
                return new AddButtonHolder(view);
            } else {
                View view = inflater.inflate(R.layout.item_bask_image, parent, false);
                return new PhotoHolder(view);
            }
        }

        @Override
        public int getItemViewType(int position) {
            if ("上传图片".equals(photos.get(position).getPhotoPath()) || "上传视频".equals(photos.get(position).getPhotoPath())) {
                return IMG_ADD;
            } else {
                return IMG_PHOTO;
            }
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }

        /**
         * Scrolls the strip to the given position.
         */
        public void setSelection(int position) {
            recyclerImgs.scrollToPosition(position);
        }

        /**
         * Takes a new list object and redraws everything.
         */
        public void setPhotos(List<PhotoInfo> photos) {
            this.photos = photos;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Add buttons show the picture icon for the image placeholder and the video icon
            // otherwise.
            if (holder instanceof AddButtonHolder) {
                AddButtonHolder addHolder = (AddButtonHolder) holder;
                String photoPathShow = BaskDraftsUtil.photoPathShow(photos.get(position));
                addHolder.tvCover.setVisibility(View.GONE);
                if ("上传图片".equals(photoPathShow)) {
                    ImageLoader.loadResource(addHolder.ivImg, R.drawable.img_picture_192_editor_shaiwu_shequ);
                } else {
                    ImageLoader.loadResource(addHolder.ivImg, R.drawable.img_video_192_editor_shaiwu_shequ);
                }
            } else if (holder instanceof PhotoHolder) {
                PhotoHolder photoHolder = (PhotoHolder) holder;
                String photoPathShow = BaskDraftsUtil.photoPathShow(photos.get(position));
                // The cover label goes on the first item, which is the video whenever one exists.
                if (position == 0) {
                    photoHolder.tvCover.setVisibility(View.VISIBLE);
                } else {
                    photoHolder.tvCover.setVisibility(View.GONE);
                }
                try {
                    String uploaded_url = photos.get(position).getUploaded_url();
                    // A server URL is preferred; otherwise the local file under PHOTO_DIR is
                    // loaded, and a video falls back to its raw path when the shown path is empty.
                    if (!TextUtils.isEmpty(uploaded_url)) {
                        ImageRequest.Builder request = new ImageRequest.Builder(photoHolder.ivImg.getContext());
                        request.fallback = uploaded_url;
                        request.placeholderResId = R.drawable.loading_image_default;
                        request.errorResId = R.drawable.loading_image_default;
                        request.into(photoHolder.ivImg);
                    } else {
                        if (photos.get(position).isVideo()) {
                            if (TextUtils.isEmpty(photoPathShow)) {
                                photoPathShow = photos.get(position).getPhotoPath();
                            }
                            ImageRequest.Builder request = new ImageRequest.Builder(photoHolder.ivImg.getContext());
                            request.fallback = new File(DefaultConstants.PHOTO_DIR, photoPathShow);
                            request.placeholderResId = R.drawable.loading_image_default;
                            request.errorResId = R.drawable.loading_image_default;
                            request.into(photoHolder.ivImg);
                        } else {
                            ImageRequest.Builder request = new ImageRequest.Builder(photoHolder.ivImg.getContext());
                            request.fallback = new File(DefaultConstants.PHOTO_DIR, photoPathShow);
                            request.fadeIn = true;
                            request.centerCrop = true;
                            request.placeholderResId = R.drawable.loading_image_default;
                            request.errorResId = R.drawable.loading_image_default;
                            request.into(photoHolder.ivImg);
                        }
                    }

                } catch (Exception e) {
                    //ignored
                }
                if (photos.get(position).isVideo()) {
                    photoHolder.ivVideoPlay.setVisibility(View.VISIBLE);
                } else {
                    photoHolder.ivVideoPlay.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Tapping an add button records where to insert and opens the album picker in image or
         * video mode.
         */
        class AddButtonHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public final ImageView ivImg;
            public final View tvCover;

            public AddButtonHolder(@NonNull View itemView) {
                super(itemView);
                ivImg = itemView.findViewById(R.id.iv_img);
                tvCover = itemView.findViewById(R.id.tv_cover);
                tvCover.setVisibility(View.GONE);
                ImageView ivVideoPlay = itemView.findViewById(R.id.iv_video_play);
                ivVideoPlay.setVisibility(View.GONE);
                itemView.setOnClickListener(AddButtonHolder.this);
            }

            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                MediaActionCallback callback = listener;
                if (callback != null) {
                    int clickPosition = getAdapterPosition();
                    PhotoClickHandler handler = (PhotoClickHandler) callback;
                    // The button's own position becomes insertIndex, so picked items land before
                    // the add buttons.
                    BaskPublishFragment.setInsertIndex(handler.fragment, clickPosition);
                    int albumType;
                    int selectType;
                    if ("上传图片".equals(((PhotoInfo) BaskPublishFragment.getPhotos(handler.fragment).get(clickPosition)).getPhotoPath())) {
                        // The image button refuses once 20 still images are selected.
                        if (BaskPublishFragment.countImagePhotos(handler.fragment) >= 20) {
                            ToastUtils.showWarningToast(BaskPublishFragment.getActivityContext(handler.fragment), "最多选择20张照片");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        albumType = 1;
                        selectType = 2;
                    } else if ("上传视频".equals(((PhotoInfo) BaskPublishFragment.getPhotos(handler.fragment).get(clickPosition)).getPhotoPath())) {
                        // The video button refuses when a video is already present.
                        if (BaskPublishFragment.getVideoPhoto(handler.fragment) != null) {
                            ToastUtils.showWarningToast(BaskPublishFragment.getActivityContext(handler.fragment), "最多选择1个视频");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        albumType = 2;
                        selectType = 3;
                    } else {
                        albumType = 1;
                        selectType = 2;
                    }
                    // The picker is told the current item count and whether a video exists; its
                    // result comes back as a selection event.
                    BaskAlbumActivity.startForResult(handler.fragment.getActivity(), albumType,
                            BaskPublishFragment.getTopicId(handler.fragment), BaskPublishFragment.getBaskResponse(handler.fragment),
                            selectType, 3, BaskPublishFragment.getPhotoCount(handler.fragment),
                            BaskPublishFragment.getVideoPhoto(handler.fragment) != null);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }

        /**
         * Tapping a media item opens the edit sheet for it.
         */
        public class PhotoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public final ImageView ivImg;
            public final ImageView ivVideoPlay;
            public final View tvCover;

            public PhotoHolder(@NonNull View itemView) {
                super(itemView);
                ivImg = itemView.findViewById(R.id.iv_img);
                ivVideoPlay = itemView.findViewById(R.id.iv_video_play);
                tvCover = itemView.findViewById(R.id.tv_cover);
                tvCover.setVisibility(View.GONE);
                itemView.setOnClickListener(PhotoHolder.this);
            }

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                boolean isVideo = photos.get(getAdapterPosition()).isVideo();
                // An empty local path means the item exists only as a server URL.
                boolean isUrl = TextUtils.isEmpty(photos.get(getAdapterPosition()).getPhotoPath());
                MediaEditSheet mediaEditSheet = new MediaEditSheet();
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_video", isVideo);
                bundle.putBoolean("is_upload_url", isUrl);
                mediaEditSheet.setArguments(bundle);
                mediaEditSheet.show(getChildFragmentManager(), "bask_publish_edit");
                // The sheet's actions go through a wrapper around this holder.
                mediaEditSheet.setListener(new HelperCallbackWrapper(PhotoHolder.this));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }
    }
}
