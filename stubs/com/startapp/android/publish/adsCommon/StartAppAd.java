// Stand-in for the StartApp SDK, which Maven Central doesn't serve: only what MyAdsRandomControl calls.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppAd {

    public static void showAd(Context context) {
        Log.i("StartApp", "StartApp ad shown");
    }
}
