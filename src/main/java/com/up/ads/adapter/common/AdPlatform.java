/*
 * Names each supported ad platform with a lowercase name; PlatformSwitch keeps its on/off switches
 * keyed by these constants.
 */
package com.up.ads.adapter.common;

public enum AdPlatform {
    ADCOLONY("adcolony"),
    APPLOVIN("applovin"),
    ADMOB("admob"),
    ADMOB_NEW("admob_new");

    private final String platformName;

    AdPlatform(String platformName) {
        this.platformName = platformName;
    }

    public String getPlatformName() {
        return platformName;
    }
}
