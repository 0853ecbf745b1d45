/*
 * Numbers threads with a per-factory counter, so the first is "social-1". Each thread inherits its
 * daemon status and priority from the thread that creates it.
 */
package app.util2;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes the share pool's threads, named "social-N".
 */
public class SocialThreadFactory implements ThreadFactory {

    private final AtomicInteger count = new AtomicInteger();

    @Override
    public Thread newThread(Runnable task) {
        // incrementAndGet is atomic, so threads created concurrently never share a number.
        return new Thread(task, "social-" + count.incrementAndGet());
    }
}
