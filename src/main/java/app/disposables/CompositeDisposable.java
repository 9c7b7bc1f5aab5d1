/*
 * Collects disposables and disposes them all together once. The volatile flag is checked before
 * the lock and again inside it, so calls after dispose skip the lock; items is null after dispose,
 * which is why each method checks the flag before touching the set.
 */
package app.disposables;

import java.util.HashSet;
import java.util.Set;

/**
 * Holds disposables until it is disposed; anything added afterwards is disposed at once.
 */
public final class CompositeDisposable implements Disposable {
    public volatile boolean disposed;
    public Set items;

    public CompositeDisposable(int capacity) {
        items = new HashSet(Math.max(capacity, 1));
    }

    public final boolean add(Disposable d) {
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    items.add(d);
                    return true;
                }
            }
        }
        // Reached only when already disposed, so a late arrival is disposed instead of kept.
        d.dispose();
        return false;
    }

    /** Removes and disposes. */
    public final boolean remove(Disposable d) {
        if (delete(d)) {
            d.dispose();
            return true;
        }
        return false;
    }

    /** Removes without disposing. */
    public final boolean delete(Disposable d) {
        if (disposed) {
            return false;
        }
        synchronized (this) {
            return !disposed && items.remove(d);
        }
    }

    @Override
    public final void dispose() {
        Set set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            set = items;
            items = null;
        }
        // Members are disposed after the lock is released, so no member code runs while it is
        // held.
        for (Object d : set) {
            ((Disposable) d).dispose();
        }
    }
}
