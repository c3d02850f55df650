/*
 * Adapts the legacy AdMob RewardedVideoAd as a reward-video adapter, kept as one instance per
 * process created by getInstance. load builds an AdRequest, asking for non-personalized ads when
 * privacy info is not accepted. On a single background thread it obtains the SDK's rewarded video
 * instance once, attaches the listener and loads the configured ad unit. The listener forwards
 * load results to the latest LoadCallback and forwards display, reward and leave-application
 * events to adListener. The rewardLoaded and rewardLoading flags serve isReady off the UI thread
 * and block overlapping loads.
 */
package com.up.ads.adapter.rewardvideo;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.up.ads.UPAdsSdk;
import com.up.ads.adapter.common.AdPlatform;
import com.up.ads.config.PlatformSwitch;
import com.up.ads.manager.rewardvideo.LoadCallback;
import com.up.ads.tool.AccessPrivacyInfoManager;
import com.up.ads.tool.Helper;
import com.up.ads.tool.Logger;

public class AdmobRewardVideoAdapter extends RewardVideoAdapter {

    /**
     * Only one adapter exists, so affInfo, the callbacks and the flags are shared by every caller
     * of getInstance.
     */
    private static AdmobRewardVideoAdapter instance = null;

    private RewardedVideoAd rewardedVideoAd;
    private Context context;
    private LoadCallback loadCallback;
    private boolean rewardLoaded = false;
    private boolean rewardLoading = false;

    RewardedVideoAdListener rewardedVideoListener = new RewardedVideoAdListener() {
        @Override
        public void onRewardedVideoAdLoaded() {
            Logger.info("Video loaded callback from " + getType());
            AdmobRewardVideoAdapter.super.markLoadSuccess();
            rewardLoaded = true;
            rewardLoading = false;
            if (loadCallback != null) {
                loadCallback.onLoaded(affInfo.getKey());
            }
        }

        @Override
        public void onRewardedVideoAdOpened() {
            Logger.info("Video opened callback from " + getType());
            // Opening clears rewardLoaded, so isReady off the UI thread returns false once the
            // video has been shown.
            rewardLoaded = false;
            if (adListener != null) {
                adListener.onAdOpened();
            }
        }

        @Override
        public void onRewardedVideoStarted() {
        }

        @Override
        public void onRewardedVideoAdClosed() {
            Logger.info("Video closed callback from " + getType());
            rewardLoaded = false;
            if (adListener != null) {
                adListener.onAdClosed();
            }
        }

        @Override
        public void onRewarded(RewardItem rewardItem) {
            // The reward is forwarded without the RewardItem's type or amount.
            if (adListener != null) {
                adListener.onRewarded();
            }
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {
            // Leaving the application is the only click signal this listener reports, so
            // onAdClicked fires when the ad takes the user out of the app.
            Logger.info("Video clicked callback from " + getType());
            if (adListener != null) {
                adListener.onAdClicked();
            }
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int errorCode) {
            Logger.info("Video failed callback from " + getType());
            rewardLoading = false;
            rewardLoaded = false;
            if (loadCallback != null) {
                loadCallback.onFailed(affInfo.getKey(), "AdmobRewardVideoAdapter failed with code: " + errorCode);
            }
        }

        @Override
        public void onRewardedVideoCompleted() {
        }
    };


    /**
     * Double-checked creation; the context from the first call is kept for every later call.
     */
    public static AdmobRewardVideoAdapter getInstance(Context context) {
        if (instance == null) {
            synchronized (AdmobRewardVideoAdapter.class) {
                if (instance == null) {
                    instance = new AdmobRewardVideoAdapter(context);
                }
            }
        }
        return instance;
    }

    private AdmobRewardVideoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Object getAd() {
        return this.rewardedVideoAd;
    }

    @Override
    public boolean hasAd() {
        return getAd() != null;
    }

    @Override
    public String getType() {
        return AdPlatform.ADMOB.getPlatformName();
    }

    @Override
    public void load(LoadCallback loadCallback) {
        if (affInfo == null) {
            Logger.warn("AdmobRewardVideoAdapter mAffInfo == null");
            return;
        }

        if (TextUtils.isEmpty(affInfo.adUnitId)) {
            Logger.warn("AdmobRewardVideoAdapter 配置有错，请检查配置参数");
            return;
        }
        this.loadCallback = loadCallback;

        // The new callback is stored before this early return, so a load made while another is
        // pending receives that pending result.
        if (rewardLoading) {
            return;
        }

        Bundle extrasBundle = new Bundle();
        extrasBundle.putBoolean("_noRefresh", true);
        // npa is set to "1" only when privacy info is not accepted.
        if (!AccessPrivacyInfoManager.isPrivacyInfoAccepted(context)) {
            extrasBundle.putString("npa", "1");
        }

        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addNetworkExtrasBundle(AdMobAdapter.class, extrasBundle);
        final AdRequest adRequest = builder.build();
        // The flags are set on the caller's thread before queuing, so a repeated load returns
        // early even before the task runs.
        rewardLoaded = false;
        rewardLoading = true;
        Helper.addToSingleThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The SDK instance is fetched once, using the context from UPAdsSdk rather
                    // than the one given to getInstance; the listener is set again on every load.
                    if (rewardedVideoAd == null) {
                        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(UPAdsSdk.getContext());
                    }
                    rewardedVideoAd.setRewardedVideoAdListener(rewardedVideoListener);
                    AdmobRewardVideoAdapter.super.markLoadStart();
                    rewardedVideoAd.loadAd(affInfo.adUnitId, adRequest);
                } catch (Throwable throwable) {
                    // Clears rewardLoading so later loads are not blocked, and reports the
                    // exception message as a load failure.
                    rewardLoading = false;
                    if (AdmobRewardVideoAdapter.this.loadCallback != null) {
                        AdmobRewardVideoAdapter.this.loadCallback.onFailed(affInfo.getKey(), "AdmobRewardVideoAdapter failed with throwable: " + throwable.getMessage());
                    }
                }
            }
        });
    }

    @Override
    public boolean isReady() {
        // On the UI thread the SDK's isLoaded is asked directly; on other threads the rewardLoaded
        // flag is used.
        if (Helper.isUIThread()) {
            return (rewardedVideoAd != null && rewardedVideoAd.isLoaded() && PlatformSwitch.isAdmobEnabled());
        } else {
            return rewardedVideoAd != null && rewardLoaded && PlatformSwitch.isAdmobEnabled();
        }
    }

    @Override
    public void show() {
        // When the ad is not ready, show does nothing and no callback fires.
        if (isReady()) {
            rewardedVideoAd.show();
        }
    }

    @Override
    public void destroy() {
        try {
            // destroy receives the context stored at construction; the catch covers a call made
            // before the first load created the instance.
            rewardedVideoAd.destroy(context);
        } catch (Throwable throwable) {
        }
    }

    @Override
    public void recycleForPreload() {

    }

    @Override
    public void restoreForPreload() {

    }
}
