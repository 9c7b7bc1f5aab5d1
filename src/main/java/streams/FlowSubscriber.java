/*
 * Callbacks for a flow: its subscription, an error, or completion.
 */
package streams;

import flow.FlowSubscription;

public interface FlowSubscriber {
    void onSubscribe(FlowSubscription subscription);

    void onError(Throwable error);

    void onComplete();
}
