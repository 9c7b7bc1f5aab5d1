/*
 * Holds one result, either success or error, for any number of observers. Observers that subscribe
 * before the result arrives are queued, while later ones receive the stored result at once. Only
 * the first onSuccess or onError counts. The lock guards the list and the fields, and observers
 * are called outside it.
 */
package subjects;

import app.disposables.Disposable;
import streams.ResultObserver;

import java.util.ArrayList;
import java.util.List;

/** Waits for a result that arrives later, such as the answer to a request sent on the socket. */
public final class PendingSubject implements ResultSubject {
    private final List<ResultObserver> observers = new ArrayList<>();
    private boolean done;
    private Object value;
    private Throwable error;

    @Override
    public void onSuccess(Object value) {
        finish(value, null);
    }

    @Override
    public void onError(Throwable error) {
        finish(null, error);
    }

    private void finish(Object value, Throwable error) {
        List<ResultObserver> waiting;
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
            this.value = value;
            this.error = error;
            waiting = new ArrayList<>(observers);
            observers.clear();
        }
        // Runs after the lock is released, on the thread that finished the subject.
        for (ResultObserver observer : waiting) {
            deliver(observer);
        }
    }

    @Override
    public void subscribe(ResultObserver observer) {
        // The disposable may run inside onSubscribe, before the observer is queued. This flag lets
        // the check below skip that observer.
        boolean[] disposed = {false};
        observer.onSubscribe((Disposable) () -> {
            synchronized (this) {
                disposed[0] = true;
                observers.remove(observer);
            }
        });
        synchronized (this) {
            if (disposed[0]) {
                return;
            } else if (!done) {
                observers.add(observer);
                return;
            }
        }
        deliver(observer);
    }

    private void deliver(ResultObserver observer) {
        // A null error means success, so a null value is delivered as onSuccess(null).
        if (error != null) {
            observer.onError(error);
        } else {
            observer.onSuccess(value);
        }
    }
}
