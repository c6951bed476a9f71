/*
 * Launches MainActivity against whatever url_root is configured, waits for real network answers,
 * and prints the pager, any shown dialog, each started activity and selected log lines. Every
 * started house-ad intent is used to build that ad screen, whose images are printed after a
 * further wait. It prints state instead of asserting anything.
 */
package pelvevo.info.cocmaps;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import pelvevo.info.cocmaps.advertise_cocmaps.MyAdsActivity;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** Not a test: ./start runs the app once against url_root and prints what its screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        System.out.println("url_root: " + System.getProperty("url_root"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Real network answers arrive in real time, so the looper is run against the clock instead
        // of being idled once.
        runLooper();

        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        System.out.println("pager: " + pager.getAdapter().getCount() + " maps, page " + pager.getCurrentItem() + " shown");
        // Only the page views currently attached to the pager are printed, not every map.
        for (int i = 0; i < pager.getChildCount(); i++)
            System.out.println("  page view " + i + ": " + image((ImageView) pager.getChildAt(i)));

        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing())
            System.out.println("dialog: " + text(dialog.findViewById(R.id.title1)) + " / " + text(dialog.findViewById(R.id.content))
                    + ", icon " + image((ImageView) dialog.findViewById(R.id.image)));

        Intent started;
        // Drains every started intent, including any that the house-ad screens start themselves.
        while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
            // An intent without a component, such as a store page link, has no screen to build, so
            // only its data string is printed.
            if (started.getComponent() == null) {
                System.out.println("started: " + started.getDataString());
                continue;
            }
            System.out.println("started: " + started.getComponent().getShortClassName() + " AdID=" + started.getStringExtra("AdID")
                    + " AdIndex=" + started.getIntExtra("AdIndex", 0));
            Activity adScreen = Robolectric.buildActivity(MyAdsActivity.class, started).setup().get();
            runLooper();
            System.out.println("house ad screen: ad " + image((ImageView) adScreen.findViewById(R.id.ads_background))
                    + ", cancel " + image((ImageView) adScreen.findViewById(R.id.ads_cancel)));
        }

        System.out.println("log:");
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            if (item.tag.matches("PHP|PackageID|Index|link|AdMob|StartApp"))
                System.out.println("  " + item.tag + ": " + item.msg);
    }

    // lets the main looper handle what the server and the image loader answer, for at most three seconds
    private static void runLooper() throws InterruptedException {
        // Thirty turns of 100 ms give the network and image threads about three seconds while the
        // looper clock advances along with them.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    private static String image(ImageView view) {
        Drawable drawable = view.getDrawable();
        // An image that has not loaded yet is printed as "empty".
        return drawable == null ? "empty" : drawable.getClass().getSimpleName() + " "
                + drawable.getIntrinsicWidth() + "x" + drawable.getIntrinsicHeight();
    }
}
