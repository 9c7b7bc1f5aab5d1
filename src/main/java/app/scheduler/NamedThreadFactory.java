/*
 * Thread factory that names threads prefix-N, using its own AtomicLong value as the counter, and
 * makes each thread a daemon with a fixed priority.
 */
package app.scheduler;

import app.text.StringUtils;
import app.threads.NamedThread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory
extends AtomicLong
implements ThreadFactory 
{
	public final String prefix;
	public final int priority;
	public final boolean useNamedThread;
	
	public NamedThreadFactory(String name) {
		// Defaults to priority 5 (Thread.NORM_PRIORITY) and plain Thread objects.
		this(name, 5, false);
	}
	public NamedThreadFactory(String name, int priority, boolean useNamedThread) {
		this.prefix = name;
		this.priority = priority;
		this.useNamedThread = useNamedThread;
	}
	@Override
	public final Thread newThread(Runnable r) {
		// incrementAndGet starts at 1, so the first thread for prefix "RxSingleScheduler" is named
		// "RxSingleScheduler-1".
		String name = new StringBuilder(prefix).append('-').append(incrementAndGet()).toString();
		Thread t;
		if (useNamedThread) {
			t = new NamedThread(r, name);
		} else {
			t = new Thread(r, name);
		}
		t.setPriority(priority);
		t.setDaemon(true);
		return t;
	}
	@Override
	public final String toString() {
		StringBuilder st = new StringBuilder("RxThreadFactory[");
		String name = prefix;
		return StringUtils.join(st, name, "]");
	}
}
