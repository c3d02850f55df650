// Stand-in for the AppLovin SDK (see com/applovin/sdk/AppLovinSdk.java): an ad object, for a zone
// or for none, that preloads one ad while the device is online and is used up once shown. click()
// and close() play what a person does with the shown ad.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;

public class AppLovinIncentivizedInterstitial {
    public static final int NO_NETWORK = -103;

    private final String zoneId;
    private final AppLovinSdk sdk;
    private AppLovinAd readyAd;
    private AppLovinAd shownAd;
    private String placement;
    private AppLovinAdRewardListener rewardListener;
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdClickListener clickListener;

    private AppLovinIncentivizedInterstitial(String zoneId, AppLovinSdk sdk) {
        this.zoneId = zoneId;
        this.sdk = sdk;
    }

    public static AppLovinIncentivizedInterstitial create(AppLovinSdk sdk) {
        return new AppLovinIncentivizedInterstitial(null, sdk);
    }

    public static AppLovinIncentivizedInterstitial create(String zoneId, AppLovinSdk sdk) {
        return new AppLovinIncentivizedInterstitial(zoneId, sdk);
    }

    // Answered on the main thread.
    public void preload(final AppLovinAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Fill here depends only on connectivity; the real SDK asks its ad server, so an
                // online request can still fail.
                if (sdk.isOnline()) {
                    readyAd = new AppLovinAd(zoneId);
                    listener.adReceived(readyAd);
                } else {
                    listener.failedToReceiveAd(NO_NETWORK);
                }
            }
        });
    }

    public boolean isAdReadyToDisplay() {
        return readyAd != null;
    }

    /**
     * playbackListener is ignored; the real SDK reports video start and end to it.
     */
    public void show(Context context, String placement, AppLovinAdRewardListener rewardListener, AppLovinAdVideoPlaybackListener playbackListener, AppLovinAdDisplayListener displayListener, AppLovinAdClickListener clickListener) {
        if (readyAd == null) {
            return;
        }
        shownAd = readyAd;
        readyAd = null;
        this.placement = placement;
        this.rewardListener = rewardListener;
        this.displayListener = displayListener;
        this.clickListener = clickListener;
        displayListener.adDisplayed(shownAd);
    }

    public String getPlacement() {
        return placement;
    }

    public void click() {
        clickListener.adClicked(shownAd);
    }

    // The video was watched to the end.
    public void close() {
        // The reward is granted without the server check that the real SDK makes before calling
        // userRewardVerified.
        if (rewardListener != null) {
            rewardListener.userRewardVerified(shownAd, new HashMap<String, String>());
        }
        displayListener.adHidden(shownAd);
    }
}
