package app.scheduler;

import app.errors.ErrorHandler;
import app.operators.PeriodicRunnable;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;

/**
 * A periodic action whose period is zero or less: it runs once on the executor that scheduled it.
 */
public final class ScheduledDirectTask extends BaseTask implements Callable {
    public final ScheduledExecutorService executor;

    public ScheduledDirectTask(PeriodicRunnable task, ScheduledExecutorService executor) {
        super(task);
        this.executor = executor;
    }

    @Override
    public final Object call() {
        // runner lets dispose avoid interrupting the thread that runs this task.
        runner = Thread.currentThread();
        try {
            task.run();
        } catch (Throwable t) {
            // Errors go to the error handler instead of escaping call().
            ErrorHandler.onError(t);
        } finally {
            // FINISHED is set even after an error, so a later setFuture or dispose leaves the
            // future alone.
            lazySet(FINISHED);
            runner = null;
        }
        return null;
    }
}
