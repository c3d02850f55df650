// Stand-in for the Google Mobile Ads SDK, which no reachable registry serves: a plain replacement
// that lets the AdMob adapters run. Its ads fill while the device is online.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    private static RewardedVideoAd rewardedVideoAd;

    // The stand-in has nothing to set up.
    public static void initialize(Context context, String appId) {
    }

    // One per process.
    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoAd == null) {
            rewardedVideoAd = new RewardedVideoAd(context);
        }
        return rewardedVideoAd;
    }

    // Answers a load request on the main thread: filled while the device is online, else failed.
    public static void answer(final Context context, final Runnable filled, final Runnable failed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            (info != null && info.isConnected() ? filled : failed).run();
        });
    }

    // The ads are asked whether they are loaded only on the main thread.
    public static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("isLoaded must be called on the main UI thread");
        }
    }
}
