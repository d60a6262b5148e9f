// Thin stand-in for an HTTP response: okhttp3.Response does the work.
package c;

import okhttp3.Response;

public class ab {
    private final Response response;

    ab(Response response) {
        this.response = response;
    }

    /** The response's body. */
    public ac e() {
        return new ac(response.body());
    }
}
