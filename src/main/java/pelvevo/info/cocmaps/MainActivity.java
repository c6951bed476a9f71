/*
 * Shows a swipeable pager of map images, each loaded from url_root plus a map name, and asks the
 * ads server for ad settings. When the answer arrives, the launch ad runs, the app-promotion
 * dialog may be shown, and the back-click settings are kept for onBackPressed.
 */
package pelvevo.info.cocmaps;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import pelvevo.info.cocmaps.advertise_cocmaps.MyAdsRandomControl;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    private ViewPager viewPager ;
    /**
     * Read once per instance from the url_root system property; map and ads URLs are built by
     * appending to it, so it must end with a slash.
     */
    private String url_root = System.getProperty("url_root", "http://203.0.113.10/MyAds/");
    private String adBackClickState ;
    /**
     * Stays 0 until the server answers.
     */
    private int maxRandom ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        viewPager = (ViewPager) findViewById(R.id.view_pager) ;
        ArrayList<String> urlList = new ArrayList<String>();
        // A map name "map_1.png" becomes root + "map_1.png".
        for (String map : getResources().getStringArray(R.array.maps))
            urlList.add(url_root+map);
        viewPager.setAdapter(new ImageAdapter(this, 0, urlList, viewPager));

        GetAdsInfoFromServer adsInfo = new GetAdsInfoFromServer(this, url_root) {
            @Override
            public void handleResult(String adLaunchState, String AdBackClickState, int maxRandom, boolean isShow) {
                // The parameters shadow the fields of the same names, so the fields need the
                // MainActivity.this qualifier.
                MainActivity.this.adBackClickState = AdBackClickState ;
                MainActivity.this.maxRandom = maxRandom ;
                // adLaunchState must be a decimal integer string; otherwise Integer.parseInt
                // throws NumberFormatException.
                new MyAdsRandomControl(MainActivity.this, maxRandom, Integer.parseInt(adLaunchState));

                if (isShow)
                    new showAppAlertDialog(MainActivity.this, url_root) {}.execute();
            }
        };
        adsInfo.execute();
    }

    @Override
    public void onBackPressed() {
        // the back-click ad settings arrive with the server's answer
        if (adBackClickState != null)
            new MyAdsRandomControl(this, maxRandom, Integer.parseInt(adBackClickState));
        // Runs after any back-click ad has been started, so the activity still finishes.
        super.onBackPressed();
    }
}
