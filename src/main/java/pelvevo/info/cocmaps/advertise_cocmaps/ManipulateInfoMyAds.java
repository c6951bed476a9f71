/*
 * Picks the first ad package in the list that has not been clicked yet and is not this app, then
 * opens MyAdsActivity for it; if none qualifies, nothing happens.
 */
package pelvevo.info.cocmaps.advertise_cocmaps;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;

public class ManipulateInfoMyAds {
    private ArrayList<String> adsID ;
    private int maxAds ;
    private SharedPreferences sharedPreferences;
    private boolean adShow = false;
    private Intent intent ;

    public ManipulateInfoMyAds(Context context, int MaxAds, ArrayList<String> AdsID) {
        this.sharedPreferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = sharedPreferences.edit();

        int ad_pref_value = 0 ;
        Log.d("PackageID", context.getPackageName());

        // show the first ad that was not clicked yet and is not this app itself
        for (int index=0; index<MaxAds; index++) {
            // A stored 0, or no entry at all, means not clicked; MyAdsActivity writes 1 under the
            // package name on a click. AdsID must hold at least MaxAds entries, or get throws.
            ad_pref_value = sharedPreferences.getInt(AdsID.get(index), 0);
            if (ad_pref_value == 0 && !AdsID.get(index).equals(context.getPackageName())) {
                Log.d("Index",String.valueOf(index));
                intent = new Intent(context, MyAdsActivity.class);
                intent.putExtra("AdID", AdsID.get(index));
                // Passed 1-based: index 2 gives AdIndex 3, which selects the Ads_3 image folder.
                intent.putExtra("AdIndex", index+1);
                adShow = true ;
                break;
            }
        }

        if (adShow)
            context.startActivity(intent);
    }
}
