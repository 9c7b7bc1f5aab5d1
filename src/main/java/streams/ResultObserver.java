package streams;

import app.disposables.Disposable;

/** Receives exactly one value or an error. */
public interface ResultObserver {
    /**
     * Called first, with the handle that cancels delivery.
     */
    void onSubscribe(Disposable disposable);

    void onSuccess(Object value);

    void onError(Throwable error);
}
