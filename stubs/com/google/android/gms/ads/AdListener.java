// Stand-in for Google Mobile Ads (AdMob), which Maven Central doesn't serve: only what AdmobAds calls.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
