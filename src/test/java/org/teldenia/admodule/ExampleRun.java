/*
 * The order matters: serviceUrl is set before the app starts, the fetch finishes before the
 * activity opens, and each round idles the looper before calling showAd. The run prints to stdout
 * instead of asserting, so its output is what shows the module's behaviour.
 */
package org.teldenia.admodule;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Example, not a test: plays the app that uses the module. The app starts as the manifest declares
 * and fetches its config from the service at -DserviceUrl, an AdActivity opens, and showAd is
 * called once a second, four times. README's "Run" section starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    /** Runs before the app starts, so its first fetch goes to the given service. */
    @BeforeClass
    public static void pointAtService() {
        // Without -DserviceUrl, the address already in AdConfig stays in use.
        AdConfig.serviceUrl = System.getProperty("serviceUrl", AdConfig.serviceUrl);
    }

    @Test
    public void run() throws Exception {
        // The fetch runs on AsyncTask's serial executor: what is queued after it runs once it is done.
        CountDownLatch fetched = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(fetched::countDown);
        // The await result is not checked: after 10 s the run goes on either way, so the printed
        // type may be one stored earlier.
        fetched.await(10, TimeUnit.SECONDS);

        AdActivity activity = Robolectric.buildActivity(AdActivity.class).setup().get();
        System.out.println("stored type " + AdPrefs.getType(activity)
                + ", interval " + AdPrefs.getInterval(activity) + " s");
        // Only log calls made from here on are echoed to stdout, which includes the shown-ad
        // lines.
        ShadowLog.stream = System.out;
        for (int i = 1; i <= 4; i++) {
            // A second passes, and the ads requested before it finish loading on the main looper.
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
            // A copy of i that the lambda can capture, because i itself changes on every loop.
            int call = i;
            // Integer division floors the value, so 2,900 ms prints as 2 s.
            long seconds = (System.currentTimeMillis() - AdPrefs.getCurrentTime(activity)) / 1000;
            System.out.println("showAd call " + call + ", " + seconds + " s after the stored time");
            activity.showAd(() -> {
                System.out.println("work of call " + call + " done");
                return null;
            });
        }
    }
}
