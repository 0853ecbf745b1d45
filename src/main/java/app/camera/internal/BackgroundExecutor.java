/*
 * Because it runs a single thread, queued writes run one at a time in the order they were
 * submitted and never overlap.
 */
package app.camera.internal;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The one background thread the camera code writes its files on. */
public class BackgroundExecutor {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
