/*
 * Wraps the AdColony SDK as a reward-video adapter. load checks the configuration, configures the
 * SDK once per process and then requests an interstitial for one zone. The shared listener turns
 * SDK callbacks into load results for the caller's LoadCallback and into display events for
 * adListener. The ad delivered by onRequestFilled is kept in a field, so isReady and show depend
 * on a successful load first, and destroy releases that ad. The static configuration flag is
 * shared by every instance of this adapter.
 */
package com.up.ads.adapter.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.up.ads.adapter.common.AdPlatform;
import com.up.ads.config.PlatformSwitch;
import com.up.ads.manager.rewardvideo.LoadCallback;
import com.up.ads.tool.AccessPrivacyInfoManager;
import com.up.ads.tool.Logger;
import com.up.ads.tool.SpHelper;

public class AdColonyRewardVideoAdapter extends RewardVideoAdapter {
    private Activity activity;
    private AdColonyInterstitial interstitial;
    private LoadCallback loadCallback;
    /**
     * Shared by all instances and set from the result of AdColony.configure, so a configure call
     * that returns false is tried again on the next load.
     */
    private static boolean sdkInitialized = false;

    /**
     * One listener instance is reused for every request. It reads loadCallback when a callback
     * arrives, so the callback given to the most recent load receives the result.
     */
    AdColonyInterstitialListener interstitialListener = new AdColonyInterstitialListener() {
        @Override
        public void onRequestFilled(AdColonyInterstitial ad) {
            Logger.info("Video loaded callback from " + getType());
            // Storing the filled ad here is what lets isReady return true; until a fill arrives,
            // show does nothing.
            interstitial = ad;
            AdColonyRewardVideoAdapter.super.markLoadSuccess();
            if (loadCallback != null) {
                loadCallback.onLoaded(affInfo.getKey());
            }
        }

        @Override
        public void onRequestNotFilled(AdColonyZone zone) {
            Logger.info("Video failed callback from " + getType());
            super.onRequestNotFilled(zone);
            if (loadCallback != null) {
                loadCallback.onFailed(affInfo.getKey(), "AdcolonyRewardVideoAdapter failed ");
            }
        }

        @Override
        public void onOpened(AdColonyInterstitial ad) {
            Logger.info("Video opened callback from " + getType());
            super.onOpened(ad);
            if (adListener != null) {
                adListener.onAdOpened();
            }
        }

        @Override
        public void onClosed(AdColonyInterstitial ad) {
            Logger.info("Video closed callback from " + getType());
            super.onClosed(ad);
            if (adListener != null) {
                adListener.onAdClosed();
            }
        }

        @Override
        public void onClicked(AdColonyInterstitial ad) {
            Logger.info("Video clicked callback from " + getType());
            super.onClicked(ad);
            if (adListener != null) {
                adListener.onAdClicked();
            }
        }
    };

    /**
     * Returns null for a non-Activity context because the constructor casts the context to
     * Activity; callers must handle the null.
     */
    public static AdColonyRewardVideoAdapter newInstance(Context context) {
        if (!(context instanceof Activity)) {
            Logger.error("AdcolonyRewardVideoAdapter newInstance: context is not activity", null);
            return null;
        }
        return new AdColonyRewardVideoAdapter(context);
    }

    public AdColonyRewardVideoAdapter(Context context) {
        this.activity = (Activity) context;
    }

    @Override
    public String getType() {
        return AdPlatform.ADCOLONY.getPlatformName();
    }

    @Override
    public void load(LoadCallback loadCallback) {
        if (affInfo == null) {
            Logger.warn("AdcolonyRewardVideoAdapter mAffInfo == null");
            return;
        }

        // All three values are required: zoneIds lists every zone given to configure, while zoneId
        // is the single zone requested below. Any empty value ends the load without calling the
        // callback.
        if (TextUtils.isEmpty(affInfo.zoneIds) || TextUtils.isEmpty(affInfo.appId) || TextUtils.isEmpty(affInfo.zoneId)) {
            Logger.warn("AdcolonyRewardVideoAdapter 配置有错，请检查配置参数");
            return;
        }
        this.loadCallback = loadCallback;

        if (!sdkInitialized) {
            // The consent string is "1" when privacy info has been accepted and "0" otherwise; the
            // GDPR-required flag comes from a stored boolean preference.
            AdColonyAppOptions appOptions = new AdColonyAppOptions()
                    .setGDPRConsentString(AccessPrivacyInfoManager.isPrivacyInfoAccepted(activity) ? "1" : "0")
                    .setGDPRRequired(SpHelper.getBoolean(activity, "key_gdpr_check"));
            // zoneIds is comma-separated, e.g. "a,b" yields two zones; no trimming is done, so
            // spaces stay part of the zone names.
            String[] zoneIds = affInfo.zoneIds.split(",");
            sdkInitialized = AdColony.configure(activity, appOptions, affInfo.appId, zoneIds);
        }

        // Both dialogs are disabled, so the video plays without the SDK's confirmation prompt
        // before it or its results prompt after it.
        AdColonyAdOptions options = new AdColonyAdOptions()
                .enableConfirmationDialog(false)
                .enableResultsDialog(false);

        // Marked only after all checks pass, so loads rejected above are never recorded as
        // started.
        super.markLoadStart();
        AdColony.requestInterstitial(affInfo.zoneId, interstitialListener, options);
    }

    @Override
    public boolean isReady() {
        // Ready only when a filled ad is held, has not expired and the platform switch enables
        // AdColony; the switch is read on each call, so turning it off hides an ad that is already
        // loaded.
        if(interstitial != null && !interstitial.isExpired() && PlatformSwitch.isAdColonyEnabled()){
            return true;
        }
        return false;
    }

    @Override
    public void show() {
        if(isReady()){
            interstitial.show();
        }
    }

    @Override
    public void destroy() {
        // The listener and the reference are cleared after destroying, so isReady returns false
        // until a new fill arrives.
        if (interstitial != null) {
            interstitial.destroy();
            interstitial.setListener(null);
            interstitial = null;
        }
    }

    @Override
    public void recycleForPreload() {

    }

    @Override
    public void restoreForPreload() {

    }
}
