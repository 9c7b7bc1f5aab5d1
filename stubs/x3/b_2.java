// Stand-in for the HTTP client's event listener; it listens to nothing, as OkHttp's default does.
package x3;

public final class b_2 extends okhttp3.EventListener {
}
