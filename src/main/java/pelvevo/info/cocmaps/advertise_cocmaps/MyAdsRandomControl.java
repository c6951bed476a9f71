/*
 * Draws a number from 1 to maxRandom and, depending on the ad type, either shows a network ad or
 * starts the chain that fetches house ads from the server and displays one.
 */
package pelvevo.info.cocmaps.advertise_cocmaps;

import android.content.Context;

import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.ArrayList;
import java.util.Random;

public class MyAdsRandomControl {
    private Context context;
    private String url_root = System.getProperty("url_root", "http://203.0.113.10/MyAds/");
    private int maxRandom, randomValue;
    private AdmobAds admobAds;
    private ArrayList<String> adsID ;

    public MyAdsRandomControl(Context context, int maxRandom, int adType) {
        this.context = context;
        this.maxRandom = maxRandom;
        Random random = new Random();
        // maxRandom must be positive or nextInt throws. For type 1 with 10: a draw of 1 to 5
        // builds AdmobAds, 6 to 9 calls StartAppAd.showAd, and 10 shows nothing.
        randomValue = random.nextInt(maxRandom) + 1;

        if (adType==1) {
            if (randomValue >= 1 && randomValue <= 5) {
                admobAds = new AdmobAds(context);
            }
            if (randomValue >= 6 && randomValue <= 9) {
                StartAppAd.showAd(context);
            }
        }

        else if (adType==2) {
            // Any draw from 1 to 10 passes, so with maxRandom at most 10 this path always runs.
            if (randomValue >= 1 && randomValue <= 10)
                getMyAdsInfo();

        }

    }

    private void getMyAdsInfo() {
        getInfoMyAds myAds = new getInfoMyAds(context, url_root) {
            @Override
            public void handleResult(boolean alertDialogShow, int maxAds, ArrayList<String> adsID) {
                // Runs on the main thread after the fetch; the server's flag decides whether any
                // house ad is picked.
                if (alertDialogShow)
                    new ManipulateInfoMyAds(MyAdsRandomControl.this.context, maxAds, adsID);
            }
        };
        myAds.execute();
    }
}
