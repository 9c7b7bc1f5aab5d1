/*
 * Unit tests of several reactive helpers: an observer that hops to a scheduler thread, a flowable
 * that retries socket timeouts, a pool of releasable providers, and value equality in the event
 * model.
 */
package app.rx;

import static org.junit.Assert.*;

import app.disposables.Disposable;
import app.model.Encoding;
import app.model.Event;
import app.model.ProductData;
import app.rx.core.Observables;
import app.rx.core.ReleasableProvider;
import app.rx.core.ReleaseGuard;
import app.rx.observer.DelayedObserver;
import app.rx.retry.RetryFlowable;
import app.scheduler.SingleScheduler;
import factories.ProviderPool;
import flow.FlowSubscription;
import payload.EventPayload;
import streams.FlowSubscriber;
import streams.ResultObserver;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class ReactiveCoreTest {
    @Test
    public void observeOnDeliversTheValueOnTheSchedulerThread() throws Exception {
        // The latch lets the test thread wait for the asynchronous delivery; got holds the value
        // and the name of the delivering thread.
        CountDownLatch done = new CountDownLatch(1);
        Object[] got = new Object[2];
        DelayedObserver observer = new DelayedObserver(new ResultObserver() {
            public void onSubscribe(Disposable d) { }
            public void onSuccess(Object value) { got[0] = value; got[1] = Thread.currentThread().getName(); done.countDown(); }
            public void onError(Throwable error) { got[0] = error; done.countDown(); }
        }, new SingleScheduler());
        observer.onSuccess("hello");
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("hello", got[0]);
        // Proves that delivery left the calling thread for the scheduler's own named thread.
        assertTrue(((String) got[1]).startsWith("RxSingleScheduler-"));
    }

    /**
     * Subscribes a RetryFlowable to a source that fails with the given errors in order, one per
     * subscription, and then completes. Returns the log of requests, cancels and terminal signals.
     */
    private static List<String> retryRun(Throwable... failures) {
        List<String> log = new ArrayList<>();
        int[] attempt = {0};
        new RetryFlowable(subscriber -> {
            subscriber.onSubscribe(new FlowSubscription() {
                public void request(long n) { log.add("request " + n); }
                public void cancel() { log.add("cancel"); }
            });
            // attempt counts subscriptions across retries, so each resubscription takes the next
            // failure.
            int i = attempt[0]++;
            if (i < failures.length) {
                subscriber.onError(failures[i]);
            } else {
                subscriber.onComplete();
            }
        }, error -> { }).subscribe(new FlowSubscriber() {
            public void onSubscribe(FlowSubscription s) { s.request(3); }
            public void onError(Throwable error) { log.add("error " + error.getClass().getSimpleName()); }
            public void onComplete() { log.add("complete"); }
        });
        return log;
    }

    @Test
    public void retriesOnlySocketTimeoutsAndReplaysRequests() {
        // Two timeouts, then success: three subscriptions each log request 3, so the downstream
        // request is replayed on every retry, and no cancel appears.
        assertEquals(List.of("request 3", "request 3", "request 3", "complete"),
                retryRun(new SocketTimeoutException(), new SocketTimeoutException()));
        // A plain IOException is not retried, even though SocketTimeoutException is a subclass of
        // it: one request, then the error reaches the subscriber.
        assertEquals(List.of("request 3", "error IOException"), retryRun(new IOException()));
    }

    /**
     * create always returns the same guard, so the test can inspect that guard after release.
     */
    static final class Pooled implements ReleasableProvider {
        final ReleaseGuard guard = new ReleaseGuard();
        public ReleaseGuard create() { return guard; }
    }

    @Test
    public void poolReusesReleasedInstancesAndGuardsUseAfterRelease() {
        int[] made = {0};
        ProviderPool pool = Observables.create(2, () -> { made[0]++; return new Pooled(); });
        Pooled first = (Pooled) pool.acquire();
        first.guard.checkNotReleased();
        // Releasing marks the guard as released, and the next check reports this as an
        // IllegalStateException with that message.
        assertTrue(pool.release(first));
        try {
            first.guard.checkNotReleased();
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("Already released", expected.getMessage());
        }
        // Acquiring again returns the released instance, and its guard passes once more, so
        // acquiring clears the released mark.
        assertSame(first, pool.acquire());
        first.guard.checkNotReleased();
        // While the pooled instance is held, a second acquire builds a new one, for two factory
        // calls in all.
        assertNotSame(first, pool.acquire());
        assertEquals(2, made[0]);
    }

    @Test
    public void eventModelEquality() {
        Encoding proto = new Encoding("proto");
        assertEquals(proto, new Encoding("proto"));
        assertNotEquals(proto, new Encoding("json"));
        assertEquals("Encoding{name=\"proto\"}", proto.toString());
        assertEquals(new ProductData(null), new ProductData(null));
        assertNotEquals(new ProductData(null), new ProductData(1));
        // A null product id still hashes to a fixed value.
        assertEquals(1000003, new ProductData(null).hashCode());
        // Two events built from equal but separate byte arrays compare equal, so the payload
        // compares array contents rather than identity.
        Event a = new Event(new EventPayload(proto, new byte[] {1, 2}), new ProductData(7));
        Event b = new Event(new EventPayload(proto, new byte[] {1, 2}), new ProductData(7));
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        // Changing either the payload bytes or the product id breaks equality.
        assertNotEquals(a, new Event(new EventPayload(proto, new byte[] {1}), new ProductData(7)));
        assertNotEquals(a, new Event(new EventPayload(proto, new byte[] {1, 2}), new ProductData(8)));
    }
}
