/*
 * Runnable for repeated runs that records its thread. If the task throws, it clears runner, marks
 * the task FINISHED and reports the error to ErrorHandler rather than rethrowing.
 */
package app.scheduler;

import app.errors.ErrorHandler;

public final class PeriodicTask 
extends BaseTask 
implements Runnable 
{
	public PeriodicTask(Runnable runnable) {
		super(runnable);
	}
	@Override
	public final void run() {
		runner = Thread.currentThread();
		try {
			task.run();
			runner = null;
		} catch (Throwable t) {
			runner = null;
			lazySet(BaseTask.FINISHED);
			ErrorHandler.onError(t);
		}
	}
}
