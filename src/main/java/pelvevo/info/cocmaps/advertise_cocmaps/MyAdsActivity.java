/*
 * Full-screen house ad for one app package. It loads a background and a close icon from a folder
 * chosen by the ad's index. Tapping the icon closes the screen; tapping the background records the
 * click and opens the package's store page.
 */
package pelvevo.info.cocmaps.advertise_cocmaps;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import pelvevo.info.cocmaps.R;

public class MyAdsActivity extends AppCompatActivity {
    private ImageView cancelIcon, background ;
    private String adID ;
    private int  adIndex ;
    private SharedPreferences sharedPreferences;
    /**
     * The system property url_root overrides the default root. The index is appended later, so
     * AdIndex 3 gives a folder named Ads_3 under the root.
     */
    private String url_root = System.getProperty("url_root", "http://203.0.113.10/MyAds/") + "Ads_" ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ads);

        cancelIcon = (ImageView) findViewById(R.id.ads_cancel) ;
        background = (ImageView) findViewById(R.id.ads_background) ;

        Intent intent = getIntent() ;
        adID = intent.getStringExtra("AdID") ;
        // A missing extra gives 0, which selects the Ads_0 folder.
        adIndex = intent.getIntExtra("AdIndex", 0) ;


        sharedPreferences = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        final SharedPreferences.Editor prefEditor = sharedPreferences.edit() ;

        Picasso.with(this)
                .load(url_root+adIndex+"/ads_image.png")
                .into(background);

        Picasso.with(this)
                .load(url_root+adIndex+"/cancel_icon.png")
                .into(cancelIcon);

        Log.d("link",adID);

        cancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only closes this screen; no preference is written, so this ad can be shown
                // again.
                MyAdsActivity.this.finish();
            }
        });

        background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks this package as clicked so ManipulateInfoMyAds skips it on later runs;
                // commit writes synchronously before the store opens.
                prefEditor.putInt(adID, 1);
                prefEditor.commit();

                try {
                    // Tries the store app's market scheme first; if no activity handles it, the
                    // same page opens as a web URL.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id="+adID)));
                }catch (ActivityNotFoundException e){
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id="+adID)));
                }
            }
        });

    }

}
