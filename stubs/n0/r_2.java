// Stand-in for the fragment library's cancellable operation (d = cancel).
package n0;

public class r_2 {
    public volatile boolean cancelled;

    public void d() {
        cancelled = true;
    }
}
