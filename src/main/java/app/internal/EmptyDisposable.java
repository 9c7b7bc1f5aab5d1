package app.internal;

import app.disposables.Disposable;

/**
 * Stands for work that never started, so there is nothing to dispose.
 */
public enum EmptyDisposable implements Disposable {
    /**
     * A shared singleton; disposing it any number of times does nothing.
     */
    INSTANCE;

    @Override
    public void dispose() {
        // nothing was scheduled
    }
}
