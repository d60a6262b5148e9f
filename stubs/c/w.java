// Thin stand-in for the HTTP client under its short name: okhttp3.OkHttpClient does the work.
package c;

import okhttp3.OkHttpClient;

public class w {
    private final OkHttpClient client = new OkHttpClient();

    /** Prepares the call for request; the call's a() executes it. */
    public e a(z request) {
        return new e(client.newCall(request.request));
    }
}
