// Stand-in for the AppLovin SDK (see AppLovinSdk.java): the stand-in has no settings.
package com.applovin.sdk;

public class AppLovinSdkSettings {
}
