/*
 * Checks that AdActivity.showAd picks an interstitial from the stored type and interval, and that
 * it runs the work it is given in every case. setUp builds the activity and then idles the main
 * looper, so both interstitials that onCreate requested finish loading. The showAd helpers write
 * the type and stored time to AdPrefs before each call, and count the runs of the work. adLines
 * then reads back the shown-ad lines that the ad classes logged under the tag "ads". Each test
 * asserts on that log list and on the run count.
 */
package org.teldenia.admodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {
    /**
     * These are the exact lines that g.b() and k.d() log, so they also check which ad ids the
     * activity passes.
     */
    private static final String ADMOB = "AdMob interstitial shown (YOUR_ADMOB_AD_UNIT_ID)";
    private static final String FACEBOOK = "Facebook interstitial shown (YOUR_FACEBOOK_PLACEMENT_ID)";

    private AdActivity activity;
    /**
     * Starts at 0 in each test, because JUnit makes a new instance of the class for every test.
     */
    private int workRuns;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AdActivity.class).setup().get();
        // Runs the loaded = true posts queued by the interstitials' loads; without it, a() and c()
        // return false.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Calls showAd for type with the stored time far enough back for an ad path. */
    private void showAd(String type) {
        // A stored time of 0 lies far behind any interval, so the call always takes the ad path.
        showAd(type, 0L);
    }

    private void showAd(String type, long storedTime) {
        AdPrefs.setType(activity, type);
        AdPrefs.setCurrentTime(activity, storedTime);
        activity.showAd(() -> {
            workRuns++;
            return null;
        });
    }

    /**
     * Messages come back in the order they were logged, which the List.of assertions rely on.
     */
    private List<String> adLines() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ads")) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void onCreateLoadsBothInterstitials() {
        assertTrue(activity.admobInterstitial.a());
        assertTrue(activity.facebookInterstitial.c());
    }

    @Test
    public void adPathRunsOnlyOnceTheIntervalHasPassed() {
        AdPrefs.setInterval(activity, 60);
        long now = System.currentTimeMillis();
        for (long stored : new long[] {now - 30_000, now + 100_000, now - 61_000}) {
            showAd("admob", stored);
            // Inside the interval the time stays; one in the future is reset to now, as a passed one is.
            long after = AdPrefs.getCurrentTime(activity);
            // The 5 s margin covers the gap between this clock read and the one the activity
            // makes.
            assertTrue(stored == now - 30_000 ? after == stored : Math.abs(after - now) < 5_000);
        }
        assertEquals(3, workRuns);
        assertEquals(List.of(ADMOB), adLines());
    }

    @Test
    public void eachTypeShowsItsNetworkThenRunsTheWork() {
        showAd("admob");
        // The upper-case value still shows the Facebook line, so the type is matched regardless of
        // case.
        showAd("FACEBOOK");
        assertEquals(List.of(ADMOB, FACEBOOK), adLines());
        assertEquals(2, workRuns);
        // The stored time was set to 0 and now lies within 5 s of now, so taking the ad path
        // stores the current time.
        assertTrue(System.currentTimeMillis() - AdPrefs.getCurrentTime(activity) < 5_000);
    }

    @Test
    public void preferenceTypesFallBackToTheOtherNetwork() {
        // The first call shows the preferred ad; its reload is not done yet, so the second falls back.
        showAd("admob_preference");
        showAd("admob_preference");
        // Trace: call 1 shows AdMob, and call 2 finds AdMob unloaded, so it shows Facebook. This
        // idle reloads both, so call 3 shows Facebook and call 4 falls back to AdMob. That gives
        // four lines and five runs.
        shadowOf(Looper.getMainLooper()).idle();
        showAd("facebook_preference");
        showAd("facebook_preference");
        // Neither reload is done yet, so the next call shows no ad and still runs the work.
        showAd("custom_preference");
        assertEquals(List.of(ADMOB, FACEBOOK, FACEBOOK, ADMOB), adLines());
        assertEquals(5, workRuns);
    }

    @Test
    public void unlistedTypeRunsTheWorkAtOnce() {
        // A type outside the known ones shows nothing, but the work still runs exactly once.
        showAd("none");
        assertEquals(1, workRuns);
        assertEquals(List.of(), adLines());
    }
}
