/*
 * Source that resubscribes to its upstream after certain errors, wiring each downstream subscriber
 * through a RetrySubscriber.
 */
package app.rx.retry;

import arbiter.SwitchingSubscription;

import handlers.CallbackHandler;

import sources.UpstreamSource;

import streams.FlowSource;
import streams.FlowSubscriber;

public final class RetryFlowable extends FlowSource {
    public final UpstreamSource source;
    public final CallbackHandler predicate;
    public final long maxRetries;

    public RetryFlowable(UpstreamSource source, CallbackHandler predicate) {
        this.source = source;
        this.predicate = predicate;
        // Long.MAX_VALUE makes RetrySubscriber skip its countdown, so retries are unbounded.
        this.maxRetries = Long.MAX_VALUE;
    }

    @Override
    public final void subscribeDownstream(FlowSubscriber subscriber) {
        SwitchingSubscription arbiter = new SwitchingSubscription();
        // The downstream gets the arbiter before any upstream exists, so its requests and
        // cancellation can be passed on to each upstream subscription in turn.
        subscriber.onSubscribe(arbiter);
        UpstreamSource source = this.source;
        long r = this.maxRetries;
        CallbackHandler pred = this.predicate;
        new RetrySubscriber(subscriber, r, pred, arbiter, source).drain();
    }
}
