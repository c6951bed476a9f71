/*
 * Fetches an app promotion from alertDialog.php under the given link and shows it in a dialog
 * until the user answers it for good. doInBackground reads the body on a worker thread.
 * onPostExecute then reads the alertPref flag, builds the dialog from the title, content, icon and
 * package fields, and shows it only while that flag is 0. Install and Never store 100 under
 * alertPref, so the dialog stays hidden on every later run. Later only closes the dialog, so it
 * appears again next time. The link is joined by concatenation and needs a trailing slash.
 */
package pelvevo.info.cocmaps;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public abstract class showAppAlertDialog extends AsyncTask<Void, Void, String> {
    private Context context ;
    private String urlLink ;
    private String title, content, icon, AppLink ;
    /**
     * Starts at 100 but is replaced from preferences before any use.
     */
    private int alertPrefInfo = 100 ;
    private static final String alertPref= "alertPref" ;
    private SharedPreferences sharedPreferences ;

    public showAppAlertDialog (Context context, String urlLink) {
        this.context = context ;
        this.urlLink = urlLink ;
    }

    @Override
    protected String doInBackground(Void... voids) {
        // Stays null unless the status is 200 or 201, and whenever the request throws.
        String response = null ;

        HttpURLConnection c = null ;
        try{
            URL u = new URL(urlLink+"alertDialog.php");
            c = (HttpURLConnection) u.openConnection();
            c.setRequestMethod("GET");
            c.setRequestProperty("Content-length", "0");
            c.setUseCaches(false);
            c.setAllowUserInteraction(false);
            c.connect();
            int status = c.getResponseCode();

            switch (status) {
                case 200:
                case 201:
                    BufferedReader br = new BufferedReader(new InputStreamReader(c.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = br.readLine()) != null) {
                        sb.append(line+"\n");
                    }
                    br.close();
                    response = sb.toString() ;
                    break;
            }

        }catch (Exception ex){
            Log.e("PHP", "Error send Request");
        }finally {
            // closes the response stream under the reader too, on every path
            if (c != null)
                c.disconnect();
        }

        return response;
    }

    @Override
    protected void onPostExecute(String res) {
        super.onPostExecute(res);

        // Runs on the main thread, where the dialog is built; a null body makes JSONObject throw,
        // and no dialog appears.
        JsonParser(res);

    }

    private void JsonParser(String res) {

        sharedPreferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = sharedPreferences.edit() ;
        // A missing key reads as 0, so on the first run the dialog is eligible to show.
        alertPrefInfo = sharedPreferences.getInt(alertPref, 0) ;

        try {
            JSONObject jsonResponse = new JSONObject(res);
            // Missing keys become empty strings, giving a blank title or text and an empty package
            // in the store link.
            title = jsonResponse.optString("Title");
            content = jsonResponse.optString("Content");
            icon = jsonResponse.optString("Icon");
            AppLink = jsonResponse.optString("AppLink");

            final Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.alert_layout);
            dialog.setCancelable(true);

            TextView titleTextView = dialog.findViewById(R.id.title1) ;
            TextView contentTextView = dialog.findViewById(R.id.content) ;
            ImageView iconImageView = dialog.findViewById(R.id.image) ;
            Button installButton = dialog.findViewById(R.id.install) ;
            Button laterButton = dialog.findViewById(R.id.Later) ;
            Button neverButton = dialog.findViewById(R.id.Never) ;

            titleTextView.setText(title);
            contentTextView.setText(content);
            // Icon holds a path appended to the link, so the icon is loaded from under the same
            // root.
            Picasso.with(context)
                    .load(urlLink+icon)
                    .into(iconImageView);

            // The dialog and its listeners are built either way, but the dialog is shown only
            // while the flag is still 0.
            if (alertPrefInfo == 0)
                dialog.show();

            installButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Committed before leaving for the store, so the prompt stays suppressed even
                    // if the store launch fails.
                    prefEditor.putInt(alertPref, 100);
                    prefEditor.commit();
                    dialog.dismiss();

                    try {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                        browserIntent.setData(Uri.parse("market://details?id="+AppLink));
                        context.startActivity(browserIntent);

                    }catch (Exception e){
                        // Reached on any exception from the market-scheme launch, such as no
                        // activity handling it; the same page is retried as a web URL.
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                        browserIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+AppLink));
                        context.startActivity(browserIntent);
                    }
                }
            });

            laterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Leaves alertPref at 0, so the dialog appears again the next time this task
                    // runs.
                    dialog.dismiss();
                }
            });

            neverButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same value that Install writes: either answer ends the prompt for good.
                    prefEditor.putInt(alertPref, 100);
                    prefEditor.commit();
                    dialog.dismiss();
                }
            });

        } catch (Exception exe) {
            exe.printStackTrace();
        }

    }

}
