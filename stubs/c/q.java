// Thin stand-in for a form body and its builder q.a: okhttp3.FormBody does the work.
package c;

import okhttp3.FormBody;

public class q {
    final FormBody body;

    q(FormBody body) {
        this.body = body;
    }

    public static class a {
        private final FormBody.Builder builder = new FormBody.Builder();

        public a a(String name, String value) {
            builder.add(name, value);
            return this;
        }

        public q a() {
            return new q(builder.build());
        }
    }
}
