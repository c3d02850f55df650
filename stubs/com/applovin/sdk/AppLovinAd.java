// Stand-in for the AppLovin SDK (see AppLovinSdk.java): an ad received for a zone, or for none.
package com.applovin.sdk;

public class AppLovinAd {
    private final String zoneId;

    public AppLovinAd(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneId() {
        return zoneId;
    }
}
