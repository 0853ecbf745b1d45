/*
 * Loads an article's detail data for a BaskCallback view and relays volume mute changes and
 * network status to the page's web session. loadArticle runs one GET at a time and delivers the
 * result on the main thread to showDetail or showResult. registerReceivers hooks a volume receiver
 * and a connectivity receiver onto the context. Both send through webViewClient's session, so
 * nothing is sent until that public field is set and has session info. The muted state lives in
 * the shared static DetailFlags.enableJs, which the volume receiver flips only when the volume
 * moves between zero and non-zero.
 */
package detail.bask.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.privinia.core.detail_dianping.bean.BaskDetailBean;
import com.privinia.core.detail_dianping.receiver.BaskNetStateChangeReceiver;
import com.privinia.core.detail_js.DetailWebViewClient;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.util.view.helper.DialogFactory;
import app.core.common.log.AppLogger;
import app.detail.ApiClient;
import app.detail.Contracts;
import detail.util.DetailFlags;
import app.core.user.login.LoginHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 晒物详情Presenter，职责是执行数据的获取和转换
 */
public class DianPingPresenter implements Presenter {

    public final Context context;
    /**
     * Created in registerReceivers; null until then.
     */
    public VolumeReceiver volumeReceiver;
    public BaskNetStateChangeReceiver netStateReceiver;
    public final AudioManager audioManager;
    public final BaskCallback view;
    public final ApiClient dataSource;
    /**
     * Data of the last load that succeeded with data; a later failed load leaves it unchanged.
     */
    public BaskDetailBean.DataBean detailData;

    /**
     * The in-flight detail request, disposed when loadArticle runs again so an older reply can't
     * reach the view after a newer request starts.
     */
    public Disposable disposable;

    public DianPingPresenter(Context context, BaskCallback presenter, ApiClient dataSource, Contracts schedulerHelper) {

        this.context = context;
        this.view = presenter;
        this.dataSource = dataSource;
        audioManager = (android.media.AudioManager) context.getSystemService(context.AUDIO_SERVICE);
    }


    /**
     * Must run before volume or network changes can reach the web session; if registering the
     * volume receiver throws, the network receiver is still registered.
     */
    public void registerReceivers() {
        try {
            IntentFilter volumeFilter = new IntentFilter();
            volumeFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
            volumeReceiver = new VolumeReceiver();
            context.registerReceiver(volumeReceiver, volumeFilter);
        } catch (Exception e) {
        }
        // reportNetworkStatus is handed to the receiver as its callback.
        netStateReceiver = new BaskNetStateChangeReceiver(this::reportNetworkStatus);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(netStateReceiver, filter);
    }

    public void loadArticle(String articleId, int tabId) {
        if (disposable != null)
            disposable.dispose();
        Map<String, Object> params = DialogFactory.mapOf("article_id", articleId);
        // Assumes dataSource is app.data.api.ApiClient; another kind fails the cast here.
        disposable = ((app.data.api.ApiClient) dataSource)
                .<BaskDetailBean>requestGet("https://api.example/v1/cms/shequ/shaiwu_detail", (Map<String, String>) (Map) params, BaskDetailBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // Success needs a non-null bean, isSuccess true and non-null data; a
                    // successful bean with null data goes to showResult like a failure, and a
                    // request error passes null.
                    if (bean != null && bean.isSuccess() && bean.getData() != null) {
                        this.detailData = bean.getData();
                        this.view.showDetail(bean.getData());
                    } else {
                        this.view.showResult(bean);
                    }
                }, err -> this.view.showResult(null));


    }


    /**
     * Does nothing without a session or while DetailFlags.enableAd is set; any exception is
     * logged, not thrown.
     */
    public void reportNetworkStatus() {
        try {
            if (webViewClient != null && webViewClient.getSessionInfo() != null) {
                if (DetailFlags.enableAd) return;
                String status = LoginHelper.getNetworkStatus(context);
                Map<String, String> map = Collections.singletonMap("net_status", status);
                webViewClient.getSessionInfo().sendMessage("peformAction", "module_detail_common", "network_status", map);
            }
        } catch (Exception e) {
            AppLogger.e("DianPingPresenter", e.getMessage());
        }
    }

    public DetailWebViewClient webViewClient;

    /**
     * Acts only on music-stream volume changes, sending a message only when the volume crosses
     * between zero and non-zero.
     */
    public class VolumeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("android.media.VOLUME_CHANGED_ACTION".equals(action)) {
                // -1 matches no stream type, so a broadcast without this extra is ignored.
                int nVolume = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1);
                if (nVolume == AudioManager.STREAM_MUSIC) {   //判断手机媒体音量变化
                    if (audioManager == null) return;
                    // The level is read from AudioManager, not from the intent.
                    int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    AppLogger.log(TAG, DialogFactory.format("调整后的音量为 = ", volume));
                    {
                        // Entering silence: the flag is set first, so muted is always "1".
                        // Example: volume 3 to 0 with the flag false sends muted=1; another
                        // reading of 0 sends nothing.
                        if (volume == 0 && !DetailFlags.enableJs) {
                            DetailFlags.enableJs = true;
                            Map<String, String> parms = new HashMap<>();
                            parms.put("muted", DetailFlags.enableJs ? "1" : "0");
                            AppLogger.log(TAG, "音量更改为 = 静音");
                            if (webViewClient != null && webViewClient.getSessionInfo() != null)
                                webViewClient.getSessionInfo().sendMessage("peformAction", "module_detail_common", "time_muted_record", parms);
                        }
                        // Leaving silence: the flag is cleared first, so muted is always "0".
                        // Example: 0 to 2 sends muted=0; 2 to 4 sends nothing because the flag is
                        // already false. The flag flips even when no session exists to receive the
                        // message.
                        if (volume > 0 && DetailFlags.enableJs) {
                            DetailFlags.enableJs = false;
                            Map<String, String> parms = new HashMap<>();
                            parms.put("muted", !DetailFlags.enableJs ? "0" : "1");
                            AppLogger.log(TAG, "音量更改为 = 非静音");
                            if (webViewClient != null && webViewClient.getSessionInfo() != null)
                                webViewClient.getSessionInfo().sendMessage("peformAction", "module_detail_common", "time_muted_record", parms);

                        }
                    }
                }
            }
        }
    }

    private static final String TAG = "DianPingPresenter";
}
