/*
 * Scheduler backed by one single-thread executor per instance, whose threads come from a static
 * NamedThreadFactory with priority taken from the rx2.single-priority property. Direct tasks,
 * periodic tasks and every Worker from createWorker all run on that same thread. A rejected
 * submission is reported to ErrorHandler and answered with EmptyDisposable.
 */
package app.scheduler;

import app.disposables.Disposable;
import app.errors.ErrorHandler;
import app.internal.EmptyDisposable;
import app.operators.PeriodicRunnable;
import app.reactive.Scheduler;
import app.reactive.Worker;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class SingleScheduler 
extends Scheduler 
{
	public final AtomicReference executorRef;
	public SingleScheduler() {
		executorRef = new AtomicReference();
		boolean removeOnCancel = SchedulerPurger.purgeEnabled;
		ScheduledExecutorService fac = Executors.
			newScheduledThreadPool(1, threadFactory);
		if (SchedulerPurger.purgeEnabled) {
			ScheduledThreadPoolExecutor scheduled;
			boolean b = fac instanceof ScheduledThreadPoolExecutor;
			if (b) {
				scheduled = (ScheduledThreadPoolExecutor)fac;
				// The executor is registered for purging only when it really is a
				// ScheduledThreadPoolExecutor.
				SchedulerPurger.scheduledExecutors.put(scheduled, fac);
			}
		}
		executorRef.lazySet(fac);
	}
	@Override
	public final Worker createWorker(){
		// Each worker shares the executor, so disposing a worker cancels its own tasks but never
		// shuts the executor down.
		return new CompositeWorker((ScheduledExecutorService) executorRef.get());
	}
	@Override
	public final Disposable schedule(Runnable r, long t, TimeUnit u) {
		CallableTask task = new CallableTask(r);
		Future future;
		try {
			if (t <= 0) 
				future = ((ScheduledExecutorService) executorRef.get()).submit(task);
			else
				future = ((ScheduledExecutorService) executorRef.get()).
					schedule(task, t, u);
		
			task.setFuture(future);
		} catch (RejectedExecutionException e) {
			ErrorHandler.onError(e);
			
			return EmptyDisposable.INSTANCE;
		}
		return task;
	}
	@Override
	public final Disposable schedulePeriodicallyDirect(PeriodicRunnable r, long i, long p, TimeUnit u) {
		Disposable d = EmptyDisposable.INSTANCE;
		// A non-positive period means one run after the initial delay i, through
		// ScheduledDirectTask, with no repeat.
		if (p <= 0L) {
			Future future;
			ScheduledExecutorService exec = (ScheduledExecutorService) this.executorRef.get();
			ScheduledDirectTask task = new ScheduledDirectTask(r, exec);

			try {
				if (i <= 0) 
					future = exec.submit(task);
				else
					future = exec.schedule(task, i, u);

				task.setFuture(future);
				return task;
			} catch (RejectedExecutionException exception) {
				ErrorHandler.onError(exception);
				return d;
			}
		}
		// Otherwise the task repeats at a fixed rate, first after i and then every p units.
		PeriodicTask sr = new PeriodicTask(r);
		try {
			Future future0 = ((ScheduledExecutorService) executorRef.get()).
				scheduleAtFixedRate((sr), i, p, u);
			sr.setFuture(future0);
			d = sr;
		} catch (RejectedExecutionException exception0){
			ErrorHandler.onError(exception0);
		}
		return d;
	}
	public static final NamedThreadFactory threadFactory; static {
		
		Executors.newScheduledThreadPool(0).shutdown();
		// Priority defaults to 5 and is clamped to 1..10, so 15 becomes 10 and 0 becomes 1.
		int p = Integer.getInteger("rx2.single-priority", 5).intValue();
		int w = 10;
		p = Math.max(1, Math.min(w, p));

		// Class initialization sets this before any constructor runs, even though it is declared
		// below the constructor that uses it.
		threadFactory = new NamedThreadFactory("RxSingleScheduler", p, true);
		
	}
}
