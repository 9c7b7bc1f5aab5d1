package app.scheduler;

import app.disposables.Disposable;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A task run directly on an executor. The reference holds its future, FINISHED once the task ran
 * or DISPOSED once it was disposed; a future that arrives after dispose is cancelled.
 */
public abstract class BaseTask extends AtomicReference implements Disposable {
    /**
     * Two distinct sentinels compared by identity; neither is ever run.
     */
    public static final FutureTask FINISHED = new FutureTask(() -> { }, null);
    public static final FutureTask DISPOSED = new FutureTask(() -> { }, null);

    public final Runnable task;
    public Thread runner;

    public BaseTask(Runnable task) {
        this.task = task;
    }

    public final void setFuture(Future future) {
        while (true) {
            Object current = get();
            if (current == FINISHED) {
                // The task already ran, so the late future is not stored.
                return;
            }
            if (current == DISPOSED) {
                // The future is interrupted only when another thread runs the task; a task that
                // disposes itself is not interrupted.
                future.cancel(runner != Thread.currentThread());
                return;
            }
            // Retries after losing a race with dispose or with the task finishing.
            if (compareAndSet(current, future)) {
                return;
            }
        }
    }

    @Override
    public final void dispose() {
        Object current = get();
        // Only the caller that swaps in DISPOSED cancels. A null means no future has arrived yet,
        // and setFuture cancels it later.
        if (current != FINISHED && current != DISPOSED && compareAndSet(current, DISPOSED) && current != null) {
            ((Future) current).cancel(runner != Thread.currentThread());
        }
    }
}
