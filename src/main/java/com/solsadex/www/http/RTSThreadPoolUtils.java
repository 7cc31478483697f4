package com.solsadex.www.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the HTTP requests off the caller's thread, on one worker: requests and their callbacks run
 * one at a time in the order they were queued, as the state the callbacks share (RTSDBUtil's table
 * lists, the schema request flag) is not synchronized. connectServerArchive's schema request thus
 * lands before the guest bind it queued after it.
 */
public class RTSThreadPoolUtils {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
