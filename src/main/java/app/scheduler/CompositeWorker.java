/*
 * Worker that schedules tasks on a shared executor and tracks each one in a CompositeDisposable,
 * so dispose cancels only this worker's tasks and leaves the executor running.
 */
package app.scheduler;

import app.disposables.CompositeDisposable;
import app.disposables.Disposable;
import app.errors.ErrorHandler;
import app.internal.EmptyDisposable;
import app.reactive.Worker;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class CompositeWorker 
extends Worker 
{
	public final ScheduledExecutorService executor;
	public volatile boolean disposed;
	public final CompositeDisposable tasks;
	public CompositeWorker(ScheduledExecutorService executor){
		this.executor = executor;
		tasks = new CompositeDisposable(0);
	}
	@Override
	public final Disposable schedule(Runnable r, long t, TimeUnit u) {
		if (disposed) {
			return EmptyDisposable.INSTANCE;
		}
		// The task joins tasks before it is submitted, so a dispose racing with the submit still
		// reaches it; setFuture then cancels the new future.
		ScheduledRunnable ps = new ScheduledRunnable(r, tasks);
		tasks.add(ps);
		try {
			Future f;
			if (t <= 0) {
				f = executor.
					submit((Callable)ps);
			} else {
				f = executor.
					schedule((Callable)ps, t, u);
			}
			
			ps.setFuture(f);
		} catch (RejectedExecutionException e) {
			// A rejected submit disposes the whole worker, so every later schedule call returns
			// EmptyDisposable.
			dispose();
			ErrorHandler.onError(e);
			return EmptyDisposable.INSTANCE;
		}
		return ps;
	}
	@Override
	public final void dispose() {
		if (!disposed) {
			disposed = true;
			tasks.dispose();
		}
	}
}
