/*
 * Sets up the home screen's binding and view model, keeps one filter drawer fragment across
 * recreation, and routes three kinds of input into it: tab-bar callbacks through ItemListener,
 * filter-bar callbacks through PriceRangeListener, and the drawer's confirm as an EventBus event.
 * Every tab change goes through setFeatureIndex, which hands the index to the view model that the
 * layout binding reads. Start-up work (a frame callback, the notification prompt and the ad
 * request) runs only after the drawer and the event registration are in place. The EventBus
 * registration made in onCreate is undone in onDestroy, so the two calls must stay paired.
 */
package com.privinia.client.bjxq.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Choreographer;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.geetest.onelogin.app.AppUtils;
import com.privinia.client.bjxq.R;
import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;
import com.privinia.zzkit.bean.BaseBean;
import com.privinia.zzkit.bean.DialogBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Arrays;
import java.util.HashMap;

import app.cache.AppPrefs;
import app.core.kit.event.DrawerFilterEvent;
import app.core.user.login.LoginHelper;
import app.data.api.ApiClient;
import app.databinding.DrawerFeatureBinding;
import app.dialog.view.popup.DialogParams;
import app.filter.drawer.FilterDrawerFragment;
import app.filter.drawer.PriceRangeListener;
import app.image.load.ImageLoadHelper;
import app.login.ui.LoginBottomSheetDialog;
import app.main.ui.AdBitmapConsumer;
import app.main.ui.DialogClickListener;
import app.main.ui.ErrorConsumer;
import app.main.ui.FrameLogger;
import app.main.ui.LoginResultHandler;
import app.main.ui.MainDrawerListener;
import app.main.ui.MainViewModel;
import app.main.ui.PushSettingsUploader;
import app.report.ui.AdDialogFragment;
import app.ui.listener.ItemListener;
import app.util.view.helper.DialogFactory;
import common.push.status.PushStatusChecker;

/**
 * The home screen (route /base/home): layout activity_main, a drawer whose top feature view holds
 * the home pager and whose bottom feature view holds the tab bar, both bound by
 * DrawerFeatureBinding to MainViewModel's index. A tab tap selects its page; the Mine tab asks a
 * logged-out user to log in first. On start it asks for notifications when they are off, and
 * shows the home ad once per ad id. The drawer's panel holds the filter drawer, which the wiki
 * tab's filter bar opens with its "more".
 */
public class MainActivity extends AppCompatActivity implements ItemListener, PriceRangeListener {
    /** The Mine tab: its page is the logged-in user's. */
    static final int MINE_INDEX = 4;

    public DrawerFeatureBinding binding;
    public MainViewModel viewModel;
    /**
     * Either the fragment this activity added under the tag "drawer" or, after recreation, the one
     * the fragment manager restored under that tag; the filter-bar callbacks use it without a null
     * check.
     */
    public FilterDrawerFragment drawerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        // Lets the binding observe lifecycle-aware values such as LiveData, and stop observing
        // them once this activity is destroyed.
        binding.setLifecycleOwner(this);
        // Returns the same MainViewModel for this activity across configuration changes; the
        // factory is used only when none exists yet.
        viewModel = new ViewModelProvider(this, new MainViewModel.MainViewModelFactory()).get(MainViewModel.class);
        binding.setViewModel(viewModel);
        binding.drawer.addDrawerListener(new MainDrawerListener(this));
        // The fragment manager restores its fragments after recreation, so adding again would
        // stack a second drawer fragment; the lookup tag must match the one passed to add.
        if (savedInstanceState == null) {
            drawerFragment = FilterDrawerFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, drawerFragment, "drawer").commit();
        } else {
            drawerFragment = (FilterDrawerFragment) getSupportFragmentManager().findFragmentByTag("drawer");
        }
        // Registered after drawerFragment is set; EventBus rejects a subscriber without any
        // @Subscribe method, and onDrawerFilter is that method here.
        EventBus.getDefault().register(this);
        // Every creation, including one after recreation, selects page 0.
        setFeatureIndex(0);
        // A one-shot callback that runs once, at the next frame.
        Choreographer.getInstance().postFrameCallback(new FrameLogger(this));
        if (!new PushStatusChecker(this).isEnabled()) {
            showPushDialog();
        }
        loadAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The filter bar's "more": the drawer opens with the bar's brands and attributes checked.
     */
    @Override
    public void onPriceRangeChanged(String brandIds, String moreIds) {
        // The selection is restored before the drawer opens, so the panel slides in already
        // showing the bar's choices.
        drawerFragment.restoreSelection(brandIds, moreIds);
        binding.drawer.openDrawer(GravityCompat.END);
    }

    @Override
    public void onPriceReset() {
        drawerFragment.resetFilter();
    }

    /**
     * The drawer's confirm closes it; the wiki tab reloads with the filter on its own.
     */
    @Subscribe
    public void onDrawerFilter(DrawerFilterEvent event) {
        binding.drawer.closeDrawer(GravityCompat.END);
    }

    /** "去开启" opens the notification settings; closing the dialog reports the push setting. */
    void showPushDialog() {
        DialogParams params = new DialogParams(this);
        params.listener = new PushSettingsUploader(this);
        ConfirmDialogView dialog = DialogFactory.createConfirmDialog(this, 0, "开启通知", "打开通知，好价和回复第一时间知道", null);
        dialog.setButtons(Arrays.asList("暂不开启", "去开启"));
        dialog.setPopupInfo(params);
        dialog.setListener(new DialogClickListener(this));
        dialog.show();
    }

    /** The reply of the home ad request. */
    public static class AdResponse extends BaseBean {
        /**
         * Null when the reply carries no ad, and loadAd then stops as it does for a missing
         * picture.
         */
        public DialogBean data;
    }

    /** The server's current home ad, unless the ad of that id was shown before. */
    void loadAd() {
        ApiClient.getInstance().requestGet("https://api.example/v1/cms/home/dialog", new HashMap<>(), AdResponse.class)
                .subscribe(response -> {
                    DialogBean bean = response.data;
                    // Example: if the stored "yuying_dialog_id" is "88" and the reply's id is also
                    // "88", nothing is loaded; an id of "89" with a picture goes on to the
                    // download.
                    if (bean == null || TextUtils.isEmpty(bean.getArticlePic())
                            || TextUtils.equals(bean.getId(), AppPrefs.cache.getString("yuying_dialog_id", ""))) {
                        return;
                    }
                    ((ImageLoadHelper) AppUtils.getImageLoader()).loadBitmap(bean.getArticlePic())
                            .subscribe(new AdBitmapConsumer(this, new AdDialogFragment(), bean), new ErrorConsumer(this));
                }, new ErrorConsumer(this));
    }

    public void setFeatureIndex(int index) {
        // Every tab change, including the first one at creation, passes through here with this
        // activity and an empty string.
        viewModel.setIndex(this, "", index);
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    /**
     * Asked before a tab is selected; false lets the tab bar select it. A logged-out user's tap on
     * the Mine tab opens the login sheet instead, and the tab shows once the login succeeds.
     */
    @Override
    public boolean onItemLongClick(View view, int position) {
        // Example: a logged-out tap at position 4 opens the sheet and returns true, so the tab bar
        // keeps its current tab; position 2, or position 4 when logged in, returns false.
        if (position == MINE_INDEX && !LoginHelper.isLoggedIn()) {
            new LoginBottomSheetDialog(new LoginResultHandler(this, position)).show(getSupportFragmentManager(), "login");
            return true;
        }
        return false;
    }

    /**
     * A newly selected tab: its page is shown.
     */
    @Override
    public void onItemChildClick(View view, int position) {
        setFeatureIndex(position);
    }
}
