/*
 * Fetches ad settings from the server in two stages. doInBackground sends a GET for adTypes.php
 * under the given root on a worker thread and returns the body. onPostExecute then runs on the
 * main thread, parses the body into four values and passes them to handleResult, which each
 * subclass supplies. The root is joined by plain concatenation, so it needs a trailing slash. A
 * failed request or parse is only logged, and handleResult is then not called.
 */
package pelvevo.info.cocmaps;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public abstract class GetAdsInfoFromServer extends AsyncTask<Void, Void, String> {
    private Context context;
    private ProgressDialog dialog ;

    private String AdLaunchState, AdBackClickState ;
    private int maxRandom ;
    private boolean alertDialogShow ;

    private String url_root;

    public GetAdsInfoFromServer (Context context, String url_root) {
      this.context = context ;
      this.url_root = url_root ;
    }


    @Override
    protected String doInBackground(Void... voids) {
       // Stays null unless the status is 200 or 201; other statuses fall through the switch with
       // no body read.
       String response = null ;

      HttpURLConnection c = null ;
      try{
          URL u = new URL(url_root+"adTypes.php");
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
                      // readLine strips line endings, so each line gets a newline back and the
                      // body always ends with one.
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

        // A null body from a failed request reaches the parser, where the JSONObject constructor
        // throws and the catch swallows it.
        JsonParser(res);
    }

    private void JsonParser(String res) {
        try {
            JSONObject jsonResponse = new JSONObject(res);
            // The opt getters fall back to an empty string, 0 or false when a key is missing or
            // not convertible, so a partial response still reaches handleResult.
            AdLaunchState = jsonResponse.optString("AdLaunchState");
            AdBackClickState = jsonResponse.optString("AdBackClickState");
            maxRandom = jsonResponse.optInt("MaxRandom") ;
            alertDialogShow = jsonResponse.optBoolean("AlertDialogShow") ;

            handleResult(AdLaunchState, AdBackClickState, maxRandom, alertDialogShow);

        } catch (Exception exe) {
            exe.printStackTrace();
        }

    }

    /**
     * Called on the main thread with the parsed values, so subclasses may update views here.
     */
    public abstract void handleResult( String adLaunchState,
                                       String AdBackClickState,
                                       int maxRandom,
                                       boolean isShow);

}
