// Stand-in for the AdColony SDK, which no reachable registry serves: a plain replacement that lets
// the adapter run. It fills a request for a zone that configure was given while the device is online.
package com.adcolony.sdk;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

public class AdColony {
    private static Activity activity;
    private static AdColonyAppOptions appOptions;
    private static List<String> zoneIds;

    public static boolean configure(Activity activity, AdColonyAppOptions options, String appId, String... zoneIds) {
        if (TextUtils.isEmpty(appId) || zoneIds == null || zoneIds.length == 0) {
            return false;
        }
        AdColony.activity = activity;
        AdColony.appOptions = options;
        AdColony.zoneIds = Arrays.asList(zoneIds);
        return true;
    }

    public static AdColonyAppOptions getAppOptions() {
        return appOptions;
    }

    // Answered on the main thread. A zone that configure was not given, or no network, is not filled.
    public static void requestInterstitial(final String zoneId, final AdColonyInterstitialListener listener, AdColonyAdOptions options) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (zoneIds != null && zoneIds.contains(zoneId) && isOnline(activity)) {
                    listener.onRequestFilled(new AdColonyInterstitial(listener));
                } else {
                    listener.onRequestNotFilled(new AdColonyZone());
                }
            }
        });
    }

    private static boolean isOnline(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
