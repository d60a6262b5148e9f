// Thin stand-in for an HTTP response body: okhttp3.ResponseBody does the work.
package c;

import java.io.IOException;

import okhttp3.ResponseBody;

public class ac {
    private final ResponseBody body;

    ac(ResponseBody body) {
        this.body = body;
    }

    /** Reads the whole body as a string and closes it. */
    public String d() throws IOException {
        return body.string();
    }
}
