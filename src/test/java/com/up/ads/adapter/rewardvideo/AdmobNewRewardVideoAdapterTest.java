/*
 * Checks the new AdMob adapter, created per Activity through newInstance, through AdapterTestBase.
 * Besides loading and the platform switch, it covers the click seen when the app is left, the
 * tracking line logged for that click, the close that arrives later, the non-personalized request
 * flag and the failure when offline.
 */
package com.up.ads.adapter.rewardvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.up.ads.adapter.common.AdPlatform;
import com.up.ads.config.AffInfo;
import com.up.ads.config.PlatformSwitch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.URLEncoder;
import java.util.Arrays;

public class AdmobNewRewardVideoAdapterTest extends AdapterTestBase {
    /**
     * The tracking line holds this text URL-encoded, so the check encodes it the same way before
     * comparing.
     */
    private static final String RAW_INFO = "{\"id\":\"unit 1\"}";

    private AdmobNewRewardVideoAdapter load() throws InterruptedException {
        AffInfo affInfo = new AffInfo("admobnew");
        affInfo.appId = "app";
        affInfo.adUnitId = "unit";
        affInfo.rawInfo = RAW_INFO;
        return load(AdmobNewRewardVideoAdapter.newInstance(activity), affInfo);
    }

    private String npa() throws InterruptedException {
        // Reads the "npa" extra that the adapter put into the AdMob request; "1" asks for
        // non-personalized ads, and null means the extra was not set.
        return ((RewardedAd) load().getAd()).getAdRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa");
    }

    @Test
    public void loadsAndIsReady() throws Exception {
        AdmobNewRewardVideoAdapter adapter = load();
        assertEquals(Arrays.asList("loaded admobnew"), events);
        assertTrue(adapter.isReady());
        PlatformSwitch.setEnabled(AdPlatform.ADMOB_NEW, false);
        assertFalse(adapter.isReady());
    }

    @Test
    public void leavingTheAppWhileOpenIsAClickAndTheCloseComesFiveSecondsLater() throws Exception {
        AdmobNewRewardVideoAdapter adapter = load();
        adapter.show();
        // Pausing and then stopping the only Activity, with no other one resumed, counts as the
        // person leaving the app through the ad, and is reported as clicked.
        controller.pause().stop();
        assertEquals(Arrays.asList("loaded admobnew", "opened", "clicked"), events);
        String tracking = null;
        // The loop keeps the last log line that carries the click tracking key.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UPAds")) {
            tracking = item.msg.contains("_NEW_RDA_N_CLICK") ? item.msg : tracking;
        }
        // The line must carry the raw settings URL-encoded, the request id from this load, and the
        // time from open to click.
        assertTrue(tracking, tracking.contains("__aff_info=" + URLEncoder.encode(RAW_INFO, "UTF-8")));
        assertTrue(tracking, tracking.contains("__req_id=" + adapter.getRequestId()));
        assertTrue(tracking, tracking.contains("__open_to_click="));

        // The bound of 4900 ms leaves 100 ms of slack under the five seconds that the test name
        // gives between the close and the closed event.
        long closeTime = System.nanoTime();
        ((RewardedAd) adapter.getAd()).close();
        awaitEvents(4);
        assertEquals("closed", events.get(3));
        assertTrue((System.nanoTime() - closeTime) / 1000000 >= 4900);

        // Watching has stopped: leaving the app again is no click.
        controller.start().resume().pause().stop();
        assertEquals(4, events.size());
    }

    @Test
    public void oneActivityPausingWhileAnotherResumesIsNoClick() throws Exception {
        load().show();
        controller.pause();
        // A second Activity is set up and resumed between the pause and the stop, so at the stop
        // one Activity is resumed and no click is reported.
        Robolectric.buildActivity(Activity.class).setup();
        controller.stop();
        assertEquals(Arrays.asList("loaded admobnew", "opened"), events);
    }

    @Test
    public void requestIsNonPersonalizedOnlyWhenPrivacyInfoIsNotAccepted() throws Exception {
        // Nothing has been stored yet, so the privacy answer reads false and the first request is
        // non-personalized.
        assertEquals("1", npa());
        acceptPrivacyInfo(true);
        assertNull(npa());
    }

    @Test
    public void noNetworkFailsWithCodeTwo() throws Exception {
        goOffline();
        load();
        assertEquals(Arrays.asList("failed admobnew: AdmobNewRewardVideoAdapter failed with code: 2"), events);
    }

    @Test
    public void aContextThatIsNotAnActivityGivesNoAdapter() {
        assertNull(AdmobNewRewardVideoAdapter.newInstance(RuntimeEnvironment.getApplication()));
    }
}
