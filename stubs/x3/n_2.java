// Stand-in for an HTTP URL (HttpUrl).
package x3;

import okhttp3.HttpUrl;

public final class n_2 {
    public final HttpUrl url;

    public n_2(HttpUrl url) {
        this.url = url;
    }
}
