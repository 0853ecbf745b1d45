// Stand-in for the Tencent LiteAV player's settings (see TXVodPlayer): kept, not used, as the
// stand-in caches nothing.
package com.tencent.rtmp;

import java.util.Map;

public class TXVodPlayConfig {
    private String cacheFolderPath;
    private int maxCacheItems;
    private Map<String, String> headers;

    /**
     * The folder and the item count are only stored in this stub, which caches nothing, whereas
     * the SDK's player caches played videos in this folder.
     */
    public void setCacheFolderPath(String path) {
        cacheFolderPath = path;
    }

    public void setMaxCacheItems(int maxCacheItems) {
        this.maxCacheItems = maxCacheItems;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
