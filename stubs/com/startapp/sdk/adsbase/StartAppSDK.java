// Stand-in for the StartApp ad SDK: an ad service is not rebuilt here, so this does nothing.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {

    /**
     * Does nothing; StartApp's init sets up its SDK.
     */
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
