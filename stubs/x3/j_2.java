// Stand-in for the HTTP client's internal-API holder; OkHttp needs no setup through it.
package x3;

public final class j_2 {
    public static final j_2 c = new j_2();
}
