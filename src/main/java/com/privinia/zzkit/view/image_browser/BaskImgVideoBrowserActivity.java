/*
 * Shows a full-screen pager of the images and videos passed in the launching intent, one
 * BaskImageItemFragment per item, with back, share, download and tag buttons above it. Page
 * changes, tag clicks and hardware volume changes update currentIndex and the controls, then post
 * EventBus events so the fragments can react. Mute state lives in static flags:
 * GestureDetector2.muted when opened from the bask list, DetailFlags.enableJs otherwise, and
 * tagDisabled for image tags. Connectivity and volume receivers are registered in onCreate and
 * unregistered in onDestroy. The static accessors at the end expose views and network state to the
 * seek bar's listener.
 */
package com.privinia.zzkit.view.image_browser;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.privinia.core.detail_js.bean.ImgPlatformBean;
import com.privinia.core.detail_js.bean.ShareOnLineBean;
import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;
import com.privinia.zzkit.base.BaseActivity;
import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.BaskImageVideoFragmentEvent;
import com.privinia.zzkit.bean.BaskVideoEvent;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.security.AccessController;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import androidx.fragment.app.FragmentPagerAdapter;

import org.greenrobot.eventbus.EventBus;

import app.core.user.login.LoginHelper;
import detail.util.DetailFlags;
import app.dialog.view.popup.DialogParams;
import app.util.view.helper.DialogFactory;
import app.bask.photo.BaskImageItemFragment;
import app.bask.photo.BaskImgPermissionDialogListener;
import app.bask.photo.PhotoSeekBarListener;
import permission.dialog.PermissionDialogHelper;
import app.common.util.NetworkStatusUtil;
import share.sheet.ShareSheetLauncher;
import com.kit.module.video.GestureDetector2;
import app.util2.ToastUtils;

public class BaskImgVideoBrowserActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Static, so it is shared by every instance and outlives the activity; onDestroy resets it to
     * true, so each new browser starts with tags disabled.
     */
    public static boolean tagDisabled = true;
    private static final String KEY_ARTICLE_ID = "article_id";
    public ImagePagerAdapter pagerAdapter;
    public ViewPager viewPager;
    /**
     * Index into imageList of the page on screen; seeded from the "index" extra and updated in
     * onPageSelected, and every button handler reads the item at this index.
     */
    public int currentIndex;
    public List<ImgPlatformBean> imageList;
    public TextView navView;
    public TextView navBaskListView;
    public ImageView backView;
    public ImageView shareView;
    public ImageView downloadView;
    public ImageView tagView;

    public LinearLayout bottomProgressLayout;
    public TextView currentProgressView;
    public TextView allProgressView;
    public SeekBar seekBar;
    public View shadowView;

    public String shareUrl;
    public String shareContent;
    public String goodTitle;
    public String price;
    public String articleId;
    public int articleIndex;
    public boolean showShare;
    public int shareType;
    public Disposable disposable;
    public NetStateChangeReceiver netStateReceiver;

    /**
     * True while the pager is being dragged or is settling; the tag button ignores clicks then, so
     * a toggle only applies to a settled page.
     */
    public boolean pageScrolling;

    /**
     * Only written through setNetworkState and only read through the static getNetworkState
     * accessor.
     */
    public int networkState;
    public boolean fromBaskList;

    public VolumeChangeReceiver volumeReceiver;
    public AudioManager audioManager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LoginHelper.init(this);
        setContentView(R.layout.activity_bask_img_video_browser);
        viewPager = findViewById(R.id.viewpager);
        backView = findViewById(R.id.iv_back);
        shareView = findViewById(R.id.iv_share);
        downloadView = findViewById(R.id.iv_download);
        tagView = findViewById(R.id.iv_tag);
        navView = findViewById(R.id.tv_nav);
        navBaskListView = findViewById(R.id.tv_nav_bask_list);
        bottomProgressLayout = findViewById(R.id.layout_bottom_progress);
        currentProgressView = findViewById(R.id.tv_current_progress);
        allProgressView = findViewById(R.id.tv_all_progress);
        shadowView = findViewById(R.id.view_shadow);
        seekBar = findViewById(R.id.point_seek);

        PhotoSeekBarListener photoSeekBarListener = new PhotoSeekBarListener(this);
        seekBar.setOnSeekBarChangeListener(photoSeekBarListener);
        seekBar.setVisibility(View.GONE);
        backView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        downloadView.setOnClickListener(this);
        tagView.setOnClickListener(this);
        viewPager.addOnPageChangeListener(this);

        // The connectivity receiver is given warnIfMobileData as its callback, so the mobile-data
        // check can run again when the network changes, not just at startup.
        netStateReceiver = new NetStateChangeReceiver(this::warnIfMobileData);
        IntentFilter it = new IntentFilter();
        it.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(netStateReceiver, it);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        Intent intent = getIntent();
        // Defaults are share shown and shareType 1, which builds the title from goodTitle and
        // price; any other shareType uses share_content instead.
        showShare = intent.getBooleanExtra("showshare", true);
        this.shareType = intent.getIntExtra("share_type", 1);
        shareUrl = intent.getStringExtra("shareUrl");
        shareContent = intent.getStringExtra("share_content");
        goodTitle = intent.getStringExtra("goodtitle");
        price = intent.getStringExtra("price");
        String exposeId = intent.getStringExtra("exposeId");
        articleId = intent.getStringExtra(KEY_ARTICLE_ID);
        articleIndex = intent.getIntExtra("article_index", 0);
        String articleChannelID = intent.getStringExtra("articleChannelId");
        fromBaskList = intent.getBooleanExtra("isFromBaskList", false);
        shareView.setVisibility(showShare ? View.VISIBLE : View.GONE);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // In bask-list mode the download button is hidden, the alternate counter replaces navView,
        // and the muted flag is seeded from the current music volume so the icon starts out right:
        // volume 0 gives muted true.
        if (fromBaskList) {
            downloadView.setVisibility(View.GONE);
            navBaskListView.setVisibility(View.VISIBLE);
            navView.setVisibility(View.GONE);
            //根据当前音量初始化静音状态
            if (fromBaskList) {
                int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                GestureDetector2.muted = volume == 0;
            }
        }

        // The caller must supply a non-empty "content" list and an "index" inside it, because
        // size() and get(currentIndex) below rely on both.
        imageList = intent.getParcelableArrayListExtra("content");

        currentIndex = intent.getIntExtra("index", 0);

        if (imageList.size() == 1) {
            navView.setVisibility(View.INVISIBLE);
        }
        // The counter is 1-based: with index 0 in a list of 3 it reads "1/3".
        navView.setText(String.format("%d/%d", currentIndex + 1, imageList.size()));
        navBaskListView.setText(String.format("%d/%d", currentIndex + 1, imageList.size()));
        pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The start page is selected before updateControls runs, so the first refresh and its
        // event match the page the user sees.
        viewPager.setCurrentItem(currentIndex);

        warnIfMobileData();
        updateControls();

        // The seek bar is shown only when the starting item is a video and the browser is not in
        // bask-list mode.
        if (imageList.get(currentIndex).isVideo()) {
            if (fromBaskList) {
                seekBar.setVisibility(View.GONE);
            } else {
                seekBar.setVisibility(View.VISIBLE);
            }
        }
        // Keeps up to 21 pages alive on each side: a 5-item list keeps all 5, while a 30-item list
        // keeps the 21 nearest on each side of the current page.
        viewPager.setOffscreenPageLimit(Math.min(imageList.size(), 21));

        // A one-time warning at startup when there is no connection, worded for a video or an
        // image depending on the starting item.
        if (!NetworkStatusUtil.isConnected()) {
            if (imageList.get(currentIndex).isVideo()) {
                app.ui.ToastUtils.showWarningToast(this, "视频加载失败，请检查网络后重试");
            } else {
                app.ui.ToastUtils.showWarningToast(this, "图片加载失败，请检查网络后重试");
            }

        }

        IntentFilter ittt = new IntentFilter();
        ittt.addAction("android.media.VOLUME_CHANGED_ACTION");
        volumeReceiver = new VolumeChangeReceiver();
        registerReceiver(volumeReceiver, ittt);
    }

    /**
     * Keeps the mute state in step with the hardware volume. A music volume of 0 sets the mode's
     * mute flag and the mute icon, and any positive volume clears the flag and shows the voice
     * icon. Either way an event carrying currentIndex is posted so the visible fragment can apply
     * the change.
     */
    private class VolumeChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Stream type 3 is AudioManager.STREAM_MUSIC, so volume changes on other streams, such
            // as the ringer, are ignored.
            if (!"android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())
                    || intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1) != 3) {
                return;
            }
            if (audioManager == null) {
                return;
            }
            // Reads the real stream volume instead of trusting the broadcast's extras.
            int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (volume == 0) {
                if (fromBaskList) {
                    GestureDetector2.muted = true;
                } else {
                    DetailFlags.enableJs = true;
                }
                tagView.setImageResource(R.drawable.ic_album_mute);
                BaskImageVideoFragmentEvent lEvent = new BaskImageVideoFragmentEvent(currentIndex);
                EventBus.getDefault().post(lEvent);
            }
            if (volume > 0) {
                if (fromBaskList) {
                    GestureDetector2.muted = false;
                } else {
                    DetailFlags.enableJs = false;
                }
                tagView.setImageResource(R.drawable.ic_album_voice);
                BaskImageVideoFragmentEvent lEvent = new BaskImageVideoFragmentEvent(currentIndex);
                EventBus.getDefault().post(lEvent);
            }
        }
    }

    /**
     * Undoes onCreate's registrations, resets the static tag flag, clears fullscreen and cancels
     * any image save still running.
     */
    @Override
    public void onDestroy() {
        if (this.netStateReceiver != null) {
            unregisterReceiver(this.netStateReceiver);
        }
        if (this.volumeReceiver != null) {
            unregisterReceiver(this.volumeReceiver);
        }
        tagDisabled = true;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Shows the data-usage toast only when every check passes: bask-list mode, a non-empty list,
     * mobile data, and a first item (not the current one) with is_video 1.
     * GestureDetector2.mobileWarned stops it repeating while that flag stays true.
     */
    public final void warnIfMobileData() {
        if (!fromBaskList) {
            return;
        }
        List<ImgPlatformBean> list = imageList;
        if (list == null || list.isEmpty()) {
            return;
        }
        if (!LoginHelper.isMobileData(this) || GestureDetector2.mobileWarned || imageList.get(0).getIs_video() != 1) {
            return;
        }
        ToastUtils.showToast(this, "当前为非Wi-Fi环境，请注意流量消耗", 14f);
        GestureDetector2.mobileWarned = true;
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    /**
     * Updates the index and both counters, then calls updateControls, which also posts the page
     * event to the fragments.
     */
    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        navView.setText(String.format("%d/%d", position + 1, imageList.size()));
        navBaskListView.setText(String.format("%d/%d", position + 1, imageList.size()));
        updateControls();
    }

    /**
     * State 0 is ViewPager.SCROLL_STATE_IDLE; dragging and settling both count as scrolling.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        pageScrolling = (state != 0);
    }

    /**
     * Wall-clock milliseconds as a string, passed to saveImage so each save gets a different
     * value.
     */
    public String getTimestamp() {
        return System.currentTimeMillis() + "";
    }

    @Override
    public void onClick(View v) {
        if (R.id.iv_back == v.getId()) {
            onBackPressed();
        } else if (R.id.iv_share == v.getId()) {

            // Without this, string concatenation would put the text "null" into the share title.
            if (price == null) {
                price = "";
            }

            // Type 1 builds the title as the prefix string plus 【goodTitle + price】; for example
            // goodTitle "Lamp" and price "¥99" give prefix + "【Lamp¥99】". Both branches share only
            // the picture, taken from getShareImage.
            if (shareType == 1) {
                ShareOnLineBean data = new ShareOnLineBean();
                data.setOther_pic_share(getShareImage(imageList.get(currentIndex)));
                data.setShare_title(getString(R.string.imgshar_above) + "【" + goodTitle + price + "】");
                data.setArticle_url(shareUrl);
                data.setShare_title_separate(goodTitle);
                data.setShare_sub_title(getString(R.string.imgshar_above) + "【" + goodTitle + price + "】");
                data.setOnlySharePic(true);
                ShareSheetLauncher.LauncherHolder.INSTANCE.launcher.showFromActivity(this, data, null);

            } else {
                try {
                    // Shares only when currentIndex points inside a non-empty list.
                    if (imageList != null && imageList.size() > 0 && currentIndex < imageList.size()) {

                        ShareOnLineBean data = new ShareOnLineBean();
                        data.setOther_pic_share(getShareImage(imageList.get(currentIndex)));
                        data.setShare_title(shareContent);
                        data.setArticle_url(shareUrl);
                        data.setShare_title_separate(shareContent);
                        data.setOnlySharePic(true);
                        ShareSheetLauncher.LauncherHolder.INSTANCE.launcher.showFromActivity(this, data, null);
                    }
                } catch (Exception e) {
                }
            }
        } else if (R.id.iv_download == v.getId()) {
            // Asks for storage permissions at runtime, using PermissionDialogHelper as the
            // rationale. If granted, the current image is saved in the background; if denied, a
            // dialog leads the user to grant them.
            AndPermission.with(this)
                    .runtime()
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .rationale(new PermissionDialogHelper())
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // Uses pic_url_app when it is non-empty, otherwise pic_url;
                            // pic_url_orig replaces it only if it is non-empty and a cached file
                            // already exists for it.
                            String url = TextUtils.isEmpty(imageList.get(currentIndex).getPic_url_app()) ? imageList.get(currentIndex).getPic_url() : imageList.get(currentIndex).getPic_url_app();
                            if (!TextUtils.isEmpty(imageList.get(currentIndex).getPic_url_orig())
                                    && LoginHelper.findCachedFile(BaskImgVideoBrowserActivity.this, imageList.get(currentIndex).getPic_url_orig()) != null) {
                                url = imageList.get(currentIndex).getPic_url_orig();
                            }
                            // A missing URL is passed on as an empty string, not null.
                            String empty = url == null ? "" : url;
                            // Disposes any earlier save first, so only one save is in flight and a
                            // superseded save shows no toast.
                            if (disposable != null && !disposable.isDisposed()) {
                                disposable.dispose();
                            }
                            // saveImage runs on the io scheduler, and the result comes back on the
                            // main thread so the toast can touch the UI.
                            disposable = Observable.create(new ObservableOnSubscribe<Object>() {

                                @Override
                                public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                                    if (AccessController.getContext() == null) {
                                        emitter.onNext(false);
                                        return;
                                    }
                                    emitter.onNext(LoginHelper.saveImage(BaskImgVideoBrowserActivity.this, empty, getTimestamp(), ""));
                                }
                            }).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Object>() {
                                        @Override
                                        public void accept(Object o) {
                                            // Boolean.parseBoolean counts only "true" (any case)
                                            // as success: a Boolean.TRUE result shows the saved
                                            // toast, and false or any other value shows the
                                            // failure toast.
                                            if (Boolean.parseBoolean(o.toString())) {
                                                ToastUtils.showToast(BaskImgVideoBrowserActivity.this, "已保存", 14f);
                                            } else {
                                                ToastUtils.showToast(BaskImgVideoBrowserActivity.this, "保存失败!", 14f);
                                            }
                                        }
                                    });
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        // Builds a confirm dialog with a single authorize button;
                        // BaskImgPermissionDialogListener handles the tap.
                        @Override
                        public void onAction(List<String> permissions) {
                            DialogParams dialog = new DialogParams(BaskImgVideoBrowserActivity.this);
                            ConfirmDialogView confirmDialogView = DialogFactory.createConfirmDialog(BaskImgVideoBrowserActivity.this, 0, null, "需要\"文件和媒体\"权限才可以保存图片哦～", null);
                            confirmDialogView.setButtons(Arrays.asList(new String[]{"去授权"}));
                            confirmDialogView.setPopupInfo(dialog);
                            confirmDialogView.setListener(new BaskImgPermissionDialogListener(BaskImgVideoBrowserActivity.this));
                            confirmDialogView.show();
                        }
                    })
                    .start();

        } else if (R.id.iv_tag == v.getId()) {
            // Clicks during a swipe are dropped, so the toggle cannot land on a page that is only
            // half shown.
            if (pageScrolling) {
                return;
            }
            // For a video the mode's mute flag is flipped and a BaskVideoEvent is posted with "1"
            // when the flag is now true and "0" when it is false.
            if (1 == imageList.get(currentIndex).getIs_video()) {
                if (fromBaskList) {
                    GestureDetector2.muted = !GestureDetector2.muted;
                    BaskVideoEvent event = new BaskVideoEvent(GestureDetector2.muted ? "1" : "0", null);
                    EventBus.getDefault().post(event);
                } else {
                    DetailFlags.enableJs = !DetailFlags.enableJs;
                    BaskVideoEvent event = new BaskVideoEvent(DetailFlags.enableJs ? "1" : "0", null);
                    EventBus.getDefault().post(event);
                }


            } else {
                // For an image the button flips the static tag-visibility flag instead.
                tagDisabled = !tagDisabled;
            }
            // Refreshes the icon for the new flag value and posts the page event again.
            updateControls();
        }

    }

    /**
     * Called at startup, on each page change and after each tag click, and posts the page event
     * every time. For a video it hides download and shows the tag button as a mute or voice icon
     * chosen by the mode's flag. For an image it shows download outside bask-list mode, picks the
     * tag icon from tagDisabled, and hides the button when tag_info is null or empty.
     */
    public final void updateControls() {
        ImgPlatformBean imgInfo = imageList.get(currentIndex);

        BaskImageVideoFragmentEvent lEvent = new BaskImageVideoFragmentEvent(currentIndex);
        EventBus.getDefault().post(lEvent);

        if (imgInfo.getIs_video() == 1) {
            downloadView.setVisibility(View.GONE);
            tagView.setVisibility(View.VISIBLE);
            if (fromBaskList) {
                tagView.setImageResource(GestureDetector2.muted ? R.drawable.ic_album_mute : R.drawable.ic_album_voice);
            } else {
                tagView.setImageResource(DetailFlags.enableJs ? R.drawable.ic_album_mute : R.drawable.ic_album_voice);
            }
        } else {
            // In bask-list mode download stays hidden, as set in onCreate.
            if (!fromBaskList) {
                downloadView.setVisibility(View.VISIBLE);
            }
            tagView.setImageResource(tagDisabled ? R.drawable.ic_album_tag_disable : R.drawable.ic_album_tag_enable);
            if (imgInfo.getTag_info() == null || imgInfo.getTag_info().isEmpty()) {
                tagView.setVisibility(View.GONE);
            } else {
                tagView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Turns milliseconds into rounded seconds and then into "MM:SS": 61500 ms gives 61.5, which
     * rounds to 62 and formats as "01:02".
     */
    public static String formatDuration(long duration) {
        long temp = Math.round(duration * 1.0f / 1000);
        return DateUtils.formatElapsedTime(temp);
    }

    /**
     * Rebuilds the tag that FragmentPagerAdapter gives its fragments,
     * "android:switcher:<pagerId>:<itemId>", where itemId is the position by default. It returns
     * null if that page's fragment does not exist at the moment.
     */
    public Fragment getFragmentAt(int position) {
        return getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + viewPager.getId() + ":"
                        + pagerAdapter.getItemId(position));
    }

    public void setNetworkState(int state) {
        networkState = state;
    }

    public void setSeekProgress(int progress) {
        seekBar.setProgress(progress);
    }

    /**
     * Prefers a non-empty video_image, then a non-empty pic_url_app, then pic_url; an image with
     * neither of the first two falls back to pic_url.
     */
    public final String getShareImage(ImgPlatformBean imgPlatform) {
        if (!TextUtils.isEmpty(imgPlatform.getVideo_image())) {
            return imgPlatform.getVideo_image();
        }
        return TextUtils.isEmpty(imgPlatform.getPic_url_app()) ? imgPlatform.getPic_url() : imgPlatform.getPic_url_app();
    }

    /**
     * getItem runs only when the FragmentManager holds no fragment for a position yet. Each
     * fragment gets its item, the article id and index, its own position and the bask-list mode
     * through its arguments.
     */
    public class ImagePagerAdapter extends FragmentPagerAdapter {
        public ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            Fragment fragment = new BaskImageItemFragment();
            Bundle args = new Bundle();
            args.putParcelable("photoInfo", imageList.get(position));
            args.putString(KEY_ARTICLE_ID, articleId);
            args.putInt("article_pos", articleIndex);
            args.putInt("pos", position);
            args.putBoolean("isFromBaskList", fromBaskList);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count follows imageList, so the list must stay the same while the pager is
            // attached.
            return imageList.size();
        }
    }

    // Static accessors used by the seek bar's listener
    public static int getNetworkState(BaskImgVideoBrowserActivity activity) {
        return activity.networkState;
    }

    public static TextView getCurrentProgressView(BaskImgVideoBrowserActivity activity) {
        return activity.currentProgressView;
    }

    public static TextView getAllProgressView(BaskImgVideoBrowserActivity activity) {
        return activity.allProgressView;
    }

    public static LinearLayout getBottomProgressLayout(BaskImgVideoBrowserActivity activity) {
        return activity.bottomProgressLayout;
    }

    public static View getShadowView(BaskImgVideoBrowserActivity activity) {
        return activity.shadowView;
    }

    public static SeekBar getSeekBar(BaskImgVideoBrowserActivity activity) {
        return activity.seekBar;
    }
}
