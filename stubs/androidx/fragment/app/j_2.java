// Stand-in for the fragment library's action run after an operation is cancelled.
package androidx.fragment.app;

public final class j_2 {
    private final Runnable action;

    public j_2(Runnable action) {
        this.action = action;
    }

    public void run() {
        action.run();
    }
}
