// Stand-in for an HTTP request (Request): a url, b method, c headers, d body; a() copies to a builder.
package x3;

import okhttp3.Request;
import okhttp3.RequestBody;

public final class x_2 {
    public final n_2 a;
    public final String b;
    public final l_2 c;
    public final Object d;

    public x_2(K.e_2 builder) {
        a = builder.h;
        b = builder.method;
        c = new l_2((H0.d_2) builder.i);
        d = builder.body;
    }

    public K.e_2 a() {
        K.e_2 builder = new K.e_2();
        builder.h = a;
        builder.i = c.e();
        builder.c(b, d);
        return builder;
    }

    public Request request() {
        RequestBody body = d instanceof r_2 ? ((r_2) d).body : (RequestBody) d;
        return new Request.Builder().url(a.url).headers(c.headers).method(b, body).build();
    }
}
