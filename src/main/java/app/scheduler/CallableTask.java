/*
 * Runs a Runnable as a Callable and records the running thread. In finally it marks the task
 * FINISHED and clears runner, even when the task throws.
 */
package app.scheduler;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public final class CallableTask 
extends BaseTask 
implements Callable 
{
	public CallableTask(Runnable runnable) {
		super(runnable);
	}
	@Override
	public final Object call() {
		FutureTask f = FINISHED;
		runner = Thread.currentThread();
		try {
			task.run();
		} finally {
			lazySet(f);
			runner = null;
		}
		return null;
	}
}
