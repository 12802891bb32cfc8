/*
 * One shared cached pool: a task reuses an idle thread or starts a new one, so tasks never wait in
 * a queue and may run in parallel.
 */
package com.rallabex.sdk.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs requests on background threads.
 */
public class TaskExecutor {
    public static final TaskExecutor instance = new TaskExecutor();

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static TaskExecutor getInstance() {
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
