/*
 * Hosts an album picker fragment and one shared camera fragment behind three tabs (album, video,
 * take), with a ViewFlipper panel and an original-quality toggle. Callers launch it through start2
 * or startForResult, whose extras onCreate reads to build or recover the picker and to hide tabs
 * the media type forbids. switchTab and showFragment then swap fragments by hiding the current
 * one, while the picker's callbacks animate, flip and reorder the panel and content views. The
 * original flag is mirrored in the static DefaultConstants.isOrigin, and a FinishEvent posted on
 * EventBus closes the screen while it is registered.
 */
package com.privinia.client.android.editor;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.zzkit.base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.geetest.onelogin.app.AppUtils;

import app.base.config.DefaultConstants;
import app.main.common.base.BaseFragment;
import app.util2.ToastUtils;
import app.album.video.CameraFragment;
import app.album.video.AlbumPhotoFragment;
import app.album.media.picker.fragment.event.FinishEvent;

public class BaskAlbumActivity extends BaseActivity implements View.OnClickListener, AlbumPhotoFragment.AlbumPhotoCallback, CameraFragment.RecordStateListener {
    /**
     * Selected tab index: 0 album picker, 1 video, 2 take; it indexes tabTexts and tabIndicators
     * in switchTab.
     */
    public int currentTab = 0;
    public TextView videoTab;
    public TextView albumTab;
    public TextView takeTab;
    public View albumIndicator;
    public View videoIndicator;
    public View takeIndicator;
    public TextView reChooseButton;
    /**
     * Last value passed to onConfirmEnabledChanged; true means the flipper has moved to its next
     * child, so repeated equal callbacks never flip twice.
     */
    public boolean flipped = false;
    /**
     * Starts true because the flipper begins at translationY 0, its shown position.
     */
    public boolean panelShown = true;
    public ViewFlipper viewFlipper;
    public TextView chooseOriginalText;
    public ImageView chooseCheckIcon;
    public boolean isOrigin = false;
    public List<TextView> tabTexts;
    public List<View> tabIndicators;
    public AlbumPhotoFragment pickerFragment;
    /**
     * One camera fragment serves both camera tabs; switchTab creates it lazily and later only
     * changes its tab type.
     */
    public CameraFragment tabFragment;
    public FrameLayout contentLayout;
    /**
     * Fragment now visible in R.id.content; showFragment hides it before showing another, so it
     * must be set before the first tab switch.
     */
    public BaseFragment currentFragment;
    public int hasCount;
    public String huatiId;
    public String baskResponse;
    public boolean hasVideo;
    public int albumEnterType;
    public int mediaType;
    public View videoLayout;
    public View takeLayout;

    /**
     * Fixes media_type and album_enter_type to 1 and expects no result; maxSize 21 is read in
     * onCreate and handed to the picker, while singleMaxSize is not read here.
     */
    public static void start2(Activity activity, String huatiId, String baskResponse, int hasCount,boolean hasVideo) {
        Intent intent = new Intent(activity, BaskAlbumActivity.class);
        intent.putExtra("hasCount", hasCount);
        intent.putExtra("huati_id", huatiId);
        intent.putExtra("hasVideo", hasVideo);
        intent.putExtra("media_type", 1);
        intent.putExtra("bask_response", baskResponse);
        intent.putExtra("singleMaxSize", 20);
        intent.putExtra("album_enter_type", 1);
        intent.putExtra("maxSize", 21);
        activity.startActivity(intent);
    }

    /**
     * Same extras as start2, but the caller picks the media and enter types and gets a result
     * under requestCode.
     */
    public static void startForResult(Activity activity, int requestCode, String huatiId, String baskResponse, int mediaType, int alubmEnterType, int hasCount,boolean hasVideo) {
        Intent intent = new Intent(activity, BaskAlbumActivity.class);
        intent.putExtra("hasCount", hasCount);
        intent.putExtra("huati_id", huatiId);
        intent.putExtra("hasVideo", hasVideo);
        intent.putExtra("media_type",mediaType);
        intent.putExtra("bask_response", baskResponse);
        intent.putExtra("singleMaxSize", 20);
        intent.putExtra("album_enter_type", alubmEnterType);
        intent.putExtra("maxSize", 21);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Any FinishEvent on the default bus closes the activity on the main thread, between the
     * register in onCreate and the unregister in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishThisActivity(FinishEvent event) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the picker whatever its request code, before the origin flag below
        // is read.
        if (pickerFragment != null) {
            pickerFragment.onActivityResult(requestCode, resultCode, data);
        }

        if (data == null || data.getExtras() == null || pickerFragment == null) {
            return;
        }
        // A missing is_origin key reads as false, so a result with extras but no flag turns the
        // toggle off and updates both the icon and the picker.
        isOrigin = data.getExtras().getBoolean("is_origin");
        chooseCheckIcon.setImageResource(isOrigin ? R.drawable.ic_bask_album_checked : R.drawable.ic_bask_album_check);
        pickerFragment.setOrigin2(isOrigin);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_album_checked) {
            currentTab = 0;
            switchTab();
        } else if (id == R.id.tv_video_checked) {
            // media type 2 allows photos only
            if (mediaType == 2) {
                ToastUtils.showToast(this, "仅可选择或拍摄照片哦~", 14);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            currentTab = 1;
            switchTab();
        } else if (id == R.id.tv_take_checked) {
            // media type 3 allows videos only
            if (mediaType == 3) {
                ToastUtils.showToast(this, "仅可选择或拍摄视频哦~", 14);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            currentTab = 2;
            switchTab();
        } else if (id == R.id.tv_re_choose) {
            if (pickerFragment != null)
                pickerFragment.clearSelection();
        } else if (id == R.id.tv_choose_original) {
            if (pickerFragment != null) {
                // The toggle updates the field, icon, picker and static flag together; onCreate
                // reads the static flag, so the next instance starts with the same choice.
                isOrigin = !isOrigin;
                chooseCheckIcon.setImageResource(isOrigin ? R.drawable.ic_bask_album_checked : R.drawable.ic_bask_album_check);
                pickerFragment.setOrigin2(isOrigin);
                DefaultConstants.isOrigin = isOrigin;
            }
        }
        // The early returns above make this same tracking call, so each click is recorded once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent status bar plus the layout-fullscreen flags lets the layout draw behind
        // the status bar.
        getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setContentView(R.layout.activity_bask_album);
        // Registered here and unregistered in onDestroy, matching the activity's lifetime.
        EventBus.getDefault().register(this);
        try {
            contentLayout = findViewById(R.id.content);
            albumTab = findViewById(R.id.tv_album_checked);
            videoTab = findViewById(R.id.tv_video_checked);
            takeTab = findViewById(R.id.tv_take_checked);
            albumIndicator = findViewById(R.id.view_album_checked);
            videoIndicator = findViewById(R.id.view_video_checked);
            takeIndicator = findViewById(R.id.view_take_checked);
            reChooseButton = findViewById(R.id.tv_re_choose);
            viewFlipper = findViewById(R.id.viewFlipper);
            chooseOriginalText = findViewById(R.id.tv_choose_original);
            chooseCheckIcon = findViewById(R.id.iv_choose_check);
            videoLayout = findViewById(R.id.layout_video);
            takeLayout = findViewById(R.id.layout_take);
            isOrigin = DefaultConstants.isOrigin;
            chooseCheckIcon.setImageResource(isOrigin ? R.drawable.ic_bask_album_checked : R.drawable.ic_bask_album_check);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            albumTab.setOnClickListener(this);
            videoTab.setOnClickListener(this);
            takeTab.setOnClickListener(this);
            reChooseButton.setOnClickListener(this);
            chooseOriginalText.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Built in album, video, take order so a list index equals currentTab.
        tabTexts = Arrays.asList(albumTab, videoTab, takeTab);
        tabIndicators = Arrays.asList(albumIndicator, videoIndicator, takeIndicator);
        // Missing extras fall back to maxSize 21, album_enter_type 1, hasCount 0, media_type 2 and
        // hasVideo false.
        int maxSize = getIntent().getIntExtra("maxSize", 21);
        huatiId = getIntent().getStringExtra("huati_id");
        baskResponse = getIntent().getStringExtra("bask_response");
        albumEnterType = getIntent().getIntExtra("album_enter_type", 1);
        hasCount = getIntent().getIntExtra("hasCount", 0);
        mediaType = getIntent().getIntExtra("media_type", 2);
        hasVideo = getIntent().getBooleanExtra("hasVideo", false);

        // The fragment manager is searched for the "album_picker" tag only on recreation; a fresh
        // start always builds a new picker.
        pickerFragment = savedInstanceState != null ? (AlbumPhotoFragment) getSupportFragmentManager().findFragmentByTag("album_picker") : null;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (pickerFragment == null) {
            pickerFragment = AlbumPhotoFragment.newInstance(maxSize,huatiId,baskResponse,albumEnterType,hasCount,hasVideo,mediaType);
            transaction.add(R.id.content, pickerFragment, "album_picker");
        } else {
            // The album tab is current again: a camera fragment restored with the picker is
            // removed, and the picker, hidden if a camera tab was shown, is shown.
            for (androidx.fragment.app.Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof CameraFragment) {
                    transaction.remove(fragment);
                }
            }
            transaction.show(pickerFragment);
        }
        // The callback and currentFragment are set on the held instance, whether newly built or
        // recovered.
        transaction.commit();
        pickerFragment.setCallback(this);
        // currentFragment must point at the picker fragment held here, since showFragment hides it on
        // the first tab switch.
        currentFragment = pickerFragment;
        //针对传入的mediaType 需要来隐藏不展示的视频或者拍摄栏目
        switch (mediaType){
            // Type 2 hides the video tab and type 3 the take tab; any other value, such as 1 from
            // start2, keeps all three.
            case 2:
                videoLayout.setVisibility(View.GONE);
                break;
            case 3:
                takeLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the album tab the picker may consume Back first; otherwise, and on the camera tabs,
        // default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && currentTab == 0) {
            if (pickerFragment.handleBackPressed()) {
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        try {
            if (pickerFragment == null)
                return;
            // onCreate has already set pickerFragment, so a recovered picker gets the list saved
            // under selectPhotoMap; any exception is printed.
            ArrayList photoArrayList = (ArrayList) savedInstanceState.getSerializable("selectPhotoMap");
            pickerFragment.setSelected(photoArrayList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            if (pickerFragment == null)
                return;
            // The picker's selection is stored as a Serializable under the key read back in
            // onRestoreInstanceState.
            outState.putSerializable("selectPhotoMap", pickerFragment.getSelected());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onTimerZeroChanged(boolean isZero) {
        // Only a change animates. For example, isZero false while shown slides the flipper from 0
        // to 44 dp down over 500 ms, and a later true slides it back to 0.
        if (panelShown == isZero)
            return;

        panelShown = isZero;
        ObjectAnimator animator;
        if (panelShown) {
            animator = ObjectAnimator.ofFloat(viewFlipper, "translationY",
                    AppUtils.dpToPx(this, 44), 0);
        } else {
            animator = ObjectAnimator.ofFloat(viewFlipper, "translationY", 0,
                    AppUtils.dpToPx(this, 44));
        }
        animator.setDuration(500);
        animator.start();
    }

    @Override
    public void onFolderClosed() {
        // This and onFolderOpened reorder views in opposite ways: a closed folder puts the flipper
        // above the content, an open one puts the content on top.
        if (viewFlipper == null) return;
        viewFlipper.bringToFront();
    }

    public final void switchTab() {
        if (currentTab == 0) {
            showFragment(pickerFragment);
        } else {
            // Tab 1 maps to camera type 1 and any other non-zero tab to type 2.
            int type;
            switch (currentTab) {
                case 1:
                    type = 1;
                    break;
                default:
                    type = 2;
                    break;
            }

            // The fragment is built once from the launch extras; later switches only call
            // setTabType. Moving between tabs 1 and 2 therefore leaves currentFragment unchanged,
            // and showFragment does nothing.
            if (tabFragment == null) {
                String huatiId = getIntent().getStringExtra("huati_id");
                String baskResponse = getIntent().getStringExtra("bask_response");

                tabFragment = CameraFragment.newInstance(type,huatiId,baskResponse,albumEnterType,hasCount,hasVideo);
            } else {
                tabFragment.setTabType(type);
            }
            // The listener is set again on each switch, for new and reused fragments alike.
            tabFragment.setRecordStateListener(BaskAlbumActivity.this);
            showFragment(tabFragment);
        }

        // The selected tab shows its indicator and white text; the others hide their indicator and
        // turn grey.
        for (int i = 0; i < tabTexts.size(); i++) {
            if (i == currentTab) {
                tabIndicators.get(i).setVisibility(View.VISIBLE);
                tabTexts.get(i).setTextColor(ContextCompat.getColor(this, R.color.white));
            } else {
                tabIndicators.get(i).setVisibility(View.GONE);
                tabTexts.get(i).setTextColor(Color.parseColor("#757575"));
            }
        }
    }

    @Override
    public void onConfirmEnabledChanged(boolean enabled) {

        // true shows the next child with top-out and bottom-in animations; false returns with
        // showPrevious and the reverse pair.
        if (flipped == enabled)
            return;
        flipped = enabled;

        if (flipped) {
            viewFlipper.setOutAnimation(this, R.anim.anim_top_out_bask_album);
            viewFlipper.setInAnimation(this, R.anim.anim_bottom_in_bask_album);
            viewFlipper.showNext();
        } else {
            viewFlipper.setOutAnimation(this, R.anim.anim_bottom_out_bask_album);
            viewFlipper.setInAnimation(this, R.anim.anim_top_in_bask_album);
            viewFlipper.showPrevious();
        }
    }

    @Override
    public void onFolderOpened() {
        if (contentLayout == null) return;
        contentLayout.bringToFront();
    }

    public final void showFragment(BaseFragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // When the fragment is already current, nothing is hidden or committed; for example,
        // tapping the album tab while on it changes nothing.
        if (currentFragment != fragment) {
            transaction.hide(currentFragment);
            currentFragment = fragment;
            // A fragment not yet added is attached untagged to R.id.content; an added one is only
            // unhidden, and each branch commits its own transaction.
            if (!fragment.isAdded()) {
                transaction.add(R.id.content, fragment);
                transaction.show(fragment);
                transaction.commit();
            } else {
                transaction.show(fragment);
                transaction.commit();
            }
        }
    }
}
