package disposal;

import app.disposables.Disposable;
import hooks.ErrorHooks;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Helpers for a reference that holds a Disposable; DISPOSED marks it disposed for good.
 */
public enum DisposableReferences implements Disposable {
    DISPOSED;

    @Override
    public void dispose() {
        // the marker itself holds nothing
    }

    /** Stores d if nothing was stored yet; otherwise d is disposed and false returned. */
    public static boolean setOnce(AtomicReference field, Disposable d) {
        if (field.compareAndSet(null, d)) {
            return true;
        }
        // A second set is reported as an error, unless the field was already disposed, where a
        // late d is expected.
        d.dispose();
        if (field.get() != DISPOSED) {
            ErrorHooks.reportUndeliverable(new IllegalStateException("Disposable already set!"));
        }
        return false;
    }

    /** Swaps in d without disposing the old value; d is disposed if the field already is. */
    public static boolean replace(AtomicReference field, Disposable d) {
        while (true) {
            Object current = field.get();
            // A disposed field takes nothing more: d is disposed so it cannot leak.
            if (current == DISPOSED) {
                if (d != null) {
                    d.dispose();
                }
                return false;
            }
            // Retries when another thread changed the field between get and set.
            if (field.compareAndSet(current, d)) {
                return true;
            }
        }
    }

    public static boolean disposeReference(AtomicReference field) {
        // A cheap read first; getAndSet decides which caller disposes, so the old value is
        // disposed only once.
        Object current = field.get();
        if (current != DISPOSED) {
            current = field.getAndSet(DISPOSED);
            if (current != DISPOSED) {
                if (current != null) {
                    ((Disposable) current).dispose();
                }
                // True for the caller that did the disposing, even if the field held null.
                return true;
            }
        }
        return false;
    }
}
