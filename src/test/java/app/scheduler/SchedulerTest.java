/*
 * Tests the single-thread scheduler's direct, delayed and periodic tasks and the disposal of its
 * workers. Also covers the pool scheduler's handling of a shut-down executor, the naming thread
 * factory, and the purge of shut-down executors from a shared map. Tests wait on latches capped at
 * five seconds, and tests that check something never ran sleep past its delay.
 */
package app.scheduler;

import static org.junit.Assert.*;

import app.disposables.Disposable;
import app.internal.EmptyDisposable;
import app.operators.PeriodicRunnable;
import app.reactive.Worker;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;

public class SchedulerTest {
    /**
     * JUnit creates a fresh test instance, and so a fresh scheduler, for each test method.
     */
    private final SingleScheduler scheduler = new SingleScheduler();

    @Test
    public void directDelayedAndPeriodicTasksRunOnTheSingleNamedThread() throws Exception {
        List<String> seen = new CopyOnWriteArrayList<>();
        // Four records: the direct task, the delayed task, and at least two periodic runs.
        CountDownLatch done = new CountDownLatch(4);
        Runnable record = () -> { seen.add(Thread.currentThread().getName()); done.countDown(); };
        scheduler.schedule(record);
        scheduler.schedule(record, 20, TimeUnit.MILLISECONDS);
        CountDownLatch periodic = new CountDownLatch(2);
        // A 10 ms period from a zero delay; the periodic latch ensures at least two runs before
        // disposal.
        Disposable d = scheduler.schedulePeriodicallyDirect((PeriodicRunnable) () -> { record.run(); periodic.countDown(); }, 0, 10, TimeUnit.MILLISECONDS);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertTrue(periodic.await(5, TimeUnit.SECONDS));
        d.dispose();
        assertTrue(seen.stream().allMatch(n -> n.startsWith("RxSingleScheduler-")));
        // Every task, whether direct, delayed or periodic, ran on one and the same thread.
        assertEquals(1, seen.stream().distinct().count());
    }

    @Test
    public void delayedTaskWaitsAndDisposedTaskNeverRuns() throws Exception {
        AtomicInteger runs = new AtomicInteger();
        long start = System.nanoTime();
        CountDownLatch ran = new CountDownLatch(1);
        // Only the 100 ms task is awaited, so elapsed time must reach 100 ms; the 50 ms task is
        // disposed at once and would have run by then had disposal failed.
        scheduler.schedule(ran::countDown, 100, TimeUnit.MILLISECONDS);
        scheduler.schedule(runs::incrementAndGet, 50, TimeUnit.MILLISECONDS).dispose();
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(100));
        assertEquals(0, runs.get());
    }

    @Test
    public void periodZeroOrLessRunsOnce() throws Exception {
        AtomicInteger runs = new AtomicInteger();
        // Delay 10 ms, period 0: the 200 ms sleep leaves room for many repeats, so a count of
        // exactly 1 shows that a non-positive period means a single run.
        scheduler.schedulePeriodicallyDirect((PeriodicRunnable) runs::incrementAndGet, 10, 0, TimeUnit.MILLISECONDS);
        Thread.sleep(200);
        assertEquals(1, runs.get());
    }

    @Test
    public void disposingAWorkerDropsItsTasksButNotTheSharedExecutor() throws Exception {
        Worker worker = scheduler.createWorker();
        AtomicInteger runs = new AtomicInteger();
        worker.schedule(runs::incrementAndGet, 100, TimeUnit.MILLISECONDS);
        // The worker is disposed before its 100 ms task fires; from then on it refuses new work by
        // returning EmptyDisposable.
        worker.dispose();
        assertSame(EmptyDisposable.INSTANCE, worker.schedule(runs::incrementAndGet, 0, TimeUnit.MILLISECONDS));
        CountDownLatch other = new CountDownLatch(1);
        // A fresh worker from the same scheduler still runs, so disposing a worker did not shut
        // down the shared executor.
        scheduler.createWorker().schedule(other::countDown, 0, TimeUnit.MILLISECONDS);
        assertTrue(other.await(5, TimeUnit.SECONDS));
        // Waits past the 100 ms mark, so the dropped task would have run by now if it were still
        // scheduled.
        Thread.sleep(150);
        assertEquals(0, runs.get());
    }

    @Test
    public void rejectedTaskIsReportedAndDisposesTheWorker() throws Exception {
        PoolScheduler pool = new PoolScheduler(new NamedThreadFactory("Pool"));
        // After shutdown, every later submission is rejected.
        pool.executor.shutdown();
        Throwable[] reported = new Throwable[1];
        // scheduleNow does not throw here; the rejection reaches the current thread's uncaught
        // exception handler, which this lambda captures.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> reported[0] = e);
        try {
            pool.scheduleNow(() -> { });
            assertTrue(reported[0] instanceof java.util.concurrent.RejectedExecutionException);
            // A CompositeWorker on the dead executor also reports the rejection, returns
            // EmptyDisposable and marks itself disposed.
            CompositeWorker worker = new CompositeWorker(pool.executor);
            reported[0] = null;
            assertSame(EmptyDisposable.INSTANCE, worker.schedule(() -> { }, 0, TimeUnit.SECONDS));
            assertTrue(worker.disposed);
            assertNotNull(reported[0]);
        } finally {
            // Restores the default handler so later tests on this thread are not affected.
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
    }

    @Test
    public void threadFactoryNamesThreadsAndPoolWorkerRunsOnThem() throws Exception {
        // Arguments are the name prefix, priority 7 and daemon true; numbering starts at 1 and
        // rises with each thread.
        NamedThreadFactory factory = new NamedThreadFactory("Worker", 7, true);
        Thread first = factory.newThread(() -> { });
        assertEquals("Worker-1", first.getName());
        assertTrue(first instanceof app.threads.NamedThread);
        assertEquals(7, first.getPriority());
        assertTrue(first.isDaemon());
        assertEquals("Worker-2", factory.newThread(() -> { }).getName());
        assertEquals("RxThreadFactory[Worker]", factory.toString());
        // The single scheduler's shared factory uses the normal thread priority, 5.
        assertEquals(5, SingleScheduler.threadFactory.priority);
        PoolScheduler pool = new PoolScheduler(new NamedThreadFactory("Pool"));
        String[] name = new String[1];
        CountDownLatch ran = new CountDownLatch(1);
        // Pool-1 is the first thread the pool's factory makes, which shows the task ran on it.
        pool.scheduleNow(() -> { name[0] = Thread.currentThread().getName(); ran.countDown(); });
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        assertEquals("Pool-1", name[0]);
        // Disposing the scheduler shuts its executor down.
        pool.dispose();
        assertTrue(pool.executor.isShutdown());
    }

    @Test
    public void purgeDropsShutDownExecutors() {
        ScheduledThreadPoolExecutor live = new ScheduledThreadPoolExecutor(1);
        ScheduledThreadPoolExecutor dead = new ScheduledThreadPoolExecutor(1);
        dead.shutdown();
        // Registers both executors in the shared static map; the purge must drop only the
        // shut-down one.
        SchedulerPurger.scheduledExecutors.put(live, live);
        SchedulerPurger.scheduledExecutors.put(dead, dead);
        new app.tasks.PurgeTask(1).run();
        assertTrue(SchedulerPurger.scheduledExecutors.containsKey(live));
        assertFalse(SchedulerPurger.scheduledExecutors.containsKey(dead));
        // Stops the live executor's thread once the check is done.
        live.shutdown();
    }
}
