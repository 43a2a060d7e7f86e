// Stand-in for the AppLovin ad SDK: the kinds of ad asked for.
package com.applovin.sdk;

public enum AppLovinAdSize {
    /**
     * Only INTERSTITIAL; AppLovin's has BANNER and others.
     */
    INTERSTITIAL
}
