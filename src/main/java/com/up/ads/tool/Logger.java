/*
 * Writes the library's messages to the Android log under the single tag "UPAds", which the tests
 * read back through ShadowLog.
 */
package com.up.ads.tool;

import android.util.Log;

public class Logger {
    private static final String TAG = "UPAds";

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
