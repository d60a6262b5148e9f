/*
 * Fetches ad settings from AdConfig.serviceUrl at each process start and saves them through
 * AdPrefs for AdActivity to read. onCreate starts FetchConfigTask, whose doInBackground runs
 * fetchUrl off the main thread, parses the result as JSON, and stores type, interval and a fresh
 * timestamp.
 */
package org.teldenia.admodule;

import android.app.Application;
import android.os.AsyncTask;
import android.util.Log;

import c.q;
import c.w;
import c.z;

import java.io.IOException;

import org.json.JSONObject;

public class ApplicationClass extends Application {

    w httpClient = new w();

    /**
     * Sends AdConfig.packageName under the field packagename with a request for url and returns
     * the String from the chained a().e().d() calls. IOException propagates to the caller.
     */
    String fetchUrl(String url) throws IOException {
        q body = new q.a()
                .a("packagename", AdConfig.packageName)
                .a();
        z request = new z.a()
                .a(url)
                .a(body)
                .a();
        return httpClient.a(request).a().e().d();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // start fetch in background thread
        new FetchConfigTask().execute();
    }

    private class FetchConfigTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                Log.d("application", "called");

                String jsonString = fetchUrl(AdConfig.serviceUrl);
                JSONObject jObject = new JSONObject(jsonString);
                // getString and getInt throw if a field is missing or mistyped, before any write
                // happens, so earlier values or the defaults stay. A reply of
                // {"type":"facebook","interval":120} stores both and restarts the 120-second wait
                // from now.
                String type = jObject.getString("type");
                int interval = jObject.getInt("interval");
                AdPrefs.setInterval(ApplicationClass.this, interval);
                AdPrefs.setCurrentTime(ApplicationClass.this, System.currentTimeMillis());
                AdPrefs.setType(ApplicationClass.this, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
