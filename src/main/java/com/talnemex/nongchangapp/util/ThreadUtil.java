package com.talnemex.nongchangapp.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs code on the main (UI) thread.
 */
public class ThreadUtil {

    /**
     * Bound to the main looper, so posts from any thread run on the UI thread.
     */
    private static Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * Posts runnable to the main thread, to run after delayMillis (0 runs it as soon as the main
     * thread is free).
     */
    public static void runInUIThread(Runnable runnable, long delayMillis) {
        // A negative delay is treated as 0.
        sHandler.postDelayed(runnable, delayMillis);
    }
}
