// Stand-in for the Google Mobile Ads SDK (see ../MobileAds.java): a rewarded ad of one ad unit,
// used up once shown. close() plays the person closing the shown ad; a tap takes the person out of
// the app, which the app itself sees, so there is no click().
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class RewardedAd {
    private final Context context;
    private AdRequest adRequest;
    private RewardedAdCallback callback;
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
        this.context = context;
    }

    public void loadAd(AdRequest adRequest, final RewardedAdLoadCallback loadCallback) {
        this.adRequest = adRequest;
        loaded = false;
        MobileAds.answer(context, () -> {
            loaded = true;
            loadCallback.onRewardedAdLoaded();
        }, () -> loadCallback.onRewardedAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR));
    }

    public AdRequest getAdRequest() {
        return adRequest;
    }

    public boolean isLoaded() {
        MobileAds.checkMainThread();
        return loaded;
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        if (!loaded) {
            return;
        }
        loaded = false;
        this.callback = callback;
        callback.onRewardedAdOpened();
    }

    public void destroy() {
        loaded = false;
    }

    public void close() {
        callback.onRewardedAdClosed();
    }
}
