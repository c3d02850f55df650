package com.up.ads.tool;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One tracking event: a key and its params, written as one line through Logger.
 */
public class TrackingHelper {
    private String key;
    private final Map<String, String> params = new LinkedHashMap<>();

    public static TrackingHelper build() {
        return new TrackingHelper();
    }

    public TrackingHelper setKey(String key) {
        this.key = key;
        return this;
    }

    public TrackingHelper addParams(Map<String, String> params) {
        this.params.putAll(params);
        return this;
    }

    public void log() {
        Logger.info("Tracking " + key + " " + params);
    }
}
