/*
 * Callbacks for a source's start, end and cancellation, plus pause and resume without a source.
 */
package listeners;

public interface StateListener {
    void onStarted(StateSource source);

    void onEnded(StateSource source);

    void onCancelled(StateSource source);

    void onPaused();

    void onResumed();
}
