/*
 * Debounces taps app-wide. One shared timestamp records the last call, and isFastClick reports
 * whether this call came less than 500 ms after it.
 */
package com.android.common.utils;

import android.os.SystemClock;

public class CommonUtils {

    private static final long FAST_CLICK_INTERVAL = 500;

    private static long lastClickTime;

    /**
     * True for a second click within a short time of the one before.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // The first call is never fast because lastClickTime starts at 0. Every call stores its
        // own time, so taps 400 ms apart all count as fast after the first.
        boolean fast = lastClickTime != 0 && now - lastClickTime < FAST_CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }
}
