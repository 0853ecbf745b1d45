/*
 * Given to a ThreadPoolExecutor as its RejectedExecutionHandler; running the task inline slows the
 * submitter while the pool is full.
 */
package app.social.sdk;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * What the share pool does with a task it cannot take: runs it on the submitting thread, unless
 * the pool has been shut down.
 */
public class BaskDetailPresenterContract implements RejectedExecutionHandler {

    @Override
    public void rejectedExecution(Runnable task, ThreadPoolExecutor executor) {
        // After shutdown the task is dropped, with no exception and no log.
        if (!executor.isShutdown()) {
            task.run();
        }
    }
}
