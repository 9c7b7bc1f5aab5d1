package app.reactive;

import app.disposables.Disposable;
import app.operators.TaskRunnable;

import java.util.concurrent.TimeUnit;

/**
 * A sequential runner of tasks; disposing it drops the tasks it still holds.
 */
public abstract class Worker implements Disposable {
    public abstract Disposable schedule(Runnable run, long delay, TimeUnit unit);

    public void scheduleNow(TaskRunnable run) {
        // The returned handle is discarded, so such a task is cancelled only by disposing the
        // worker.
        schedule(run, 0L, TimeUnit.NANOSECONDS);
    }
}
