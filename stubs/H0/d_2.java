// Stand-in for a headers builder (Headers.Builder): a adds, f sets.
package H0;

import okhttp3.Headers;

public final class d_2 {
    public final Headers.Builder builder;

    public d_2(int capacity) {
        builder = new Headers.Builder();
    }

    public d_2(Headers.Builder builder) {
        this.builder = builder;
    }

    public d_2 a(String name, String value) {
        builder.add(name, value);
        return this;
    }

    public d_2 f(String name, String value) {
        builder.set(name, value);
        return this;
    }
}
