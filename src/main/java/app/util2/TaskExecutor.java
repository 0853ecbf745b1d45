/*
 * Wraps a single-thread ExecutorService as an Executor, so tasks run one at a time, in submit
 * order, on a thread named "task-executor".
 */
package app.util2;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks on one background thread; a task that throws is handed to {@link CrashLogHandler}.
 */
public class TaskExecutor implements Executor {
    private final ExecutorService pool = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "task-executor");
        // Here this is the TaskExecutor, because a lambda has no this of its own.
        thread.setUncaughtExceptionHandler(new CrashLogHandler(this));
        return thread;
    });

    @Override
    public void execute(Runnable task) {
        // Uses execute, not submit, so a throwing task reaches the thread's uncaught handler
        // instead of being held in a Future; the pool then makes a new worker through the same
        // factory.
        pool.execute(task);
    }
}
