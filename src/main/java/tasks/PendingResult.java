/*
 * Holds one outcome, a value or an exception, which setResult or setException sets once, and
 * queues callbacks until that happens. finish stores the outcome and takes the queued callbacks
 * while holding the object's lock. It then runs them after releasing the lock, so a callback that
 * reads the result does not deadlock. whenDone either queues a callback or, once the result is
 * complete, hands it straight to its executor. continueWith builds a new result fed by a
 * continuation; when the continuation returns another PendingResult, the new result waits for that
 * one. Completing twice throws IllegalStateException.
 */
package tasks;

import inline.InlineExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * A result that completes once, with a value or an exception; listeners and continuations run on
 * their executor when it completes. A continuation that returns a PendingResult is chained: the
 * continued result completes as that one does.
 */
public class PendingResult extends z1.m_2 {
    /**
     * Guarded by this object's lock like the other state fields; finish sets it once and nothing
     * resets it.
     */
    private boolean complete;
    private Object result;
    private Exception exception;
    /**
     * Each entry wraps a hand-off to its own executor, so running it in finish only dispatches the
     * action rather than running it there.
     */
    private final List<Runnable> waiting = new ArrayList<>();

    public void setResult(Object value) {
        finish(value, null);
    }

    public void setException(Exception error) {
        finish(null, error);
    }

    private void finish(Object value, Exception error) {
        List<Runnable> run;
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Result is already complete");
            }
            complete = true;
            result = value;
            exception = error;
            // Copying and clearing under the lock lets the callbacks run after the lock is
            // released; any callback added later sees complete as true and skips the queue.
            run = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable r : run) {
            r.run();
        }
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    /**
     * A stored exception is rethrown wrapped in RuntimeException; a null value is a valid result.
     */
    public synchronized Object getResult() {
        if (!complete) {
            throw new IllegalStateException("Result is not complete yet");
        }
        if (exception != null) {
            throw new RuntimeException(exception);
        }
        return result;
    }

    public PendingResult addListener(Executor executor, z1.c_2 listener) {
        whenDone(executor, () -> listener.g(this));
        return this;
    }

    public PendingResult continueWith(Executor executor, ResultContinuation continuation) {
        PendingResult next = new PendingResult();
        whenDone(executor, () -> {
            try {
                Object value = continuation.then(this);
                if (value instanceof PendingResult) {
                    PendingResult inner = (PendingResult) value;
                    // next is completed from inner's raw fields, so an inner exception passes
                    // through unwrapped rather than wrapped as getResult would wrap it.
                    inner.whenDone(new InlineExecutor(), () -> next.finish(inner.result, inner.exception));
                } else {
                    next.setResult(value);
                }
            } catch (Exception e) {
                next.setException(e);
            }
        });
        return next;
    }

    /**
     * The check and the enqueue share one lock with finish, so a callback can't fall between the
     * completeness check and the queue swap; once complete, dispatch happens after the lock is
     * released.
     */
    private void whenDone(Executor executor, Runnable action) {
        synchronized (this) {
            if (!complete) {
                waiting.add(() -> executor.execute(action));
                return;
            }
        }
        executor.execute(action);
    }

    /**
     * True only for a completed result that holds no exception.
     */
    @Override
    public synchronized boolean h() {
        return complete && exception == null;
    }

    @Override
    public synchronized Exception e() {
        return exception;
    }

    /**
     * Throws just as getResult does when the result is incomplete or failed.
     */
    @Override
    public Object f() {
        return getResult();
    }
}
