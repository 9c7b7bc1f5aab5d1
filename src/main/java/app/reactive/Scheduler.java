package app.reactive;

import app.disposables.Disposable;
import app.operators.PeriodicRunnable;

import java.util.concurrent.TimeUnit;

/**
 * Runs tasks now, later or periodically, directly or through the workers it creates.
 */
public abstract class Scheduler {
    /**
     * Each worker runs its tasks in order; disposing it drops the tasks it still holds.
     */
    public abstract Worker createWorker();

    public abstract Disposable schedule(Runnable run, long delay, TimeUnit unit);

    public abstract Disposable schedulePeriodicallyDirect(PeriodicRunnable run, long initialDelay, long period, TimeUnit unit);

    public Disposable schedule(Runnable run) {
        // A zero delay means run as soon as possible; the subclass decides the thread.
        return schedule(run, 0L, TimeUnit.NANOSECONDS);
    }
}
