/*
 * Lets one downstream subscriber keep a single subscription while the upstream behind it is
 * swapped: demand is summed in requested, and a new upstream is asked for the running total. The
 * integer value counts pending work; the thread that raises it from zero runs drainLoop, and other
 * threads only record missed demand or cancellation for that thread to pick up. Requests to
 * upstream go out after the loop ends.
 */
package arbiter;

import flow.FlowSubscription;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Stands between a subscriber and a changing upstream: the total requested is replayed to each
 * new upstream, and cancellation reaches the current and any pending one. The counter serialises
 * the drain loop.
 */
public class SwitchingSubscription extends AtomicInteger implements FlowSubscription {
    public FlowSubscription current;
    public long requested;
    public volatile boolean cancelled;
    public final AtomicReference pendingSubscription = new AtomicReference();
    public final AtomicLong missedRequested = new AtomicLong();

    @Override
    public final void request(long n) {
        // Zero or negative demand is ignored.
        if (n <= 0) {
            return;
        }
        // When no other thread is draining, the demand is added directly and sent straight to the
        // current upstream.
        if (get() == 0 && compareAndSet(0, 1)) {
            requested = add(requested, n);
            FlowSubscription s = current;
            // Work another thread recorded meanwhile is handled before this request goes out.
            if (decrementAndGet() != 0) {
                drainLoop();
            }
            if (s != null) {
                s.request(n);
            }
            return;
        }
        // Another thread is draining, so the demand is parked for it to pick up.
        missedRequested.getAndAdd(n);
        drain();
    }

    @Override
    public final void cancel() {
        if (!cancelled) {
            cancelled = true;
            drain();
        }
    }

    public final void drain() {
        if (getAndIncrement() == 0) {
            drainLoop();
        }
    }

    public final void drainLoop() {
        int missed = 1;
        long requestAmount = 0L;
        FlowSubscription requestTarget = null;
        while (true) {
            FlowSubscription pending = (FlowSubscription) pendingSubscription.getAndSet(null);
            long missedRequest = missedRequested.getAndSet(0L);
            // Once cancelled, both the current and any pending upstream are cancelled.
            if (cancelled) {
                if (current != null) {
                    current.cancel();
                    current = null;
                }
                if (pending != null) {
                    pending.cancel();
                }
            } else if (pending != null) {
                requested = add(requested, missedRequest);
                current = pending;
                if (requested != 0L) {
                    requestAmount = add(requestAmount, requested);
                    requestTarget = pending;
                }
            } else if (missedRequest != 0L) {
                requested = add(requested, missedRequest);
                if (current != null) {
                    requestAmount = add(requestAmount, missedRequest);
                    requestTarget = current;
                }
            }
            // Subtracting the work handled makes the loop run again if more was signalled
            // meanwhile.
            missed = addAndGet(-missed);
            if (missed == 0) {
                if (requestAmount != 0L) {
                    requestTarget.request(requestAmount);
                }
                return;
            }
        }
    }

    /**
     * Sums saturate: Long.MAX_VALUE plus 1 wraps negative and is returned as Long.MAX_VALUE.
     */
    private static long add(long a, long b) {
        long sum = a + b;
        return sum < 0L ? Long.MAX_VALUE : sum;
    }
}
