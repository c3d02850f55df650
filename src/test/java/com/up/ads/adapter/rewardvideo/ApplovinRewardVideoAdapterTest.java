/*
 * Checks the AppLovin adapter through AdapterTestBase, with settings that hold an sdk key, a zone
 * and a placement. The tests cover loading and the platform switch, the show path with the
 * placement and all four callbacks, consent set again on each load, falling back to the app's
 * manifest key, a missing zone, and the SDK's error code when offline.
 */
package com.up.ads.adapter.rewardvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.up.ads.adapter.common.AdPlatform;
import com.up.ads.config.AffInfo;
import com.up.ads.config.PlatformSwitch;

import org.junit.Test;

import java.util.Arrays;

public class ApplovinRewardVideoAdapterTest extends AdapterTestBase {

    private ApplovinRewardVideoAdapter load(String sdkKey, String zoneId) throws InterruptedException {
        AffInfo affInfo = new AffInfo("lovin");
        affInfo.sdkKey = sdkKey;
        affInfo.zoneId = zoneId;
        affInfo.placement = "level_end";
        return load(ApplovinRewardVideoAdapter.newInstance(activity), affInfo);
    }

    @Test
    public void loadsAnAdForTheConfiguredZone() throws Exception {
        ApplovinRewardVideoAdapter adapter = load("key", "zone");
        assertEquals(Arrays.asList("loaded lovin"), events);
        assertTrue(adapter.isReady());
        PlatformSwitch.setEnabled(AdPlatform.APPLOVIN, false);
        assertFalse(adapter.isReady());
    }

    @Test
    public void showUsesThePlacementAndPassesDisplayedClickedRewardedHiddenOn() throws Exception {
        ApplovinRewardVideoAdapter adapter = load("key", "zone");
        adapter.show();
        AppLovinIncentivizedInterstitial ad = (AppLovinIncentivizedInterstitial) adapter.getAd();
        // The placement from the settings is passed on to the shown ad.
        assertEquals("level_end", ad.getPlacement());
        ad.click();
        ad.close();
        assertEquals(Arrays.asList("loaded lovin", "opened", "clicked", "rewarded", "closed"), events);
        // After the close the adapter is no longer ready, and destroy drops the ad, so getAd
        // returns null.
        assertFalse(adapter.isReady());
        adapter.destroy();
        assertNull(adapter.getAd());
    }

    @Test
    public void consentFollowsThePrivacyAnswerOnEveryLoad() throws Exception {
        acceptPrivacyInfo(true);
        load("key", "zone");
        assertTrue(AppLovinPrivacySettings.hasUserConsent(activity));
        // Consent is set again on the next load, so turning the answer off takes effect without
        // resetting anything.
        acceptPrivacyInfo(false);
        load("key", "zone");
        assertFalse(AppLovinPrivacySettings.hasUserConsent(activity));
    }

    @Test
    public void withoutAConfiguredKeyTheAppsOwnIsUsedAndWithNoneTheSdkIsNull() throws Exception {
        load(null, "zone");
        Bundle metaData = new Bundle();
        metaData.putString("applovin.sdk.key", "app key");
        // Puts a key into the app's manifest metadata under applovin.sdk.key. The second load
        // finds that key and succeeds, while the first, with no key anywhere, fails with "sdk is
        // null".
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = metaData;
        load(null, "zone");
        assertEquals(Arrays.asList("failed lovin: ApplovinRewardVideoAdapter failed  with message: sdk is null", "loaded lovin"), events);
    }

    @Test
    public void anAdIsReportedLoadedAlsoWhenNoZoneIsConfigured() throws Exception {
        // A null zone still ends in a loaded ad.
        load("key", null);
        assertEquals(Arrays.asList("loaded lovin"), events);
    }

    @Test
    public void noNetworkFailsWithTheSdksCode() throws Exception {
        goOffline();
        load("key", "zone");
        assertEquals(Arrays.asList("failed lovin: ApplovinRewardVideoAdapter failed with code: -103"), events);
    }
}
