// Stand-in for Google Mobile Ads (AdMob), which Maven Central doesn't serve: only what AdmobAds calls.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
