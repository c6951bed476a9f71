/*
 * Fetches the house-ad list from getAdsInfo.php under the given root. doInBackground reads the
 * body on a worker thread. onPostExecute then parses a show flag, a count and that many package
 * names on the main thread and hands them to handleResult. The root is joined by concatenation and
 * needs a trailing slash. Failures are only logged and skip handleResult.
 */
package pelvevo.info.cocmaps.advertise_cocmaps;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

public abstract class getInfoMyAds extends AsyncTask<Void, Void, String>{
    private String url_root ;
    private boolean alertDialogShow ;
    private int maxAds ;
    /**
     * Filled by the parser. Each AsyncTask instance executes once, so the list holds the names
     * from a single response.
     */
    private ArrayList<String> adsID = new ArrayList<String>() ;
    private Context context ;

    public getInfoMyAds(Context context, String url_root) {
        this.context = context ;
        this.url_root = url_root ;

    }

    @Override
    protected String doInBackground(Void... voids) {
        // Stays null for statuses other than 200 or 201, and whenever the request throws.
        String response = null ;

        HttpURLConnection c = null ;
        try{
            URL u = new URL(url_root+"getAdsInfo.php");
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

        // A null body makes the JSONObject constructor throw inside the parser, which catches it.
        JsonParser(res);
    }


    private void JsonParser(String res) {
        try {
            JSONObject jsonResponse = new JSONObject(res);
            alertDialogShow = jsonResponse.optBoolean("AlertDialogShow");
            // optInt gives 0 for a missing count, so the loop adds nothing and handleResult gets
            // an empty list.
            maxAds = jsonResponse.optInt("MaxAds");
            for (int index=0; index<maxAds; index++) {
                // Keys are numbered from 1: MaxAds 3 reads AdsID_1 to AdsID_3. getString throws on
                // a missing key, which drops the whole result.
                adsID.add(jsonResponse.getString("AdsID_" + (index + 1)));
            }
            handleResult(alertDialogShow, maxAds, adsID);

        } catch (Exception exe) {
            exe.printStackTrace();
        }

    }

    public abstract void handleResult(boolean alertDialogShow, int maxAds, ArrayList<String> adsID);

}
