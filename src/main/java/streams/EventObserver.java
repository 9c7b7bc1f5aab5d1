package streams;

import app.disposables.Disposable;

/** Receives at most one value, or completion without one, or an error. */
public interface EventObserver extends ResultObserver {
    void onSubscribe(Disposable disposable);

    void onSuccess(Object value);

    void onError(Throwable error);

    /**
     * The empty case: completion without a value.
     */
    void onComplete();
}
