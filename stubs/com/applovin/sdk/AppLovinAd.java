// Stand-in for the AppLovin ad SDK: an ad, of which the stand-in has none.
package com.applovin.sdk;

/**
 * AppLovin's own declares members such as getSize; this has none.
 */
public interface AppLovinAd {
}
