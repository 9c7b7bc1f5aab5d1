/*
 * Abstract Scheduler base that only adds DEFAULT_PRIORITY, fixed at 0.
 */
package app.scheduler;

import app.reactive.Scheduler;

public abstract class AbstractSchedulerHolder 
extends Scheduler
{
	public final static int DEFAULT_PRIORITY;
	static {
		DEFAULT_PRIORITY = 0;
	}
}
