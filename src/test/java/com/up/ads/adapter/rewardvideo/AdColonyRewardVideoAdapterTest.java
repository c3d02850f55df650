/*
 * Checks the AdColony adapter through AdapterTestBase: each test fills settings, loads, and
 * compares the recorded events with an expected list. The SDK is set up only once, guarded by the
 * adapter's static sdkInitialized flag, so the flag is cleared before each test. The tests cover
 * show callbacks and destroy, the platform switch, the consent options, a second zone list,
 * missing ids, no network and a context that is not an Activity.
 */
package com.up.ads.adapter.rewardvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.up.ads.adapter.common.AdPlatform;
import com.up.ads.config.AffInfo;
import com.up.ads.config.PlatformSwitch;
import com.up.ads.tool.SpHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class AdColonyRewardVideoAdapterTest extends AdapterTestBase {

    @Before
    public void resetSdk() throws Exception {
        setStatic(AdColonyRewardVideoAdapter.class, "sdkInitialized", false);
    }

    private AdColonyRewardVideoAdapter load(String zoneIds, String zoneId) throws InterruptedException {
        AffInfo affInfo = new AffInfo("colony");
        // appId is null whenever zoneIds is null, so a null zone list gives settings with both ids
        // missing.
        affInfo.appId = zoneIds == null ? null : "app";
        affInfo.zoneIds = zoneIds;
        affInfo.zoneId = zoneId;
        return load(AdColonyRewardVideoAdapter.newInstance(activity), affInfo);
    }

    @Test
    public void loadsAnAdOnAConfiguredZone() throws Exception {
        AdColonyRewardVideoAdapter adapter = load("z1,z2", "z2");
        assertEquals(Arrays.asList("loaded colony"), events);
        assertTrue(adapter.isReady());
    }

    @Test
    public void showPassesOpenedClickedClosedAndDestroyDropsTheAd() throws Exception {
        AdColonyRewardVideoAdapter adapter = load("z1", "z1");
        adapter.show();
        // The ad that show() displayed is reached through AdColonyInterstitial.getShown(), and the
        // test plays the tap and the close on it.
        AdColonyInterstitial.getShown().click();
        AdColonyInterstitial.getShown().close();
        assertEquals(Arrays.asList("loaded colony", "opened", "clicked", "closed"), events);
        // A closed ad leaves the adapter not ready; destroy() on a freshly loaded ad does the
        // same.
        assertFalse(adapter.isReady());

        adapter = load("z1", "z1");
        adapter.destroy();
        assertFalse(adapter.isReady());
    }

    @Test
    public void platformSwitchedOffIsNotReady() throws Exception {
        AdColonyRewardVideoAdapter adapter = load("z1", "z1");
        PlatformSwitch.setEnabled(AdPlatform.ADCOLONY, false);
        assertFalse(adapter.isReady());
        PlatformSwitch.setEnabled(AdPlatform.ADCOLONY, true);
        assertTrue(adapter.isReady());
    }

    @Test
    public void consentIsOneOnlyWhenPrivacyInfoIsAcceptedAndGdprFlagComesFromItsKey() throws Exception {
        acceptPrivacyInfo(true);
        // The GDPR-required flag comes from its own key, key_gdpr_check, while the privacy answer
        // gives the consent string "1" or "0".
        SpHelper.putBoolean(activity, "key_gdpr_check", true);
        load("z1", "z1");
        assertEquals("1", AdColony.getAppOptions().getGDPRConsentString());
        assertTrue(AdColony.getAppOptions().getGDPRRequired());

        // Clearing sdkInitialized lets the next load set the app options up again, this time with
        // the new answers.
        resetSdk();
        acceptPrivacyInfo(false);
        SpHelper.putBoolean(activity, "key_gdpr_check", false);
        load("z1", "z1");
        assertEquals("0", AdColony.getAppOptions().getGDPRConsentString());
        assertFalse(AdColony.getAppOptions().getGDPRRequired());
    }

    @Test
    public void sdkIsSetUpOnceSoALaterZoneListIsNotConfigured() throws Exception {
        load("z1", "z1");
        // The first load set the SDK up with the zone list z1; the second finds it already set up,
        // so z3 is never configured and that load fails.
        load("z3", "z3");
        assertEquals(Arrays.asList("loaded colony", "failed colony: AdcolonyRewardVideoAdapter failed "), events);
    }

    @Test
    public void settingsWithAnIdMissingMakeNoRequest() throws Exception {
        load("z1", "z1");
        // No callback comes for these settings, so awaitEvents waits its full 10 s and the list
        // keeps only the first event.
        load(null, "z1");
        assertEquals(Arrays.asList("loaded colony"), events);
    }

    @Test
    public void noNetworkFailsTheLoad() throws Exception {
        goOffline();
        load("z1", "z1");
        assertEquals(Arrays.asList("failed colony: AdcolonyRewardVideoAdapter failed "), events);
    }

    @Test
    public void aContextThatIsNotAnActivityGivesNoAdapter() {
        assertNull(AdColonyRewardVideoAdapter.newInstance(RuntimeEnvironment.getApplication()));
    }
}
