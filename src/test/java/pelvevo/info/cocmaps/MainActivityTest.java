/*
 * Exercises MainActivity's launch path, its back-button ad and its network ads while pages are
 * swiped, and checks that nothing appears when the server cannot be reached. Network ads are
 * detected through log lines tagged "AdMob" or "StartApp" rather than through views.
 */
package pelvevo.info.cocmaps;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import pelvevo.info.cocmaps.advertise_cocmaps.MyAdsActivity;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends ServerTest {

    @Test
    public void launchShowsMapsHouseAdAndDialog() throws Exception {
        // Launch state "2" with one listed ad is expected to open the house ad for
        // com.example.other, and AlertDialogShow true is expected to bring up the dialog.
        answers.put("/adTypes.php", "{\"AdLaunchState\":\"2\",\"AdBackClickState\":\"1\",\"MaxRandom\":1,\"AlertDialogShow\":true}");
        answers.put("/getAdsInfo.php", "{\"AlertDialogShow\":true,\"MaxAds\":1,\"AdsID_1\":\"com.example.other\"}");
        answers.put("/alertDialog.php", "{\"Title\":\"New app\",\"Content\":\"Try it\",\"Icon\":\"icon.png\",\"AppLink\":\"com.example.other\"}");
        MainActivity activity = launch();

        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        assertEquals(activity.getResources().getStringArray(R.array.maps).length, pager.getAdapter().getCount());
        assertTrue(pager.getChildCount() > 0);
        boolean mapAsked = false;
        // Map, ad and dialog requests come in no fixed order, so up to ten recorded requests are
        // scanned for the first map.
        for (int i = 0; i < 10 && !mapAsked; i++)
            mapAsked = server.takeRequest(5, TimeUnit.SECONDS).getPath().equals("/map_1.png");
        assertTrue(mapAsked);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyAdsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("com.example.other", started.getStringExtra("AdID"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backRunsTheBackClickAd() {
        // Launch state "0" is expected to show no AdMob ad at launch, while back-click state "1"
        // is expected to show one on back.
        answers.put("/adTypes.php", "{\"AdLaunchState\":\"0\",\"AdBackClickState\":\"1\",\"MaxRandom\":1,\"AlertDialogShow\":false}");
        MainActivity activity = launch();
        assertFalse(logged("AdMob"));

        activity.onBackPressed();
        // The interstitial finishes loading on a later turn of the main looper, so the looper must
        // idle before the log is checked.
        idle();
        assertTrue(logged("AdMob"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void swipingDrawsNetworkAds() {
        MainActivity activity = launch();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);

        // every 7th page built draws 1..10: 1-5 AdMob, 6-9 StartApp, 10 none
        for (int sweep = 0; sweep < 20 && !logged("AdMob") && !logged("StartApp"); sweep++)
            for (int page = 0; page < pager.getAdapter().getCount(); page++) {
                // Odd sweeps run backwards, so pages scrolled away earlier are built again; the
                // loop stops after 20 sweeps or as soon as either network logs an ad.
                pager.setCurrentItem(sweep % 2 == 0 ? page : pager.getAdapter().getCount() - 1 - page, false);
                idle();
            }
        assertTrue(logged("AdMob") || logged("StartApp"));
    }

    @Test
    public void unreachableServerShowsNothing() {
        // Nothing listens on port 1, so every request fails; setting the property here overrides
        // the one set in startServer.
        System.setProperty("url_root", "http://127.0.0.1:1/");
        MainActivity activity = launch();

        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The back-click state never arrived, so back only finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
