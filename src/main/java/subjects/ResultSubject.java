package subjects;

import streams.ResultObserver;

/** Takes one value or error and hands it to every observer, early or late. */
public interface ResultSubject {
    void onSuccess(Object value);

    /**
     * The failing end: observers get this error instead of a value.
     */
    void onError(Throwable error);

    void subscribe(ResultObserver observer);
}
