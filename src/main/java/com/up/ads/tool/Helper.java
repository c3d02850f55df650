/*
 * Runs background work on one shared scheduled thread, and tells whether the calling thread is the
 * main thread.
 */
package com.up.ads.tool;

import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Helper {
    // One shared background thread: tasks run there in the order they were added.
    private static final ScheduledExecutorService singleThread = Executors.newSingleThreadScheduledExecutor();

    public static void addToSingleThread(Runnable runnable) {
        singleThread.execute(runnable);
    }

    /**
     * The task waits delayMillis and then runs on the same single thread, so it never overlaps
     * work added through addToSingleThread.
     */
    public static void runOnWorkThread(Runnable runnable, long delayMillis) {
        singleThread.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * A thread without a Looper gets null here, which never equals the main looper, so the answer
     * is false.
     */
    public static boolean isUIThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
