package com.up.ads.adapter.rewardvideo;

import com.up.ads.config.AffInfo;
import com.up.ads.manager.rewardvideo.LoadCallback;
import com.up.ads.tool.Logger;

import java.util.UUID;

/**
 * Base of the rewarded-video adapters. The caller hands over the settings of one ad source and a
 * listener, then loads, checks, shows and destroys.
 */
public abstract class RewardVideoAdapter {
    protected AffInfo affInfo;
    protected RewardVideoAdListener adListener;
    private String requestId;
    private long loadStartTime;

    public void setAffInfo(AffInfo affInfo) {
        this.affInfo = affInfo;
    }

    public void setAdListener(RewardVideoAdListener adListener) {
        this.adListener = adListener;
    }

    public abstract String getType();

    public abstract void load(LoadCallback loadCallback);

    public abstract boolean isReady();

    public abstract void show();

    public abstract void destroy();

    public abstract void recycleForPreload();

    public abstract void restoreForPreload();

    public Object getAd() {
        return null;
    }

    public boolean hasAd() {
        return false;
    }

    // A new request begins: a fresh request id and the start time.
    protected void markLoadStart() {
        requestId = UUID.randomUUID().toString();
        loadStartTime = System.currentTimeMillis();
    }

    protected void markLoadSuccess() {
        Logger.info(getType() + " request " + requestId + " loaded in " + (System.currentTimeMillis() - loadStartTime) + " ms");
    }

    public String getRequestId() {
        return requestId;
    }
}
