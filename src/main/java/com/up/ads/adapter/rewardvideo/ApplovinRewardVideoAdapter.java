/*
 * Adapts AppLovin's incentivized interstitial as a reward-video adapter. load records the user's
 * consent and obtains an SDK instance from the configured key, or from
 * AppLovinSdkUtils.retrieveSdkKey when none is configured. It then creates an ad for the
 * configured zone, or the default zone, and preloads it; the load listener reports to the current
 * LoadCallback. show passes the configured placement along with the reward, display and click
 * listeners, which forward to adListener. Each load replaces incentivizedAd, so isReady and show
 * concern the ad from the most recent load.
 */
package com.up.ads.adapter.rewardvideo;

import android.content.Context;
import android.text.TextUtils;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.applovin.sdk.AppLovinSdkUtils;
import com.up.ads.adapter.common.AdPlatform;
import com.up.ads.config.PlatformSwitch;
import com.up.ads.manager.rewardvideo.LoadCallback;
import com.up.ads.tool.AccessPrivacyInfoManager;
import com.up.ads.tool.Logger;

import java.util.Map;

public class ApplovinRewardVideoAdapter extends RewardVideoAdapter {
    private Context context;
    private AppLovinIncentivizedInterstitial incentivizedAd;
    /**
     * Zone of the current load. Empty means the default zone, and the value decides which received
     * ads count as loaded.
     */
    private String zoneId;
    private LoadCallback loadCallback;

    AppLovinAdLoadListener adLoadListener = new AppLovinAdLoadListener() {
        @Override
        public void adReceived(AppLovinAd ad) {
            Logger.info("Video loaded callback from " + getType());
            // only report ads loaded for the configured zone, or any ad when none is configured
            if(TextUtils.isEmpty(zoneId) || ad.getZoneId().equals(zoneId)){
                // An ad from another zone reaches neither markLoadSuccess nor loadCallback, so the
                // caller hears nothing for it. For example, with zoneId "z1" an ad for "z2" is
                // ignored.
                ApplovinRewardVideoAdapter.super.markLoadSuccess();
                if (loadCallback != null) {
                    loadCallback.onLoaded(affInfo.getKey());
                }
            }
        }

        @Override
        public void failedToReceiveAd(int errorCode) {
            Logger.info("Video failed callback from " + getType());
            if (loadCallback != null) {
                loadCallback.onFailed(affInfo.getKey(), "ApplovinRewardVideoAdapter failed with code: " + errorCode);
            }
        }
    };

    AppLovinAdDisplayListener adDisplayListener = new AppLovinAdDisplayListener() {
        @Override
        public void adDisplayed(AppLovinAd ad) {
            Logger.info("Video opened callback from " + getType());
            if(adListener != null){
                adListener.onAdOpened();
            }
        }

        @Override
        public void adHidden(AppLovinAd ad) {
            Logger.info("Video closed callback from " + getType());
            if(adListener != null){
                adListener.onAdClosed();
            }
        }
    };

    AppLovinAdRewardListener adRewardListener = new AppLovinAdRewardListener() {
        @Override
        public void userRewardVerified(AppLovinAd ad, Map<String, String> response) {
            Logger.info("Video rewarded callback from " + getType());
            if(adListener != null){
                adListener.onRewarded();
            }
        }
    };

    AppLovinAdClickListener adClickListener = new AppLovinAdClickListener() {
        @Override
        public void adClicked(AppLovinAd ad) {
            Logger.info("Video clicked callback from " + getType());
            if(adListener != null){
                adListener.onAdClicked();
            }
        }
    };

    /**
     * Any Context is accepted; it is stored and passed to the SDK for consent, key lookup and
     * show.
     */
    public static ApplovinRewardVideoAdapter newInstance(Context context) {
        return new ApplovinRewardVideoAdapter(context);
    }

    private ApplovinRewardVideoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Object getAd() {
        return this.incentivizedAd;
    }

    @Override
    public String getType() {
        return AdPlatform.APPLOVIN.getPlatformName();
    }

    @Override
    public void load(LoadCallback loadCallback) {
        if(affInfo == null){
            Logger.warn("ApplovinRewardVideoAdapter mAffInfo == null");
            return;
        }
        this.loadCallback = loadCallback;
        // Consent is passed to AppLovin on every load, before the SDK instance is obtained, so a
        // change in the accepted state applies to the next request.
        AppLovinPrivacySettings.setHasUserConsent(AccessPrivacyInfoManager.isPrivacyInfoAccepted(context), context);

        AppLovinSdk sdk = null;
        if(sdk == null){
            // An empty configured key falls back to AppLovinSdkUtils.retrieveSdkKey, and a new
            // settings object is passed on each load.
            String sdkKey = affInfo.sdkKey;
            if(TextUtils.isEmpty(sdkKey)){
                sdkKey = AppLovinSdkUtils.retrieveSdkKey(context);
            }
            sdk = AppLovinSdk.getInstance(sdkKey, new AppLovinSdkSettings(), context);
        }
        if (sdk != null) {
            zoneId = affInfo.zoneId;
            // An empty zoneId creates an ad for the default zone; otherwise the ad is bound to the
            // configured zone.
            if(TextUtils.isEmpty(zoneId)){
                incentivizedAd = AppLovinIncentivizedInterstitial.create(sdk);
            }else{
                incentivizedAd = AppLovinIncentivizedInterstitial.create(zoneId, sdk);
            }
            // If creation returns null, nothing is marked and no callback runs.
            if(incentivizedAd != null){
                super.markLoadStart();
                incentivizedAd.preload(adLoadListener);
            }
        }else{
            // A null SDK is reported to the caller as a load failure.
            if(this.loadCallback != null){
                this.loadCallback.onFailed(affInfo.getKey(), "ApplovinRewardVideoAdapter failed  with message: sdk is null");
            }
        }
    }

    @Override
    public boolean isReady() {
        // Readiness combines the SDK's isAdReadyToDisplay with the AppLovin platform switch, both
        // checked on each call.
        if(incentivizedAd != null && incentivizedAd.isAdReadyToDisplay() && PlatformSwitch.isAppLovinEnabled()){
            return true;
        }
        return false;
    }

    @Override
    public void show() {
        if(isReady()){
            // The configured placement is passed. The playback listener is null.
            incentivizedAd.show(context, affInfo.placement, adRewardListener, null, adDisplayListener, adClickListener);
        }
    }

    @Override
    public void destroy() {
        // Only the reference is dropped; after this, isReady returns false until the next load.
        if(incentivizedAd != null){
            incentivizedAd = null;
        }
    }

    @Override
    public void recycleForPreload() {

    }

    @Override
    public void restoreForPreload() {

    }
}
