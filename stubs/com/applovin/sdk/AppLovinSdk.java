// Stand-in for the AppLovin ad SDK: an ad service is not rebuilt here; it answers that no ad is there.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

    private static final AppLovinSdk instance = new AppLovinSdk();

    public static AppLovinSdk getInstance(Context context) {
        return instance;
    }

    public AdService getAdService() {
        return new AdService();
    }

    public static class AdService {
        public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
            // Always fails at once on the caller's thread; AppLovin's loads asynchronously and can
            // succeed.
            listener.failedToReceiveAd(204) /* no fill */;
        }
    }
}
