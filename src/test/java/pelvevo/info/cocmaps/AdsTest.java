/*
 * Checks the app-promotion dialog, the choice of house ad and the house-ad screen against the mock
 * server's JSON answers. Each test queues answers, launches or builds an activity, lets the main
 * looper idle, and then inspects dialogs, started intents and saved preferences.
 */
package pelvevo.info.cocmaps;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import pelvevo.info.cocmaps.advertise_cocmaps.MyAdsActivity;
import pelvevo.info.cocmaps.advertise_cocmaps.MyAdsRandomControl;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdsTest extends ServerTest {

    @Test
    public void dialogShowsUntilInstallOrNever() {
        // AppLink is the package name that the install button is expected to open in the store.
        answers.put("/alertDialog.php", "{\"Title\":\"New app\",\"Content\":\"Try it\",\"Icon\":\"icon.png\",\"AppLink\":\"com.example.other\"}");
        MainActivity activity = launch();

        new showAppAlertDialog(activity, root) {}.execute();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("New app", ((TextView) dialog.findViewById(R.id.title1)).getText().toString());
        assertEquals("Try it", ((TextView) dialog.findViewById(R.id.content)).getText().toString());

        // "Later" only closes the dialog, so the next execute is expected to show it again, which
        // makes two dialogs shown.
        dialog.findViewById(R.id.Later).performClick();
        assertFalse(dialog.isShowing());
        new showAppAlertDialog(activity, root) {}.execute();
        idle();
        assertEquals(2, ShadowDialog.getShownDialogs().size());

        // After install is pressed the dialog is expected never to show again, so the count stays
        // at 2 after the third execute.
        ShadowDialog.getLatestDialog().findViewById(R.id.install).performClick();
        assertEquals("market://details?id=com.example.other",
                shadowOf(activity).getNextStartedActivity().getDataString());
        new showAppAlertDialog(activity, root) {}.execute();
        idle();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void houseAdOpensFirstAdNeitherClickedNorThisApp() {
        // The first ad is this app's own package and the second is marked as clicked just below,
        // so only the third ad qualifies.
        answers.put("/getAdsInfo.php", "{\"AlertDialogShow\":true,\"MaxAds\":3,"
                + "\"AdsID_1\":\"pelvevo.info.cocmaps\",\"AdsID_2\":\"com.example.clicked\",\"AdsID_3\":\"com.example.fresh\"}");
        MainActivity activity = launch();
        // A stored value of 1 under a package name in MyPref marks that ad as clicked.
        activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putInt("com.example.clicked", 1).commit();

        new MyAdsRandomControl(activity, 1, 2);
        idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyAdsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("com.example.fresh", started.getStringExtra("AdID"));
        // AdIndex is the ad's 1-based position in the server list, here 3 for AdsID_3.
        assertEquals(3, started.getIntExtra("AdIndex", 0));

        // With the last remaining ad also marked as clicked, no ad qualifies, so no activity is
        // expected to start.
        activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putInt("com.example.fresh", 1).commit();
        new MyAdsRandomControl(activity, 1, 2);
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void houseAdScreenShowsAdAndOpensItsStorePage() throws Exception {
        Intent intent = new Intent().putExtra("AdID", "com.example.fresh").putExtra("AdIndex", 2);
        MyAdsActivity activity = Robolectric.buildActivity(MyAdsActivity.class, intent).setup().get();

        Set<String> asked = new HashSet<String>();
        // The two image requests can arrive in either order, so their paths are collected into a
        // set.
        for (int i = 0; i < 2; i++)
            asked.add(server.takeRequest(5, TimeUnit.SECONDS).getPath());
        // AdIndex 2 selects the Ads_2 folder for both images.
        assertTrue(asked.contains("/Ads_2/ads_image.png"));
        assertTrue(asked.contains("/Ads_2/cancel_icon.png"));

        activity.findViewById(R.id.ads_background).performClick();
        // Tapping the ad is expected to record the click under its AdID and open its store page.
        assertEquals(1, activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getInt("com.example.fresh", 0));
        assertEquals("market://details?id=com.example.fresh", shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.ads_cancel).performClick();
        assertTrue(activity.isFinishing());
    }
}
