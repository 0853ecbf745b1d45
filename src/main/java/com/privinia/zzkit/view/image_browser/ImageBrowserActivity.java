/*
 * Shows a list of photos full screen in a swipeable pager, with a page counter and buttons to
 * download, share or delete the current photo. Options come from the launching intent. A progress
 * dialog stays up while a PhotoListLoadThread runs, and the pager is built only when a message
 * reaches ActivityHandler. photoList and currentIndex are shared by the adapter, the click handler
 * and the page listener, so a delete or page change shows up in all of them. Back, a tap or a
 * drag-out all leave through finishWithResult, which returns either the remaining photos or the
 * selected photos as JSON.
 */
package com.privinia.zzkit.view.image_browser;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.util.view.helper.DialogFactory;
import app.core.user.login.LoginHelper;
import app.dialog.view.popup.DialogParams;
import app.net.retrofit.ApiClient;
import app.image.luminance.BitmapLuminanceSource;
import share.sheet.ShareSheetLauncher;
import com.app.kit.task.ImageDownloadTask;
import com.app.kit.task.ThreadPools;
import app.bask.photo.ImageBrowserPermissionDialogListener;
import app.bask.photo.LoadingHideListener;
import app.bask.photo.PhotoInfoListToken;
import app.bask.photo.PhotoListLoadThread;
import app.bask.photo.PhotoLongClickListener;
import app.bask.photo.QRInfoCallback;
import app.bask.photo.SaveImageCallback;
import app.bask.photo.UrlService;
import permission.dialog.PermissionDialogHelper;
import com.app.kit.view.popup.menu.PopupMenuFactory;
import app.ui.ToastUtils;
import app.util.DeviceUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.privinia.client.android.library.LoadingView;
import com.privinia.core.detail_js.bean.ShareOnLineBean;
import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;
import com.privinia.zzkit.base.BaseActivity;
import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.PhotoInfo;
import com.privinia.zzkit.view.ProgressDialog;
import com.yanzhenjie.permission.AndPermission;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * The activity is its own listener for button clicks, page changes, photo taps and the
 * drag-to-dismiss callbacks of every DragPhotoView the adapter creates.
 */
public class ImageBrowserActivity extends BaseActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener,
        DragPhotoView.OnExitListener,
        DragPhotoView.OnAlphaChangeListener,
        PhotoViewAttacher.OnPhotoTapListener {

    public View blackBackground;
    public ArrayList<String> imagePaths;

    public ImageView downloadButton, shareButton;
    public TextView pageText, pageTextSecondary, bottomNumText, photoIndexText;
    public ViewPager viewPager;

    public String imageUrl, shareUrl, shareContent, goodTitle, price;
    /**
     * Position in photoList of the page on screen, kept in step by onPageSelected, by deletion and
     * by setCurrentIndex.
     */
    public int currentIndex = 0;
    public RelativeLayout topView;
    /**
     * In delete mode the share button becomes a delete button, and the result carries the
     * remaining photos instead of selectedPhotos.
     */
    public boolean showDelete;
    public boolean singleMode;
    /**
     * A value of 1 builds the share title from goodTitle and price; any other value shares
     * shareContent as the title.
     */
    public int shareType = 1;
    public boolean showShare = true;
    public ProgressDialog progressDialog2;
    /**
     * Backing list of the pager adapter; onCreate leaves it empty, and outside code reaches it
     * through getPhotoList.
     */
    public ArrayList<PhotoInfo> photoList = new ArrayList<>();
    /**
     * Selection parsed from the intent's JSON and handed back as JSON by finishWithResult when not
     * in delete mode.
     */
    public ArrayList<PhotoInfo> selectedPhotos;
    public Context context;
    public ImagePagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the entry animation is a fade-in.
        overridePendingTransition(R.anim.fade_in, 0);
        super.onCreate(savedInstanceState);
        LoginHelper.init(this);
        context = this;
        setContentView(R.layout.activity_imagebrowser);

        Intent intent = getIntent();

        singleMode = intent.getBooleanExtra("isSingle", false);
        showShare = intent.getBooleanExtra("showshare", true);
        shareType = intent.getIntExtra("share_type", 1);
        shareUrl = intent.getStringExtra("shareUrl");
        shareContent = intent.getStringExtra("share_content");
        goodTitle = intent.getStringExtra("goodtitle");
        price = intent.getStringExtra("price");
        // Falls back to an empty list when the extra is absent, so a missing extra does not leave
        // imagePaths null.
        imagePaths = intent.hasExtra("imglist") ? intent.getStringArrayListExtra("imglist") : new ArrayList<>();
        imageUrl = intent.getStringExtra("image");
        showDelete = intent.getBooleanExtra("show_delete", false);
        intent.getBooleanExtra("isAllPhoto", false);
        intent.getStringExtra("exposeId");
        intent.getStringExtra("articleId");
        intent.getStringExtra("articleChannelId");
        intent.getIntExtra("soureActivity", 0);
        intent.getStringExtra("huatiid");
        intent.getStringExtra("bask_response");
        intent.getBooleanExtra("isAdd", false);
        getIntent().getIntExtra("hasCount", 0);
        String json = intent.getStringExtra("selectedPhotos");
        try {
            // Gson returns null for a null string, so selectedPhotos can be null when the extra is
            // absent; only malformed JSON falls back to an empty list.
            selectedPhotos = new Gson().fromJson(json, new PhotoInfoListToken(this).getType());
        } catch (JsonSyntaxException e) {
            selectedPhotos = new ArrayList<>();
        }

        RelativeLayout rl_root = findViewById(R.id.rl_root);
        pageText = findViewById(R.id.tv_page);
        pageTextSecondary = findViewById(R.id.tv_page1);
        downloadButton = findViewById(R.id.iv_download);
        shareButton = findViewById(R.id.iv_share);
        viewPager = findViewById(R.id.viewpager);
        blackBackground = findViewById(R.id.black);
        bottomNumText = findViewById(R.id.tv_bottom_num);
        topView = findViewById(R.id.top_view);
        LinearLayout layout_photo_index = findViewById(R.id.layout_photo_index);
        photoIndexText = findViewById(R.id.tv_photo_index);

        progressDialog2 = new ProgressDialog(this);

        // singleMode wins over showDelete. Delete mode reuses the share button with a delete icon.
        // When sharing is off, the download button takes a 3dp end margin in its place.
        if (singleMode) {
            shareButton.setVisibility(View.GONE);
            downloadButton.setVisibility(View.GONE);
        } else if (showDelete) {
            downloadButton.setVisibility(View.GONE);
            shareButton.setImageResource(R.drawable.ic_img_delete);
        } else {
            if (!showShare) {
                shareButton.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) downloadButton.getLayoutParams();
                layoutParams.setMarginEnd(DeviceUtils.dpToPx(this, 3.0F));
                downloadButton.setLayoutParams(layoutParams);
            }
        }
        viewPager.addOnPageChangeListener(this);

        // The black page margin keeps a dark gap between photos while swiping.
        viewPager.setPageMargin((int) getResources().getDimension(R.dimen.image_browser_page_margin));
        viewPager.setPageMarginDrawable(new ColorDrawable(Color.BLACK));

        downloadButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        layout_photo_index.setOnClickListener(this);
        bottomNumText.setOnClickListener(this);

        // The dialog stays up until setupPager cancels it, after the loader thread has run.
        progressDialog2.show();
        new PhotoListLoadThread(this).start();

    }

    /**
     * Initialised during construction, before onCreate runs, so the handler exists by the time the
     * loader thread is started.
     */
    public ImageBrowserActivity.ActivityHandler handler = new ImageBrowserActivity.ActivityHandler(this);

    /**
     * Holds the activity only weakly, so a queued message does not keep a finished activity alive.
     * The message content is ignored; any message triggers setupPager.
     */
    public static final class ActivityHandler extends Handler {
        public final WeakReference<ImageBrowserActivity> activityRef;

        public ActivityHandler(ImageBrowserActivity activity) {
            super();
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // If the activity has already been collected, get() returns null and the message
            // is dropped.
            ImageBrowserActivity activity = activityRef.get();
            if (activity != null) {
                setupPager(activity);
            }
        }
    }

    /**
     * Static so the handler can call it with the activity it recovered. It builds a fresh adapter,
     * jumps to currentIndex, which may have been set through setCurrentIndex, and sets the
     * counter. For example, currentIndex 2 with 5 photos shows "3/5".
     */
    public static  void setupPager(ImageBrowserActivity context){

        context.progressDialog2.cancel();

        context.pagerAdapter = context.new ImagePagerAdapter();
        // Keeps one page on each side of the current one inflated.
        context.viewPager.setOffscreenPageLimit(1);
        context.viewPager.setAdapter(context.pagerAdapter);
        context.viewPager.setCurrentItem(context.currentIndex);
        context.pagerAdapter.notifyDataSetChanged();


        int photoListSize = context.photoList.size();
        if (photoListSize == 0 || photoListSize == 1) {
            if (photoListSize == 0) {
                // An empty list closes the browser directly, without calling finishWithResult, so
                // no result is set.
                context.finish();
                return;
            }
            // A single photo hides both counters instead of showing "1/1".
            context.pageText.setVisibility(View.GONE);
            context.pageTextSecondary.setVisibility(View.GONE);
        } else {
            context.pageText.setText(String.format("%s/%s", context.currentIndex + 1, context.photoList.size()));
            context.pageTextSecondary.setText(String.format("%s/%s", context.currentIndex + 1, context.photoList.size()));
        }

    }

    /**
     * Static accessors let code holding only an activity reference read its state or start a QR
     * scan.
     */
    public static ImageBrowserActivity.ActivityHandler getHandler(ImageBrowserActivity activity) {
        return activity.handler;
    }

    public static String getImageUrl(ImageBrowserActivity activity) {
        return activity.imageUrl;
    }

    public static Context getContext(ImageBrowserActivity activity) {
        return activity.context;
    }

    public static ArrayList<PhotoInfo> getPhotoList(ImageBrowserActivity activity) {
        return activity.photoList;
    }

    public static ArrayList<String> getImagePaths(ImageBrowserActivity activity) {
        return activity.imagePaths;
    }

    public static void requestQrScan(ImageBrowserActivity activity, String url) {
        activity.startQrScan(url);
    }

    /**
     * Changes only the field; the pager moves to it when setupPager calls setCurrentItem.
     */
    public static int setCurrentIndex(ImageBrowserActivity activity, int index) {
        activity.currentIndex = index;
        return index;
    }

    public static int getCurrentIndex(ImageBrowserActivity activity) {
        return activity.currentIndex;
    }

    // Marks the photo as checked when it matches a previously selected local file and copies its selection index.
    public static void markSelectedPhoto(ImageBrowserActivity activity, PhotoInfo info) {
        ArrayList<PhotoInfo> list = activity.selectedPhotos;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < activity.selectedPhotos.size(); i++) {
                if (("file://" + activity.selectedPhotos.get(i).getPhotoPath()).equals(info.getPhotoPath())) {
                    info.setChecked(true);
                    activity.selectedPhotos.get(i).setPhotoPath(info.getPhotoPath());
                    info.setChoose_index(activity.selectedPhotos.get(i).getChoose_index());
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called; finishWithResult closes the activity so that back also sets a
        // result.
        finishWithResult();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_share) {
                if (showDelete) {
                    // Deletes only when the index points at an existing photo.
                    if (currentIndex<photoList.size()) {
                        photoList.remove(currentIndex);
                        // Clamps the index after removal. Deleting index 2 of 3 photos leaves 2,
                        // so currentIndex becomes 1.
                        if (currentIndex >= photoList.size()) {
                            currentIndex = photoList.size() - 1;
                        }
                        // The pages refresh because getItemPosition returns POSITION_NONE, which
                        // makes the pager rebuild every live page.
                        pagerAdapter.notifyDataSetChanged();
                        int photoListSize = photoList.size();
                        if (photoListSize == 0 || photoListSize == 1) {
                            if (photoListSize == 0) {
                                // Deleting the last photo closes the browser with an empty
                                // "imglist".
                                finishWithResult();
                                return;
                            }
                            pageText.setVisibility(View.GONE);
                            pageTextSecondary.setVisibility(View.GONE);
                        } else {
                            pageText.setText(String.format("%s/%s", currentIndex + 1, photoList.size()));
                            pageTextSecondary.setText(String.format("%s/%s", currentIndex + 1, photoList.size()));
                        }
                    }
                } else {
                    // Replaces a null price with an empty string so the concatenated title does
                    // not contain "null".
                    if (price == null) {
                        price = "";
                    }
                    if (shareType == 1) {
                        ShareOnLineBean bean = new ShareOnLineBean();
                        bean.setShare_pic(photoList.get(currentIndex).getPhotoPath());
                        // The title wraps the name and price in brackets. For example, goodTitle
                        // "Lamp" and price "¥20" give the string resource followed by "【Lamp¥20】".
                        bean.setShare_title(getString(R.string.imgshar_above) + "【" + goodTitle + price + "】");
                        bean.setArticle_url(shareUrl);
                        bean.setShare_title_separate(goodTitle);
                        bean.setShare_sub_title(getString(R.string.imgshar_above) + "【" + goodTitle + price + "】");
                        bean.setOnlySharePic(true);
                        ShareSheetLauncher.LauncherHolder.INSTANCE.launcher.showFromActivity(this, bean, null);
                    } else {
                        // Checks bounds and swallows any exception, so a failure to share here
                        // does nothing.
                        try {
                            if (photoList != null && photoList.size() > 0
                                    && currentIndex < photoList.size()) {
                                ShareOnLineBean bean = new ShareOnLineBean();
                                bean.setShare_pic(photoList.get(currentIndex).getPhotoPath());
                                bean.setShare_title(shareContent);
                                bean.setArticle_url(shareUrl);
                                bean.setShare_title_separate(shareContent);
                                bean.setOnlySharePic(true);
                                ShareSheetLauncher.LauncherHolder.INSTANCE.launcher.showFromActivity(this, bean, null);
                            }
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                }

        } else if (id == R.id.iv_download) {
                // Asks at runtime for storage read/write permission, with PermissionDialogHelper
                // as the rationale. The granted and denied paths each run their own callback.
                AndPermission.with(this).runtime()
                        .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                        .rationale(new PermissionDialogHelper())
                        .onGranted(list -> Observable.create(new ObservableOnSubscribe<Boolean>() {
                                    @Override
                                    public void subscribe(ObservableEmitter<Boolean> emitter) {
                                        // subscribeOn(io) runs this body off the main thread, and
                                        // it reads currentIndex when it runs, not at the click.
                                        String url = photoList.get(currentIndex).getPhotoPath();
                                        Context _context = getApplicationContext();
                                        // The current time in milliseconds serves as a file name,
                                        // so repeated saves get different names.
                                        String fileName = System.currentTimeMillis() + "";
                                        String format;
                                        // A ".gif_" marker in the URL forces gif. Otherwise
                                        // MimeTypeMap takes the extension from the URL, so
                                        // ".../a.png" gives "png", and a URL with no extension is
                                        // saved as "jpg".
                                        if (url.contains(".gif_")) {
                                            format = "gif";
                                        } else {
                                            format = MimeTypeMap.getFileExtensionFromUrl(url);
                                            if (TextUtils.isEmpty(format)) {
                                                format = "jpg";
                                            }
                                        }
                                        emitter.onNext(LoginHelper.saveImage(_context, url, fileName, format));
                                    }
                                }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(isSuccess -> {
                                    if (isSuccess) {
                                        ToastUtils.showPlainToast(this, "已保存");
                                    } else {
                                        ToastUtils.showPlainToast(this, "保存失败!");
                                    }
                                }))
                        .onDenied(list -> {
                            // On denial, a confirm dialog with a single button explains that the
                            // file and media permission is needed, and
                            // ImageBrowserPermissionDialogListener handles the button.
                            DialogParams params = new DialogParams(this);
                            List<String> buttons = Arrays.asList(new String[]{"去授权"});
                            ImageBrowserPermissionDialogListener listener = new ImageBrowserPermissionDialogListener(this);
                            ConfirmDialogView confirmDialogView = DialogFactory.createConfirmDialog(this, 0, null, "需要\"文件和媒体\"权限才可以保存图片哦～", null);
                            confirmDialogView.setButtons(buttons);
                            confirmDialogView.setPopupInfo(params);
                            confirmDialogView.setListener(listener);
                            confirmDialogView.show();
                        })
                        .start();

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The counter is one-based, so position 0 of 4 shows "1/4".
        pageText.setText(String.format("%s/%s", position + 1, photoList.size()));
        pageTextSecondary.setText(String.format("%s/%s", position + 1, photoList.size()));
        currentIndex = position;
        // Checked photos show their selection number on the filled badge; unchecked ones show an
        // empty outline badge.
        if (photoList.get(position).isChecked()) {
            photoIndexText.setBackgroundResource(R.drawable.shape_choose_photo_index);
            photoIndexText.setText(String.valueOf(photoList.get(position).getChoose_index()));
        } else {
            photoIndexText.setBackgroundResource(R.drawable.shape_choose_photo_index_no);
            photoIndexText.setText("");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Inner class that reads photoList directly, so a removal followed by notifyDataSetChanged is
     * seen at once.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        /**
         * Helpers built with the adapter, such as PhotoLongClickListener, reach the activity
         * through this field.
         */
        public final ImageBrowserActivity activity = ImageBrowserActivity.this;

        @Override
        public int getCount() {
            return photoList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoInfo photo = photoList.get(position);
            String url = photo.getPhotoPath();
            // A null path becomes an empty string so the contains check and the Glide load never
            // see null.
            if (url == null) {
                url = "";
            }

            View view = LayoutInflater.from(getContext(ImageBrowserActivity.this)).inflate(R.layout.item_big_img, null);

            DragPhotoView dragPhotoView = view.findViewById(R.id.drag_photoview);

            dragPhotoView.setOnPhotoTapListener(ImageBrowserActivity.this);
            dragPhotoView.setOnExitListener(ImageBrowserActivity.this);
            dragPhotoView.setOnAlphaChangeListener(ImageBrowserActivity.this);

            // GIF entries, marked by ".gif_" as in the download code, get no long-press menu.
            if (!url.contains(".gif_")) {
                dragPhotoView.setOnLongClickListener(new PhotoLongClickListener(this, position));
            }

            // The spinner starts visible, and LoadingHideListener receives it along with the
            // adapter.
            LoadingView loading = view.findViewById(R.id.cpgressbar_loading);
            loading.setVisibility(View.VISIBLE);

            // The default loading drawable is used both as the placeholder and as the error image.
            Glide
                    .with(getContext(ImageBrowserActivity.this))
                    .load(url)
                    .placeholder(R.drawable.loading_image_default)
                    .error(R.drawable.loading_image_default)
                    .listener(new LoadingHideListener(this, loading))
                    .into(dragPhotoView);

            dragPhotoView.setUrl(url);
            // The page view is inflated without a parent and attached here, at index 0 of the
            // container.
            container.addView(view, 0);

            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            // Marking every item as changed makes the pager destroy and recreate all live pages on
            // each notifyDataSetChanged, so deletions shift the pages that remain.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added.
            container.removeView((View) object);
        }
    }


    @Override
    public void onDragExit(DragPhotoView view, float translationX, float translationY, float viewWidth, float viewHeight) {
        // Dragging a photo far enough to exit closes the browser the same way back does.
        finishWithResult();
    }

    @Override
    public void onAlphaChanged(float alpha) {
        // Fades the top bar, buttons, counter and black background together with the drag, so the
        // chrome dims as the photo is pulled away.
        setViewAlpha(pageText, alpha);
        setViewAlpha(topView, alpha);
        setViewAlpha(downloadButton, alpha);
        setViewAlpha(shareButton, alpha);
        setViewAlpha(blackBackground, alpha);
        setViewAlpha(bottomNumText, alpha);
    }

    @Override
    public void resetViewAlpha() {
        setViewAlpha(pageText, 1);
        setViewAlpha(topView, 1);
        setViewAlpha(downloadButton, 1);
        setViewAlpha(shareButton, 1);
        setViewAlpha(blackBackground, 1);
        setViewAlpha(bottomNumText, 1);
    }

    /**
     * Views that are not VISIBLE are skipped, so a hidden button keeps its alpha and stays hidden.
     */
    public final void setViewAlpha(View view, float alpha) {
        int visibility = view.getVisibility();
        if (visibility != View.VISIBLE) {
            return;
        }
        view.setAlpha(alpha);
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        // A single tap on any photo closes the browser.
        finishWithResult();
    }

    /**
     * Always reports RESULT_OK. In delete mode "imglist" is a comma-separated string built from
     * photoList, and an empty list gives an empty string.
     */
    public final void finishWithResult() {
        Intent intent = new Intent();
        if (showDelete) {
            StringBuilder values = new StringBuilder();
            if (photoList.size() > 0) {
                values = new StringBuilder(photoList.get(0).getPhotoPath());
                for (int i = 1, j = photoList.size(); i < j; i++) {
                    values.append(",");
                    values.append(photoList.get(i));
                }
            }
            intent.putExtra("imglist", values.toString());
            setResult(RESULT_OK, intent);
        } else {
            // Gson writes a null selectedPhotos as the string "null".
            intent.putExtra("selectedPhotos", new Gson().toJson(selectedPhotos));
            setResult(RESULT_OK, intent);
        }

        finish();
        // Set after finish so the exit animation is a fade-out.
        overridePendingTransition(0, R.anim.fade_out);
    }


    /**
     * Builds a popup menu from an array resource and routes item clicks, with the URL and the item
     * position, to onPopupMenuItemClick.
     */
    public static void showPopupMenu(ImageBrowserActivity activity, String url) {
        PopupMenuFactory.Builder builder = PopupMenuFactory.create(activity, activity.getSupportFragmentManager());
        builder.menuResId = R.array.popup_menu_with_qr;
        builder.setOnMenuItemClick((position, dialog) -> activity.onPopupMenuItemClick(url,position, dialog));
        builder.show();
    }

    public void onPopupMenuItemClick(String url,int position, Dialog dialog) {
        // The menu is dismissed before any action runs; only the first item starts a request.
        dialog.dismiss();
        if (position == 0) {
            String u = "https://app-api.shop.example/urls";
            // The UrlService request is queued asynchronously, and QRInfoCallback receives the
            // response on behalf of this activity.
            ApiClient.createService(UrlService.class).resolveUrl(u).enqueue(new QRInfoCallback(this));
        }
    }

    /**
     * Downloads the image on the shared thread pool, and SaveImageCallback receives the result; an
     * exception thrown while submitting is printed and swallowed.
     */
    public final void startQrScan(String url) {
        try {
            SaveImageCallback saveCallback = new SaveImageCallback(this);
            ThreadPools.executor.execute(new ImageDownloadTask(saveCallback, url));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-encodes the bitmap as JPEG and decodes it again at half width and height in RGB_565, so
     * 1080x1920 becomes 540x960, a quarter of the pixels. It then feeds the luminance through a
     * hybrid binarizer to the QR reader, with a UTF-8 character-set hint.
     */
    public static String decodeQrBitmap(Bitmap bitmap) {
        Result result = null;
        Hashtable<DecodeHintType, String> hints = new Hashtable<>();
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos); //参数100表示不压缩
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2; //图片宽高分别降低一倍
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length, options);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BitmapLuminanceSource source = new BitmapLuminanceSource(bitmap);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();
        try {
            result = reader.decode(binaryBitmap, hints);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the decoded text, or null when no code is found or decoding throws.
        return result == null ? null : result.getText();
    }

}
