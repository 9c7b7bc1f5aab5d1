/*
 * Flag object whose checkNotReleased throws IllegalStateException once released is true.
 */
package app.rx.core;

public final class ReleaseGuard {
    public volatile boolean released;

    public final void checkNotReleased() {
        if (this.released) {
            throw new IllegalStateException("Already released");
        }
    }
}
