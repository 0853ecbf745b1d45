package app.data.api;

import app.core.common.log.AppLogger;

/**
 * Handles a finished report preload by logging the list position of the refreshed item under the
 * "PreloadImpl_Tag" tag.
 */
public class PreloadConsumer implements io.reactivex.functions.Consumer<Boolean> {

    public final int position;

    public PreloadConsumer(CacheApiImpl.ReportPoster poster, int position) {
        this.position = position;
    }

    @Override
    public void accept(Boolean aBoolean) throws Exception {
        AppLogger.log("PreloadImpl_Tag", "更新缓存数据== " + position);
    }
}
