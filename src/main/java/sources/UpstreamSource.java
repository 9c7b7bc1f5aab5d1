/*
 * Accepts a FlowSubscriber so that a flow can start delivering to it.
 */
package sources;

import streams.FlowSubscriber;

public interface UpstreamSource {
    void subscribe(FlowSubscriber subscriber);
}
