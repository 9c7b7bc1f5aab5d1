// Stand-in for the HTTP client builder (OkHttpClient.Builder): f = event listener, b = protocols.
package x3;

import java.util.List;

public final class s_2 {
    public final t_2 base;
    public b_2 f;
    public List b;

    public s_2(t_2 base) {
        this.base = base;
    }
}
