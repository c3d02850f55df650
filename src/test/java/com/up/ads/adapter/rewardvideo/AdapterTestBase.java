/*
 * Gives the adapter tests a caller: a Robolectric Activity built before each test and passed to
 * UPAdsSdk.init, and listener methods that turn each load result and ad event into a string in
 * events. A test calls load, which waits on the main looper for the next event, and then compares
 * events with an expected list. Helpers set statics by reflection, store the privacy answer and
 * take the network away; after each test every platform switch is turned back on.
 */
package com.up.ads.adapter.rewardvideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.up.ads.UPAdsSdk;
import com.up.ads.adapter.common.AdPlatform;
import com.up.ads.config.AffInfo;
import com.up.ads.config.PlatformSwitch;
import com.up.ads.manager.rewardvideo.LoadCallback;
import com.up.ads.tool.AccessPrivacyInfoManager;
import com.up.ads.tool.SpHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The caller's side for the adapter tests: an Activity, and a listener that records each event. */
@RunWith(RobolectricTestRunner.class)
public abstract class AdapterTestBase implements LoadCallback, RewardVideoAdListener {
    /**
     * A thread-safe list, because awaitEvents reads its size in a loop while events may be added
     * from another thread.
     */
    protected final List<String> events = new CopyOnWriteArrayList<>();
    protected ActivityController<Activity> controller;
    protected Activity activity;

    @Before
    public void setUpCaller() {
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        // Stores the application context, which AdClickerHelper later casts to Application.
        UPAdsSdk.init(activity);
    }

    @After
    public void switchPlatformsOn() {
        // PlatformSwitch is static, so a switch that one test turned off would otherwise stay off
        // for the next test.
        for (AdPlatform platform : AdPlatform.values()) {
            PlatformSwitch.setEnabled(platform, true);
        }
    }

    /** Adapters and stand-ins keep SDK state in statics, which live on from test to test. */
    protected static void setStatic(Class<?> owner, String field, Object value) throws Exception {
        java.lang.reflect.Field f = owner.getDeclaredField(field);
        // Allows private fields to be written; passing null to set requires the field to be
        // static.
        f.setAccessible(true);
        f.set(null, value);
    }

    protected void acceptPrivacyInfo(boolean accepted) {
        SpHelper.putBoolean(activity, AccessPrivacyInfoManager.KEY_PRIVACY_INFO_ACCEPTED, accepted);
    }

    protected void goOffline() {
        // With no active network info the adapters' loads fail, which is what the no-network tests
        // expect.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Runs the main looper until the adapter has reported count events, or 10 s have passed. */
    protected void awaitEvents(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (events.size() < count && System.currentTimeMillis() < end) {
            // Callbacks posted to the main thread run only when the Robolectric main looper is
            // idled; the sleep gives work on other threads time to proceed.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle runs anything posted together with the final event.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the adapter its settings and this listener, loads, and waits for the result. */
    protected <T extends RewardVideoAdapter> T load(T adapter, AffInfo affInfo) throws InterruptedException {
        adapter.setAffInfo(affInfo);
        adapter.setAdListener(this);
        adapter.load(this);
        // Waits for exactly one event beyond those already recorded, so a load that reports
        // nothing costs the full 10 s.
        awaitEvents(events.size() + 1);
        return adapter;
    }

    @Override
    public void onLoaded(String key) {
        events.add("loaded " + key);
    }

    @Override
    public void onFailed(String key, String message) {
        events.add("failed " + key + ": " + message);
    }

    @Override
    public void onAdOpened() {
        events.add("opened");
    }

    @Override
    public void onAdClosed() {
        events.add("closed");
    }

    @Override
    public void onAdClicked() {
        events.add("clicked");
    }

    @Override
    public void onRewarded() {
        events.add("rewarded");
    }
}
