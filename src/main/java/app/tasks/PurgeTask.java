package app.tasks;

import app.scheduler.SchedulerPurger;

import java.util.ArrayList;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Periodic purge of the registered executors: cancelled tasks are removed from live executors and
 * shut-down executors are dropped from the registry.
 */
public final class PurgeTask implements Runnable {
    public final int kind;

    public PurgeTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Iterates a copy, so entries can be removed from the registry inside the loop.
        for (Object o : new ArrayList(SchedulerPurger.scheduledExecutors.keySet())) {
            ScheduledThreadPoolExecutor e = (ScheduledThreadPoolExecutor) o;
            if (e.isShutdown()) {
                SchedulerPurger.scheduledExecutors.remove(e);
            } else {
                // Removes cancelled tasks from this live executor's queue.
                e.purge();
            }
        }
    }
}
