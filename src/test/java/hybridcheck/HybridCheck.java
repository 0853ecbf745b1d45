package hybridcheck;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.privinia.core.zzhybrid.HybridActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowWebView;

import app.data.core.AppContextHolder;

// scratch check of the hybrid helper; not a test of the project
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContextHolder.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HybridCheck {
    @Test
    public void hybrid() throws Exception {
        Intent intent = new Intent().putExtra("url", "https://m.deals.example/page?zdm_feature=%7B%22st%22%3A2%7D").putExtra("title", "T1").putExtra("ua", "UA1");
        HybridActivity a = Robolectric.buildActivity(HybridActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ShadowWebView w = Shadows.shadowOf(a.webView);
        System.out.println("loaded=" + w.getLastLoadedUrl() + " ua=" + a.webView.getSettings().getUserAgentString()
                + " title=" + a.getTitle() + " js=" + w.getJavascriptInterface("privinia") + " st=" + a.parseFeature(a.url).getSt()
                + " client=" + w.getWebViewClient() + " chrome=" + w.getWebChromeClient());
        HybridActivity.showErrorView(a, a.webView, -2, "x", "u");
        System.out.println("error=" + (a.errorView.getVisibility() == View.VISIBLE) + " btn=" + a.reloadButton);
        a.reloadButton.performClick();
        System.out.println("after reload errorVisible=" + a.errorView.getVisibility() + " reloads=" + w.getReloadInvocations());
        new app.jsbridge2.JsBridge2().callNative("{\"action\":\"x\",\"map\":{}}");
    }
}
