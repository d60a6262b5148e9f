// Thin stand-in for an HTTP call: okhttp3.Call does the work.
package c;

import java.io.IOException;

import okhttp3.Call;

public class e {
    private final Call call;

    e(Call call) {
        this.call = call;
    }

    /** Executes the call synchronously. */
    public ab a() throws IOException {
        return new ab(call.execute());
    }
}
