// Stand-in for HTTP headers (Headers): a/b check a name/value, c gets one, e starts a builder.
package x3;

import okhttp3.Headers;

public final class l_2 {
    public final Headers headers;

    public l_2(H0.d_2 builder) {
        headers = builder.builder.build();
    }

    public static void a(String name) {
        Headers.of(name, "");
    }

    public static void b(String value, String name) {
        Headers.of(name, value);
    }

    public String c(String name) {
        return headers.get(name);
    }

    public H0.d_2 e() {
        return new H0.d_2(headers.newBuilder());
    }
}
