/*
 * Wraps the Google Mobile Ads RewardedAd API as a reward-video adapter. load builds a request,
 * asking for non-personalized ads when privacy info is not accepted. Then, on a single background
 * thread, it initializes MobileAds, creates a new RewardedAd and loads it. The load callback
 * reports to the caller's LoadCallback, and the rewardLoading and rewardLoaded flags track
 * progress. show passes rewardedAdCallback, which reports open and close to adListener; on open it
 * also starts AdClickerHelper watching, so a click can be reported and logged. Both load outcomes
 * must clear rewardLoading, because while it is set no further load runs.
 */
package com.up.ads.adapter.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.up.ads.adapter.common.AdPlatform;
import com.up.ads.click.AdClickerHelper;
import com.up.ads.config.PlatformSwitch;
import com.up.ads.manager.rewardvideo.LoadCallback;
import com.up.ads.tool.AccessPrivacyInfoManager;
import com.up.ads.tool.Helper;
import com.up.ads.tool.Logger;
import com.up.ads.tool.TrackingHelper;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class AdmobNewRewardVideoAdapter extends RewardVideoAdapter {

    private RewardedAd rewardedAd;

    private Activity activity;
    private LoadCallback loadCallback;

    /**
     * rewardLoaded records a finished load for checks made off the UI thread. rewardLoading is
     * true from the request build until a load callback or an exception, and while it is set load
     * returns early.
     */
    private boolean rewardLoaded = false;
    private boolean rewardLoading = false;

    RewardedAdLoadCallback adLoadListener = new RewardedAdLoadCallback() {
        @Override
        public void onRewardedAdLoaded() {
            Logger.info("Video loaded callback from " + getType());
            rewardLoading = false;
            rewardLoaded = true;
            AdmobNewRewardVideoAdapter.super.markLoadSuccess();
            if (loadCallback != null) {
                loadCallback.onLoaded(affInfo.getKey());
            }
        }

        @Override
        public void onRewardedAdFailedToLoad(int errorCode) {
            Logger.info("Video failed callback from " + getType());
            rewardLoading = false;
            rewardLoaded = false;
            if (loadCallback != null) {
                loadCallback.onFailed(affInfo.getKey(), "AdmobNewRewardVideoAdapter failed with code: " + errorCode);
            }
        }
    };

    RewardedAdCallback rewardedAdCallback = new RewardedAdCallback() {
        @Override
        public void onRewardedAdOpened() {
            Logger.info("Video opened callback from " + getType());
            // Click watching starts when the ad opens, and rewardLoaded is cleared because an
            // opened ad counts as used.
            reportClick();
            rewardLoaded = false;
            if (adListener != null) {
                adListener.onAdOpened();
            }
        }

        @Override
        public void onRewardedAdClosed() {
            Logger.info("Video closed callback from " + getType());
            rewardLoaded = false;
            // The watcher keeps running for 5000 ms after the close callback. Only then is it
            // stopped and onAdClosed delivered to adListener, on a worker thread.
            Helper.runOnWorkThread(new Runnable() {
                @Override
                public void run() {
                    AdClickerHelper.stopWatching();
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                }
            }, 5000);
        }

        // A show failure is only logged: adListener is not notified and rewardLoaded keeps its
        // value.
        @Override
        public void onRewardedAdFailedToShow(int errorCode) {
            Logger.warn("AdmobNewRewardVideoAdapter failed to show with code: " + errorCode);
        }
    };

    /**
     * Returns null for a non-Activity context because the constructor casts to Activity, which
     * show later passes to the SDK.
     */
    public static AdmobNewRewardVideoAdapter newInstance(Context context) {
        if (!(context instanceof Activity)) {
            Logger.error("AdmobNewRewardVideoAdapter newInstance: context is not activity", null);
            return null;
        }
        return new AdmobNewRewardVideoAdapter(context);
    }

    private AdmobNewRewardVideoAdapter(Context context) {
        this.activity = (Activity) context;
    }

    @Override
    public Object getAd() {
        return this.rewardedAd;
    }

    /**
     * True as soon as any RewardedAd has been created, even if its load failed or it was already
     * shown.
     */
    @Override
    public boolean hasAd() {
        return getAd() != null;
    }

    @Override
    public String getType() {
        return AdPlatform.ADMOB_NEW.getPlatformName();
    }

    @Override
    public void load(LoadCallback loadCallback) {
        if (affInfo == null) {
            Logger.warn("AdmobNewRewardVideoAdapter mAffInfo == null");
            return;
        }

        if (TextUtils.isEmpty(affInfo.adUnitId)) {
            Logger.warn("AdmobNewRewardVideoAdapter 配置有错，请检查配置参数");
            return;
        }
        this.loadCallback = loadCallback;

        // The callback is replaced before this check, so a second load made while one is pending
        // routes the pending result to the newer callback.
        if (rewardLoading) {
            return;
        }

        Bundle extrasBundle = new Bundle();
        // npa is set to "1" only when privacy info is not accepted.
        extrasBundle.putBoolean("_noRefresh", true);
        if (!AccessPrivacyInfoManager.isPrivacyInfoAccepted(activity)) {
            extrasBundle.putString("npa", "1");
        }

        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addNetworkExtrasBundle(AdMobAdapter.class, extrasBundle);
        final AdRequest adRequest = builder.build();
        // The flags are set on the calling thread before the task is queued, so an immediate
        // second load already sees rewardLoading.
        rewardLoaded = false;
        rewardLoading = true;

        Helper.addToSingleThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // MobileAds is initialized only when an app id is configured. Each load
                    // creates a new RewardedAd that replaces the previous one, so getAd and
                    // isReady refer to the latest request.
                    if (!TextUtils.isEmpty(affInfo.appId)) {
                        MobileAds.initialize(activity, affInfo.appId);
                    }
                    rewardedAd = new RewardedAd(activity, affInfo.adUnitId);
                    AdmobNewRewardVideoAdapter.super.markLoadStart();
                    rewardedAd.loadAd(adRequest, adLoadListener);
                } catch (Throwable throwable) {
                    rewardLoading = false;
                    if (AdmobNewRewardVideoAdapter.this.loadCallback != null) {
                        AdmobNewRewardVideoAdapter.this.loadCallback.onFailed(affInfo.getKey(), "AdmobNewRewardVideoAdapter failed with throwable: " + throwable.getMessage());
                    }
                }
            }
        });
    }

    @Override
    public boolean isReady() {
        // On the UI thread the SDK's own isLoaded is queried; on other threads the rewardLoaded
        // flag is used instead.
        if (Helper.isUIThread()) {
            return (rewardedAd != null && rewardedAd.isLoaded() && PlatformSwitch.isAdmobNewEnabled());
        } else {
            return rewardedAd != null && rewardLoaded && PlatformSwitch.isAdmobNewEnabled();
        }
    }

    @Override
    public void show() {
        // Exceptions from the readiness check or from showing are swallowed, so a failed show
        // produces no callback at all.
        try {
            if (isReady()) {
                rewardedAd.show(activity, rewardedAdCallback);
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void destroy() {
        try {
            // Wrapped in try/catch because rewardedAd is null until the first load task has run.
            rewardedAd.destroy();
        } catch (Throwable throwable) {
        }
    }

    @Override
    public void recycleForPreload() {

    }

    @Override
    public void restoreForPreload() {

    }

    // 统计广告点击
    private void reportClick() {
        // The open time anchors the __open_to_click value: an ad opened at 1000 ms and clicked at
        // 3500 ms logs "2500".
        final long openTime = System.currentTimeMillis();
        AdClickerHelper.startWatching(new AdClickerHelper.ClickCallback() {
            @Override
            public void onClick(long clickTime) {
                Logger.info("Video clicked by AdClickerHelper " + getType());
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                // Tracking sends the URL-encoded raw configuration, the request id and the
                // open-to-click delay. Any failure here is ignored, after adListener has already
                // been told of the click.
                try {
                    Map<String, String> params = new HashMap<>();
                    if (affInfo != null) {
                        params.put("__aff_info", URLEncoder.encode(affInfo.rawInfo, "UTF-8"));
                    }
                    params.put("__req_id", getRequestId());
                    params.put("__open_to_click", (clickTime - openTime) + "");
                    TrackingHelper.build().setKey("_NEW_RDA_N_CLICK").addParams(params).log();
                } catch (Throwable e) {
                }
            }
        });
    }
}
