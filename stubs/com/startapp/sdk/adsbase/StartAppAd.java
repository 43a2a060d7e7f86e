// Stand-in for the StartApp ad SDK: no ad is ever there, so nothing loads or shows.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    /**
     * Loads and shows nothing, unlike StartApp.
     */
    public void loadAd() {
    }

    public void showAd() {
    }
}
