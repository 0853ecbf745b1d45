/*
 * Lazily created, process-wide singleton that holds a queue of DetailWebView instances added
 * through enqueue.
 */
package detail.webview.qrcode;

import com.privinia.core.detail_js.DetailWebView;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class WebViewPool {

    public static final String LOCK = "\u384e";
    public static WebViewPool instance;


    /**
     * The first null check skips the lock once the instance exists, and the second one inside the
     * lock keeps two racing threads from both creating it.
     */
    public static WebViewPool getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new WebViewPool();
                }
            }
        }
        return instance;
    }

    public final Queue<DetailWebView> pendingWebViews = new LinkedBlockingQueue<>();

    public void enqueue(DetailWebView webView) {
        try {
            // The queue has no capacity limit, so offer accepts any non-null view; a null throws
            // NullPointerException, which is printed and ignored.
            pendingWebViews.offer(webView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
