/*
 * A cached pool: it starts threads on demand, reuses idle ones, and lets a thread end after a
 * minute without work.
 */
package com.app.kit.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared background executor for short tasks such as image downloads.
 */
public class ThreadPools {
    public static final ExecutorService executor = Executors.newCachedThreadPool();
}
