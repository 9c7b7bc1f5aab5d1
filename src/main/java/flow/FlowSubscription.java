/*
 * Demand and cancellation that a subscriber sends to its upstream.
 */
package flow;

public interface FlowSubscription {
    void request(long n);

    void cancel();
}
