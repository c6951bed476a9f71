/*
 * Builds an interstitial with the ad unit id from resources, attaches a listener that shows it
 * once it has loaded, and starts the load; constructing the object is all a caller does.
 */
package pelvevo.info.cocmaps.advertise_cocmaps;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import pelvevo.info.cocmaps.R;

public class AdmobAds {
    private InterstitialAd interstitialAd ;

    public AdmobAds(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.interstitial_ad_unit_id));

        // show the interstitial as soon as it has loaded
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
        // The listener is set before the load starts, so the loaded callback cannot be missed.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
