// Stand-in for the AdColony SDK (see AdColony.java): a filled ad, used up once shown. The ad on
// screen is getShown(), and its click() and close() play what a person does with it.
package com.adcolony.sdk;

public class AdColonyInterstitial {
    private static AdColonyInterstitial shown;
    private AdColonyInterstitialListener listener;
    private boolean expired;

    AdColonyInterstitial(AdColonyInterstitialListener listener) {
        this.listener = listener;
    }

    public boolean isExpired() {
        return expired;
    }

    public boolean show() {
        if (expired) {
            return false;
        }
        expired = true;
        shown = this;
        listener.onOpened(this);
        return true;
    }

    public boolean destroy() {
        expired = true;
        return true;
    }

    public void setListener(AdColonyInterstitialListener listener) {
        this.listener = listener;
    }

    public void click() {
        listener.onClicked(this);
    }

    public static AdColonyInterstitial getShown() {
        return shown;
    }

    public void close() {
        shown = null;
        listener.onClosed(this);
    }
}
