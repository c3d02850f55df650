package com.up.ads.manager.rewardvideo;

/**
 * The result of one load, with the key of the ad source's settings. The caller implements it.
 */
public interface LoadCallback {
    void onLoaded(String key);

    void onFailed(String key, String message);
}
