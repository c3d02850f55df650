package com.up.ads.config;

import com.up.ads.adapter.common.AdPlatform;

import java.util.EnumSet;
import java.util.Set;

/**
 * One on/off switch per platform, all on at start. An adapter of a platform that is off is never
 * ready.
 */
public class PlatformSwitch {
    private static final Set<AdPlatform> disabled = EnumSet.noneOf(AdPlatform.class);

    public static synchronized void setEnabled(AdPlatform platform, boolean enabled) {
        if (enabled) {
            disabled.remove(platform);
        } else {
            disabled.add(platform);
        }
    }

    private static synchronized boolean isEnabled(AdPlatform platform) {
        return !disabled.contains(platform);
    }

    public static boolean isAdColonyEnabled() {
        return isEnabled(AdPlatform.ADCOLONY);
    }

    public static boolean isAppLovinEnabled() {
        return isEnabled(AdPlatform.APPLOVIN);
    }

    public static boolean isAdmobEnabled() {
        return isEnabled(AdPlatform.ADMOB);
    }

    public static boolean isAdmobNewEnabled() {
        return isEnabled(AdPlatform.ADMOB_NEW);
    }
}
