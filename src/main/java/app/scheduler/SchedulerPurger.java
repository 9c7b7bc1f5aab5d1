/*
 * Static holder for the purge settings and one shared purge executor, set up once at class load.
 * Schedulers register their executors in scheduledExecutors when purging is on, and PurgeTask runs
 * every purgePeriodSeconds seconds on a daemon thread named RxSchedulerPurge-1.
 */
package app.scheduler;

import app.tasks.PurgeTask;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public abstract class SchedulerPurger 
{
	public static final boolean purgeEnabled;
	public static final int purgePeriodSeconds;
	public static final AtomicReference purgeExecutor;
	public static final ConcurrentHashMap scheduledExecutors;
	public SchedulerPurger() { ; }
	static {
		purgeExecutor = new AtomicReference();
		scheduledExecutors = new ConcurrentHashMap();
		

		boolean b = true;
		try {
			String value = System.getProperty("rx2.purge-enabled");

			// An unset property means on; any value other than "true", such as "yes", turns
			// purging off.
			if (value != null) b = "true".equals(value);
		}
		catch (Throwable t) { b = true; }

		purgeEnabled = b;

		int i = 1;
		try {
			if (purgeEnabled) {

				String s = System.getProperty("rx2.purge-period-seconds");
				// A parse failure falls back to 1 second. The value must be positive, because
				// scheduleAtFixedRate rejects a zero or negative period.
				if (s != null) i = Integer.parseInt(s);

			}
		}
		catch (Throwable t) { i = 1; }

		purgePeriodSeconds = i;

		if (SchedulerPurger.purgeEnabled){
			purgeLoop:
			while (true) {
				ScheduledExecutorService executor = (ScheduledExecutorService)SchedulerPurger.purgeExecutor.get();
				if (executor != null) {
					break;
				}
				NamedThreadFactory factory = new NamedThreadFactory("RxSchedulerPurge");
				executor = Executors.newScheduledThreadPool(1, factory);
				do {
					// Only the executor that wins the compare-and-set is used. A losing executor
					// is shut down, and the outer loop then finds the winner and stops.
					if (SchedulerPurger.purgeExecutor.compareAndSet(null, executor)) {
						PurgeTask purgeTask = new PurgeTask(1);
						long purgePeriod = (long)purgePeriodSeconds;
						TimeUnit unit = TimeUnit.SECONDS;
						executor.scheduleAtFixedRate(purgeTask, purgePeriod, purgePeriod, unit);
						break purgeLoop;
					}
				} while (SchedulerPurger.purgeExecutor.get() == null);

				executor.shutdownNow();
			}
		}

	}
}
