package com.up.ads;

import android.content.Context;

public class UPAdsSdk {
    private static Context context;

    // Keeps the application context for the parts that work outside any Activity.
    public static void init(Context context) {
        UPAdsSdk.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
