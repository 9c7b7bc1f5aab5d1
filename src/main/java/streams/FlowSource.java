package streams;

import sources.UpstreamSource;

/** A source that hands each subscriber to its own subscribeDownstream. */
public abstract class FlowSource implements UpstreamSource {
    public abstract void subscribeDownstream(FlowSubscriber subscriber);

    @Override
    public final void subscribe(FlowSubscriber subscriber) {
        subscribeDownstream(subscriber);
    }
}
