/*
 * Relays one upstream to a downstream and resubscribes to the source after a
 * SocketTimeoutException, within a retry budget. Each upstream subscription is swapped in through
 * a shared SwitchingSubscription, so the downstream keeps a single subscription across retries.
 * drain() serializes resubscriptions with this object's counter.
 */
package app.rx.retry;

import arbiter.SwitchingSubscription;

import errors.FatalErrors;

import exceptions.CombinedException;

import flow.FlowSubscription;

import handlers.CallbackHandler;

import sources.UpstreamSource;

import streams.FlowSubscriber;

import java.net.SocketTimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

public final class RetrySubscriber extends AtomicInteger implements FlowSubscriber {
    public final FlowSubscriber downstream;
    public final SwitchingSubscription arbiter;
    public final UpstreamSource source;
    public final CallbackHandler predicate;
    public long remaining;

    @Override
    public final void onError(Throwable e) {
        long l = this.remaining;
        // remaining counts retries left, and Long.MAX_VALUE is never decremented. With remaining
        // 2, the first two errors resubscribe and the third, read as 0, goes downstream.
        if (l != Long.MAX_VALUE) {
            this.remaining = l - 1;
        }
        FlowSubscriber downstream = this.downstream;
        if (l == 0) {
            downstream.onError(e);
            return;
        }
        boolean retry;
        try {
            this.predicate.getClass();
            // Only a SocketTimeoutException triggers a retry; any other error goes straight
            // downstream.
            retry = e instanceof SocketTimeoutException;
        } catch (Throwable th) {
            FatalErrors.throwIfFatal(th);
            downstream.onError(new CombinedException(e, th));
            return;
        }
        if (retry) {
            drain();
        } else {
            downstream.onError(e);
        }
    }

    @Override
    public final void onComplete() {
        this.downstream.onComplete();
    }

    @Override
    public final void onSubscribe(FlowSubscription subscription) {
        SwitchingSubscription arbiter = this.arbiter;
        if (arbiter.cancelled) {
            subscription.cancel();
        } else if (arbiter.get() == 0 && arbiter.compareAndSet(0, 1)) {
            arbiter.current = subscription;
            long requested = arbiter.requested;
            if (arbiter.decrementAndGet() != 0) {
                arbiter.drainLoop();
            }
            if (requested != 0L) {
                subscription.request(requested);
            }
        } else {
            // Under contention the subscription is parked in pendingSubscription for the arbiter's
            // drain to pick up.
            FlowSubscription andSet = (FlowSubscription) arbiter.pendingSubscription.getAndSet(subscription);
            arbiter.drain();
        }
    }

    public RetrySubscriber(FlowSubscriber downstream, long remaining, CallbackHandler predicate, SwitchingSubscription arbiter, UpstreamSource source) {
        this.downstream = downstream;
        this.arbiter = arbiter;
        this.source = source;
        this.predicate = predicate;
        this.remaining = remaining;
    }

    public final void drain() {
        // Only the call that lifts the counter from 0 runs the loop; overlapping calls just
        // increment it, and the loop subscribes once more for each missed increment until the
        // count reaches 0.
        if (getAndIncrement() == 0) {
            int missed = 1;
            while (true) {
                if (this.arbiter.cancelled) {
                    return;
                }
                this.source.subscribe(this);
                missed = this.addAndGet(-missed);
                if (missed == 0) {
                    break;
                }
            }
        }
    }
}
