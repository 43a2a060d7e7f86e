// Stand-in for the AppLovin ad SDK: an interstitial that shows nothing and calls nothing back.
package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;

public class AppLovinInterstitialAdDialog {

    public void showAndRender(AppLovinAd ad) {
    }

    /**
     * The listener is dropped and never called, unlike AppLovin's.
     */
    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
    }

    public void setAdLoadListener(AppLovinAdLoadListener listener) {
    }
}
