// Stand-in for the Unity ad SDK: an ad service is not rebuilt here; no ad is ever ready.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

public class UnityAds {

    public static void initialize(Context context, String gameId) {
    }

    public static boolean isReady() {
        // Always false; Unity's is true once an ad has loaded.
        return false;
    }

    public static void show(Activity activity) {
    }
}
