/*
 * Runs each of the four adapters once, as a caller would: give it settings and this listener,
 * load, show when ready, play the person's actions, then destroy. play() drives one adapter at a
 * time through the shared latches loadDone and closed. The listener methods print each event
 * prefixed with the adapter's type, and count those latches down.
 */
package com.up.ads.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.adcolony.sdk.AdColonyInterstitial;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.up.ads.UPAdsSdk;
import com.up.ads.adapter.rewardvideo.AdColonyRewardVideoAdapter;
import com.up.ads.adapter.rewardvideo.AdmobNewRewardVideoAdapter;
import com.up.ads.adapter.rewardvideo.AdmobRewardVideoAdapter;
import com.up.ads.adapter.rewardvideo.ApplovinRewardVideoAdapter;
import com.up.ads.adapter.rewardvideo.RewardVideoAdListener;
import com.up.ads.adapter.rewardvideo.RewardVideoAdapter;
import com.up.ads.config.AffInfo;
import com.up.ads.manager.rewardvideo.LoadCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * A caller's part, run under Robolectric with: mvn -q test -Dtest=RewardVideoExample. Each adapter
 * gets its settings and this listener, which prints; it loads and, when ready, shows; a person's
 * tap and close are played on the stand-in's shown ad; then the adapter is destroyed.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoExample implements LoadCallback, RewardVideoAdListener {
    /**
     * Type of the adapter now being played; the listener prints it because the callbacks do not
     * say which adapter called.
     */
    private String name;
    /**
     * Counted down by either load result, so play stops waiting on success and on failure alike.
     */
    private CountDownLatch loadDone;
    /**
     * Counted down by onAdClosed; after the person's actions, play waits on it for at most 10 s.
     */
    private CountDownLatch closed;

    @Test
    public void run() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        // Must run before the adapters, because AdClickerHelper reads the application context
        // stored here.
        UPAdsSdk.init(activity);

        AffInfo adColony = new AffInfo("adcolony-1");
        adColony.appId = "app1";
        // zoneId is one of the listed zoneIds, as in the AdColony tests' successful loads.
        adColony.zoneIds = "zone1,zone2";
        adColony.zoneId = "zone1";
        play(AdColonyRewardVideoAdapter.newInstance(activity), adColony, adapter -> {
            AdColonyInterstitial.getShown().click();
            AdColonyInterstitial.getShown().close();
        });

        AffInfo appLovin = new AffInfo("applovin-1");
        appLovin.sdkKey = "sdk-key";
        appLovin.zoneId = "zone1";
        appLovin.placement = "level_end";
        play(ApplovinRewardVideoAdapter.newInstance(activity), appLovin, adapter -> {
            ((AppLovinIncentivizedInterstitial) adapter.getAd()).click();
            ((AppLovinIncentivizedInterstitial) adapter.getAd()).close();
        });

        AffInfo admob = new AffInfo("admob-1");
        admob.adUnitId = "unit1";
        // Reached through getInstance rather than newInstance, because this adapter is a single
        // shared instance.
        play(AdmobRewardVideoAdapter.getInstance(activity), admob, adapter -> {
            ((RewardedVideoAd) adapter.getAd()).click();
            ((RewardedVideoAd) adapter.getAd()).close();
        });

        AffInfo admobNew = new AffInfo("admob-new-1");
        admobNew.appId = "app1";
        admobNew.adUnitId = "unit1";
        // Only this adapter's settings carry rawInfo, which its click tracking line includes
        // URL-encoded.
        admobNew.rawInfo = "{\"adUnitId\":\"unit1\"}";
        play(AdmobNewRewardVideoAdapter.newInstance(activity), admobNew, adapter -> {
            // The tap takes the person out of the app; back in it, they close the ad.
            controller.pause().stop().start().resume();
            ((RewardedAd) adapter.getAd()).close();
        });
    }

    /**
     * The Consumer plays the person's actions and is handed the adapter, through which it reaches
     * the shown ad with getAd.
     */
    private void play(RewardVideoAdapter adapter, AffInfo affInfo, Consumer<RewardVideoAdapter> person) throws InterruptedException {
        name = adapter.getType();
        // Fresh latches for each adapter, because the listener fields are shared by all four runs.
        loadDone = new CountDownLatch(1);
        closed = new CountDownLatch(1);
        adapter.setAffInfo(affInfo);
        adapter.setAdListener(this);
        adapter.load(this);
        // The SDKs answer on the main thread, which runs here when it is idled.
        for (int i = 0; i < 1000 && !loadDone.await(10, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // When the load failed or timed out the adapter is not ready, so show is skipped, but
        // destroy still runs.
        if (adapter.isReady()) {
            adapter.show();
            person.accept(adapter);
            // The result of await is ignored: after 10 s without a close, the run goes on to
            // destroy.
            closed.await(10, TimeUnit.SECONDS);
        }
        adapter.destroy();
        System.out.println(name + ": destroyed");
    }

    @Override
    public void onLoaded(String key) {
        System.out.println(name + ": loaded " + key);
        loadDone.countDown();
    }

    @Override
    public void onFailed(String key, String message) {
        System.out.println(name + ": failed " + key + ": " + message);
        loadDone.countDown();
    }

    @Override
    public void onAdOpened() {
        System.out.println(name + ": opened");
    }

    @Override
    public void onAdClosed() {
        System.out.println(name + ": closed");
        closed.countDown();
    }

    @Override
    public void onAdClicked() {
        System.out.println(name + ": clicked");
    }

    @Override
    public void onRewarded() {
        System.out.println(name + ": rewarded");
    }
}
