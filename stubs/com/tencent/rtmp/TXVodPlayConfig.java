// Stand-in for the Tencent LiteAV SDK's player settings (native SDK, not served).
package com.tencent.rtmp;

public class TXVodPlayConfig {
    public String cacheFolderPath;
    public int maxCacheItems;

    public void setCacheFolderPath(String path) {
        cacheFolderPath = path;
    }

    public void setMaxCacheItems(int count) {
        maxCacheItems = count;
    }
}
