/*
 * Checks the older AdMob adapter, a single instance reached through getInstance that works with
 * the rewarded-video ad held by MobileAds. Both statics are cleared before each test, so each test
 * gets a fresh adapter on its own Activity. The tests cover loading and the platform switch, the
 * full chain of callbacks including the reward, the non-personalized flag, isReady called from
 * another thread, and the failure when offline.
 */
package com.up.ads.adapter.rewardvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.up.ads.adapter.common.AdPlatform;
import com.up.ads.config.AffInfo;
import com.up.ads.config.PlatformSwitch;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.concurrent.FutureTask;

public class AdmobRewardVideoAdapterTest extends AdapterTestBase {

    @Before
    public void resetSdk() throws Exception {
        // One per process: dropped so that each test has its own, on its own Context.
        setStatic(AdmobRewardVideoAdapter.class, "instance", null);
        setStatic(MobileAds.class, "rewardedVideoAd", null);
    }

    private AdmobRewardVideoAdapter load() throws InterruptedException {
        AffInfo affInfo = new AffInfo("admob");
        affInfo.adUnitId = "unit";
        return load(AdmobRewardVideoAdapter.getInstance(activity), affInfo);
    }

    private String npa() throws InterruptedException {
        return ((RewardedVideoAd) load().getAd()).getAdRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa");
    }

    @Test
    public void loadsOnTheSharedThreadAndIsReady() throws Exception {
        AdmobRewardVideoAdapter adapter = load();
        assertEquals(Arrays.asList("loaded admob"), events);
        assertTrue(adapter.isReady());
        PlatformSwitch.setEnabled(AdPlatform.ADMOB, false);
        assertFalse(adapter.isReady());
    }

    @Test
    public void showPassesOpenedClickRewardAndClosedOn() throws Exception {
        AdmobRewardVideoAdapter adapter = load();
        adapter.show();
        RewardedVideoAd ad = (RewardedVideoAd) adapter.getAd();
        // The reward arrives between the click and the close without any call from the test.
        ad.click();
        ad.close();
        assertEquals(Arrays.asList("loaded admob", "opened", "clicked", "rewarded", "closed"), events);
        // A new load on the same instance followed by destroy leaves the adapter not ready.
        load();
        adapter.destroy();
        assertFalse(adapter.isReady());
    }

    @Test
    public void requestIsNonPersonalizedOnlyWhenPrivacyInfoIsNotAccepted() throws Exception {
        assertEquals("1", npa());
        acceptPrivacyInfo(true);
        assertNull(npa());
    }

    @Test
    public void offTheUiThreadReadyFollowsTheCallbacks() throws Exception {
        AdmobRewardVideoAdapter adapter = load();
        // isReady runs on a plain thread with no Looper; its answer there must follow the
        // callbacks, true after loading and false once the ad is shown.
        FutureTask<Boolean> loaded = new FutureTask<>(adapter::isReady);
        new Thread(loaded).start();
        assertTrue(loaded.get());
        adapter.show();
        FutureTask<Boolean> shown = new FutureTask<>(adapter::isReady);
        new Thread(shown).start();
        assertFalse(shown.get());
    }

    @Test
    public void noNetworkFailsWithCodeTwo() throws Exception {
        goOffline();
        load();
        assertEquals(Arrays.asList("failed admob: AdmobRewardVideoAdapter failed with code: 2"), events);
    }
}
