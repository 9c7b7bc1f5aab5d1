package schedulers;

import app.reactive.Scheduler;
import app.scheduler.SingleScheduler;

/** The scheduler that runs the chat's network work off the main thread. */
public final class SchedulerPool {
    /**
     * One instance for the whole process, created when the class loads.
     */
    public static final Scheduler background = new SingleScheduler();

    private SchedulerPool() {
    }
}
