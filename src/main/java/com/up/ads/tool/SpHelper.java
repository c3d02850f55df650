/*
 * Reads and writes booleans in the private preferences file "up_ads"; a key that was never written
 * reads as false.
 */
package com.up.ads.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The library's own preferences, in one SharedPreferences file.
 */
public class SpHelper {
    private static final String FILE = "up_ads";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key) {
        return preferences(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply() updates the in-memory values at once and writes to disk later, so a getBoolean
        // right after already sees the new value.
        preferences(context).edit().putBoolean(key, value).apply();
    }
}
