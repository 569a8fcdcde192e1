/*
 * Hands each submitted Runnable to one process-wide cached thread pool, reached through
 * getInstance, so that tasks run concurrently off the caller's thread.
 */
package com.beltador.niuess.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared background thread pool for downloads, file and device work.
 */
public class TaskExecutor {

    private static final TaskExecutor INSTANCE = new TaskExecutor();

    /**
     * Starts a new thread whenever none is idle and reuses idle ones.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
