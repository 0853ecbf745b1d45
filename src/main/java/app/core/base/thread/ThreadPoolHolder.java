/*
 * A cached pool makes threads on demand, reuses idle ones and sets no upper bound.
 */
package app.core.base.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's shared pool for background work.
 */
public class ThreadPoolHolder {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }
}
