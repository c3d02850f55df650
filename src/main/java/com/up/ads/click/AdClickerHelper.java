package com.up.ads.click;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.up.ads.UPAdsSdk;

/**
 * Sees clicks on an ad that reports none. A tap on an ad takes the person out of the app, to a
 * browser or a store: while watching, an activity of the app that stops while none of them is
 * resumed means the app has left the foreground, and that is reported as a click. One activity
 * pausing while another resumes, as when the ad opens or closes, is no click.
 */
public class AdClickerHelper {

    public interface ClickCallback {
        void onClick(long clickTime);
    }

    private static Application application;
    private static ClickCallback clickCallback;
    private static boolean resumed;

    private static final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityResumed(Activity activity) {
            synchronized (AdClickerHelper.class) {
                resumed = true;
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            synchronized (AdClickerHelper.class) {
                resumed = false;
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            ClickCallback callback;
            synchronized (AdClickerHelper.class) {
                callback = resumed ? null : clickCallback;
            }
            if (callback != null) {
                callback.onClick(System.currentTimeMillis());
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    // The app is taken to be in the foreground when watching starts.
    public static synchronized void startWatching(ClickCallback callback) {
        stopWatching();
        application = (Application) UPAdsSdk.getContext();
        clickCallback = callback;
        resumed = true;
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public static synchronized void stopWatching() {
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        application = null;
        clickCallback = null;
    }
}
