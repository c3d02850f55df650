// Stand-in for the Google Mobile Ads SDK, which no reachable registry serves: the class that names
// the AdMob network's extras in an AdRequest.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
