package com.up.ads.adapter.rewardvideo;

/**
 * What an adapter reports of a shown ad. The caller implements it.
 */
public interface RewardVideoAdListener {
    void onAdOpened();

    void onAdClosed();

    void onAdClicked();

    void onRewarded();
}
