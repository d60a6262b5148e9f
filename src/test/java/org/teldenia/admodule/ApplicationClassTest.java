/*
 * Checks the config fetch that ApplicationClass starts on app creation. One MockWebServer, shared
 * by the whole class, answers every request with the current reply. AdConfig.serviceUrl is pointed
 * at that server before any app is created. Each test first waits until the fetch has finished,
 * then reads the recorded requests and what AdPrefs holds. A test that changes reply gets it
 * restored afterwards, so the next app start stores CONFIG again.
 */
package org.teldenia.admodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationClassTest {
    /**
     * The first test expects exactly these values to be stored: type facebook and interval 30.
     */
    private static final String CONFIG = "{\"type\":\"facebook\",\"interval\":30}";
    /**
     * Static, so one server outlives the app that Robolectric creates for each test; every test's
     * app start adds one request to it.
     */
    private static final MockWebServer server = new MockWebServer();
    /**
     * Read when the class loads, before startServer overwrites the field, so stopServer can
     * restore it.
     */
    private static final String SERVICE_URL = AdConfig.serviceUrl;
    /**
     * Volatile, because the dispatcher reads it on the server's thread while tests write it on the
     * test thread.
     */
    private static volatile String reply = CONFIG;

    /** Runs before the app of each test starts, so its start fetch already reaches this server. */
    @BeforeClass
    public static void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every path gets the same body; the request path is asserted by the tests
                // instead.
                return new MockResponse().setBody(reply);
            }
        });
        server.start();
        // server.url gives the full address with the server's own host and port.
        AdConfig.serviceUrl = server.url("/App-notification/v1/getApp").toString();
    }

    /** Later test classes share this sandbox: their app starts must not store this server's config. */
    @AfterClass
    public static void stopServer() throws Exception {
        AdConfig.serviceUrl = SERVICE_URL;
        server.shutdown();
    }

    @After
    public void resetReply() {
        reply = CONFIG;
    }

    /** Waits for the fetches queued so far: AsyncTask's serial executor runs tasks in order. */
    private static void awaitFetch() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        // The 10 s bound makes a hung fetch fail the assertion instead of blocking the run.
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void appStartPostsPackageNameAndStoresTheConfig() throws Exception {
        awaitFetch();
        ApplicationClass app = (ApplicationClass) RuntimeEnvironment.getApplication();

        // Returns null if no request arrives within 1 s, and the next line then fails.
        RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        assertEquals("/App-notification/v1/getApp", request.getPath());
        assertTrue(request.getHeader("Content-Type").startsWith("application/x-www-form-urlencoded"));
        // The form body carries only packagename, with this fixed value.
        assertEquals("packagename=com.personalstickers.WAStickerApps", request.getBody().readUtf8());
        assertEquals("facebook", AdPrefs.getType(app));
        assertEquals(30, AdPrefs.getInterval(app));
        // An age under 10 s shows that the stored time is set when the fetch succeeds.
        long age = System.currentTimeMillis() - AdPrefs.getCurrentTime(app);
        assertTrue(age >= 0 && age < 10_000);
    }

    @Test
    public void badRepliesLeaveEarlierValues() throws Exception {
        awaitFetch();
        ApplicationClass app = (ApplicationClass) RuntimeEnvironment.getApplication();
        // These known values differ from CONFIG, so any overwrite would show up.
        AdPrefs.setType(app, "admob_preference");
        AdPrefs.setInterval(app, 5);
        AdPrefs.setCurrentTime(app, 1234L);
        // Taken after the start fetch has finished, so the count below includes only the two extra
        // fetches.
        int requests = server.getRequestCount();

        // Two ways to fail: a reply that is not JSON, and JSON that has no interval.
        for (String bad : new String[] {"not json", "{\"type\":\"facebook\"}"}) {
            reply = bad;
            // Calling onCreate again on the same app starts one more fetch.
            app.onCreate();
            awaitFetch();
        }

        // Both fetches reached the server, so the unchanged values come from rejected replies, not
        // from requests that were never sent.
        assertEquals(requests + 2, server.getRequestCount());
        assertEquals("admob_preference", AdPrefs.getType(app));
        assertEquals(5, AdPrefs.getInterval(app));
        // The stored time is kept as well; a failed fetch does not refresh it.
        assertEquals(1234L, (long) AdPrefs.getCurrentTime(app));
    }
}
