/*
 * Worker backed by its own one-thread scheduled pool. Tasks are wrapped in ScheduledRunnable and
 * may be tracked by an optional CompositeDisposable. The pool is registered with SchedulerPurger
 * when purging is enabled. dispose calls shutdownNow, so queued tasks are dropped and running ones
 * are interrupted.
 */
package app.scheduler;

import app.disposables.CompositeDisposable;
import app.disposables.Disposable;
import app.errors.ErrorHandler;
import app.internal.EmptyDisposable;
import app.operators.TaskRunnable;
import app.reactive.Worker;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PoolScheduler 
extends Worker
{
	public final ScheduledExecutorService executor;
	public volatile boolean disposed;
	public PoolScheduler(NamedThreadFactory threadFactory) 
	{
		boolean removeOnCancel = SchedulerPurger.purgeEnabled;
		ScheduledExecutorService exec = Executors.
			newScheduledThreadPool(1, threadFactory);
		if (SchedulerPurger.purgeEnabled) {
			
			if (exec instanceof ScheduledThreadPoolExecutor) {
				ScheduledThreadPoolExecutor e = (ScheduledThreadPoolExecutor)exec;
				
				// The executor is both key and value, so the map serves as a set.
				SchedulerPurger.scheduledExecutors.put(e, exec);
			}
		}
		executor = exec;
	}
	@Override
	public final Disposable schedule(Runnable run, long delay, TimeUnit unit) {
		if (disposed) {
			return EmptyDisposable.INSTANCE;
		}
		return scheduleActual(run, delay, unit, null);
	}
	@Override
	public final void scheduleNow(TaskRunnable ps) {
		// A null unit is fine here, because zero delay takes the submit path, which ignores the
		// unit.
		schedule(ps, 0L, null);
	}
	@Override
	public final void dispose()
	{
		if (!this.disposed)
		{
			this.disposed = true;
			executor.shutdownNow();
		}
	}
	public final ScheduledRunnable scheduleActual(Runnable run, long delay, TimeUnit unit, CompositeDisposable compositeDisposable)
	{
		ScheduledRunnable task = new ScheduledRunnable(run, compositeDisposable);
		if (compositeDisposable != null) 
		{
			// If the parent refuses the task, it is returned without ever being submitted.
			if (!compositeDisposable.add(task)) 
				return task;
		}

		Future future;
		ScheduledExecutorService exec = this.executor;

		try 
		{
			if (delay <= 0) 
				future = exec.submit((Callable) task);
			else
				future = exec.schedule((Callable) task, delay, unit);

			task.setFuture(future);
		} 
		catch (RejectedExecutionException e) 
		{
			// On rejection the task leaves the parent and the error is reported, but the
			// unsubmitted task is still returned.
			if (compositeDisposable != null) 
			{
				compositeDisposable.remove(task);
			}
			ErrorHandler.onError(e);
		}

		return task;
	}
}
