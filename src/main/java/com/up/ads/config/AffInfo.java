package com.up.ads.config;

/**
 * The settings of one ad source, filled by the caller. Each adapter reads the fields it needs.
 */
public class AffInfo {
    private final String key;
    public String appId;
    public String zoneId;
    // Comma-separated, such as "z1,z2".
    public String zoneIds;
    public String sdkKey;
    public String placement;
    public String adUnitId;
    // The settings as they were received, for tracking.
    public String rawInfo;

    public AffInfo(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
