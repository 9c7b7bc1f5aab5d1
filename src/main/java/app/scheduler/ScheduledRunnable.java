/*
 * Wraps a Runnable for an executor and coordinates, without locks, the thread running it, a caller
 * of dispose, and the CompositeDisposable that tracks it. Identity marker objects in slot 1 record
 * completion or a cancel with or without interrupt, so a future stored late is still cancelled.
 * Markers in slot 0 make sure the parent's delete runs at most once.
 */
package app.scheduler;

import app.disposables.CompositeDisposable;
import app.disposables.Disposable;
import app.errors.ErrorHandler;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReferenceArray;

// Slot 0 holds the parent, slot 1 the future, slot 2 the running thread.
public final class ScheduledRunnable
extends AtomicReferenceArray
implements Runnable, Callable, Disposable {
	public static final Object finished; static { finished = new Object(); }
	public static final Object cancelled; static { cancelled = new Object(); }
	public static final Object interrupted; static { interrupted = new Object(); }
	public static final Object disposed; static { disposed = new Object(); }
	public final Runnable task;
	public ScheduledRunnable(Runnable action, CompositeDisposable parent) 
	{
		super(3);
		this.task = action;
		lazySet(0, parent);
	}
	public final void setFuture(Future future) 
	{
		Object o;
		do 
		{
			// A cancel marker means dispose came first, so the future is cancelled with the
			// matching interrupt flag. The disposed marker means the task already ran, and the
			// future is left alone.
			o = this.get(1);
			if (o == disposed) 
			{
				return;
			}
			if (o == cancelled) 
			{
				future.cancel(false);
				return;
			}
			if (o == interrupted) 
			{
				future.cancel(true);
				return;
			}
		} while (!compareAndSet(1, o, future));
	}
	@Override
	public final Object call() {
		run();
		return null;
	}
	@Override
	public final void dispose() 
	{
		Object o;
		do 
		{
			o = get(1);
			if (o == disposed) 
			{
				break;
			}
			if (o == cancelled) 
			{
				break;
			}
			if (o == interrupted) 
			{
				break;
			}
			// Interrupt only when another thread is disposing. Disposing from inside the task
			// stores cancelled, so the task never interrupts its own thread.
			boolean mayInterrupt = get(2) != Thread.currentThread();
			Object set = cancelled;
			if (mayInterrupt) 
			{
				set = interrupted;
			}
			if (compareAndSet(1, o, set)) {
				// o is null if setFuture has not run yet; setFuture will then see the marker and
				// cancel.
				if (o != null) {
					Future future = (Future)o;
					future.cancel(mayInterrupt);
				}
				Object d;
				do 
				{
					d = get(0);
					if (d == disposed) 
					{
						return;
					}

					Object f = ScheduledRunnable.finished;
					if (d == f) 
					{
						return;
					}
					if (d == null) 
					{
						return;
					}
				} while (!compareAndSet(0, d, ScheduledRunnable.finished));

				((CompositeDisposable)d).delete(this);
				return;
			} 
		} while (true);
		Object d;
		do 
		{
			d = get(0);
			if (d == disposed) 
			{
				return;
			}

			Object f = ScheduledRunnable.finished;
			if (d == f) 
			{
				return;
			}
			if (d == null) 
			{
				return;
			}
		} while (!compareAndSet(0, d, ScheduledRunnable.finished));

		((CompositeDisposable)d).delete(this);
	}
	@Override
	public final void run() 
	{
		final Object f = ScheduledRunnable.finished;
		final Object d = ScheduledRunnable.disposed;

		lazySet(2, Thread.currentThread());
		try 
		{
			task.run();
		} 
		catch (Throwable t) 
		{
			ErrorHandler.onError(t);
		} 
		finally 
		{
			lazySet(2, null);
			// Unless dispose already detached the task (finished), swap the parent for the
			// disposed marker and remove the task from the parent.
			Object o = get(0);
			if (o != f) 
			{
				if (compareAndSet(0, o, d)) 
				{
					if (o != null) 
					{
						CompositeDisposable cd = (CompositeDisposable)o;
						cd.delete(this);
					}
				}
			}
			Object o2;
			do 
			{
				// Mark slot 1 disposed unless a cancel marker is already there, so a later
				// setFuture leaves the future alone.
				o2 = get(1);
				if (o2 == ScheduledRunnable.cancelled) 
				{
					break;
				}
				if (o2 == ScheduledRunnable.interrupted) 
				{
					break;
				}
			} while (!compareAndSet(1, o2, d));
		}
	}
}
