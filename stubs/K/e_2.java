// Stand-in for a request builder (Request.Builder): g url, c method and body, a builds; i = headers.
package K;

import okhttp3.HttpUrl;

public final class e_2 {
    public x3.n_2 h;
    public Object i = new H0.d_2(20);
    public String method = "GET";
    public Object body;

    public e_2 g(String url) {
        // Only a lowercase ws prefix is swapped; OkHttp matches the ws: and wss: schemes in any
        // case.
        h = new x3.n_2(HttpUrl.get(url.replaceFirst("^ws", "http")));
        return this;
    }

    public e_2 c(String method, Object body) {
        this.method = method;
        this.body = body;
        return this;
    }

    public x3.x_2 a() {
        return new x3.x_2(this);
    }
}
