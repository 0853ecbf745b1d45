/*
 * Base for the container's chrome clients: it keeps the HybridActivity passed in, so subclasses
 * can reach that page's views and intent.
 */
package hybrid.core.web.client;

import com.privinia.core.zzhybrid.HybridActivity;

import app.web.client.BaseWebChromeClient;

/**
 * Chrome client of the hybrid web container: it knows the page it serves.
 */
public class BaseChromeClient extends BaseWebChromeClient {
    public final HybridActivity activity;

    public BaseChromeClient(HybridActivity activity) {
        this.activity = activity;
    }
}
